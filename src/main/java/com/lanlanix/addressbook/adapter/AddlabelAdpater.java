/*
 * Shows a list of user tiles in which entries named "add" and "delete" act as action tiles instead
 * of users. getView picks each row's icon, label and click behaviour from the entry's user name.
 * The deleteMode flag is switched on by the delete tile and off when the last user is removed.
 * While it is on, every row shows its delete button and a user tile's click removes that user.
 * Every change is made in place on the list given to the constructor and redrawn through
 * notifyDataSetChanged.
 */
package com.lanlanix.addressbook.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AddlabelAdpater extends BaseAdapter {

    /**
     * Reassigned on every getView call to the holder of the row being bound; none of the click
     * listeners read it.
     */
    AddlabelHolder holder = null;
    private List<UserInfo> userList;
    private Context context;
    private boolean deleteMode;

    public AddlabelAdpater(List<UserInfo> userList, Context context) {
        this.context=context;
        // A null list is replaced by a new one holding a single "add" entry, so the view starts
        // with only the add tile.
        if( userList !=null){
            this.userList = userList;
        }else{
            this.userList = new ArrayList<>();
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName("add");
            this.userList.add(userInfo);
        }
    }

    @Override
    public int getCount() {

        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its holder in the tag, so child views are looked up only when a row
        // is first inflated.
        if(convertView ==null){
            holder =new AddlabelHolder();
            convertView = View.inflate(context, R.layout.item_lableuser,null);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.ib_delete);
            holder.headPhoto = (ImageView) convertView.findViewById(R.id.iv_head_photo);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        }else{
            holder = (AddlabelHolder) convertView.getTag();
        }

        final UserInfo userInfo = userList.get(position);

        // Every entry needs a non-null user name, since equals is called on it here and again in
        // the branch below.
        if(userInfo.getUserName().equals("add")){
            holder.headPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_add_seletor));
            holder.userName.setText("");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("ldrAddlabelAdpater", "onItemClick: 跳转增加用户页面");
                }
            });
        }else if(userInfo.getUserName().equals("delete")){
            holder.headPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_delete_seletor));
            holder.userName.setText("");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("ldrAddlabelAdpater", "onItemClick: 删除用户页面");
                    // Drops the last two entries; when the list ends in the add and delete
                    // entries, this removes both action tiles before delete mode starts. A list
                    // with fewer than two entries throws IndexOutOfBoundsException here.
                    userList.remove(userList.size()-1);
                    userList.remove(userList.size()-1);
                    deleteMode = true;
                    notifyDataSetChanged();
                }
            });
        }else{
            holder.headPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.aaa));
            holder.userName.setText(userInfo.getUserName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deleteMode){
                        Log.i("ldrAddlabelAdpater", "onClick: 移除当前用户");
                        // The position is the one bound when this listener was set; every removal
                        // calls notifyDataSetChanged, so rows are rebound and their listeners get
                        // current positions.
                        userList.remove(position);
                        // Removing the last user puts back a single add entry and leaves delete
                        // mode, so the list never stays empty.
                        if(userList.size() == 0){
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUserName("add");
                            userList.add(userInfo);
                            deleteMode = false;
                        }
                        notifyDataSetChanged();
                    }else
                    Log.i("ldrAddlabelAdpater", "onClick: 跳转到用户的资料页面");
                }
            });


        }

        // Runs for every row, action tiles included, so a recycled row always gets the visibility
        // of the current mode.
        if(deleteMode){
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else{
            holder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    class AddlabelHolder{
        ImageView headPhoto;
        TextView userName;
        ImageButton deleteButton;
    }
}
