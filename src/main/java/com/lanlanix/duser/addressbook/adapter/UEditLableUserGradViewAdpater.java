/*
 * Drives a grid of label members in which two placeholder entries, a + tile and a - tile, sit
 * after the real members. getView binds each entry and sets its tap action. Tapping + opens
 * contact selection with the current member IDs. Tapping - drops the last entry and turns on
 * delete mode. A member tile either removes itself (in delete mode) or opens that user's profile.
 * The editMode flag is shared between these tap handlers and getView, which uses it to show delete
 * badges. addMember loads fresh data and appends the placeholders, and getAddMembersId collects
 * IDs while skipping them.
 */
package com.lanlanix.duser.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.duser.addressbook.lable.NewUserSelectContactsActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.GlideUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UEditLableUserGradViewAdpater extends BaseAdapter{

    private List<MemberInfo> members;
    private ItemHolder holder=null;
    /**
     * When true, tapping a member removes it and every tile except + shows its delete button. The
     * - tile turns it on; tapping + or shrinking the list to the lone + tile turns it off.
     */
    private boolean editMode;//删除标记

    private Activity activity;

    /**
     * The list is kept as passed, not copied, so removals here change the caller's list; null
     * becomes an empty list so getCount returns 0 instead of throwing.
     */
    public UEditLableUserGradViewAdpater(List<MemberInfo> members,Activity activity){

        this.activity=activity;

        if(members!=null){
            this.members = members;
        }else{
            this.members=new ArrayList<>();
        }
    }
    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {

        return members.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated and its three child views cached in the tag only
        // the first time, and later calls read the holder back from the tag.
        if(convertView==null){
            holder=new ItemHolder();
            convertView=View.inflate(activity, R.layout.item_lableuser,null);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.ib_delete);
            holder.face = (ImageView) convertView.findViewById(R.id.iv_head_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        }else{

            holder= (ItemHolder) convertView.getTag();
        }
        // Every branch below sets a new click listener, so a recycled view never keeps the action
        // of the entry it showed before.
        final MemberInfo member=members.get(position);

        //"aaaaaaaaaaaaaaa"是+号占位,"ddddddddddddddd"是-号占位
        if("aaaaaaaaaaaaaaa".equals(member.getUserName())){

            holder.face.setImageResource(R.drawable.ic_bj_addporitrat_l);
            holder.name.setText("");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passing the current non-placeholder IDs lets the selection screen know who
                    // is already in the label; its result comes back to the activity under request
                    // code 333.
                    Intent intent=new Intent(activity, NewUserSelectContactsActivity.class);
                    intent.putStringArrayListExtra("userIdList",getAddMembersId());
                    activity.startActivityForResult(intent,333);
                    editMode=false;
                }
            });


        }else if("ddddddddddddddd".equals(member.getUserName())){

            holder.face.setImageResource(R.drawable.ic_bj_cancleporitrat_l);
            holder.name.setText("");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("ldrEditLableAdpater", "onItemClick: 删除用户页面");
                    // Drops the last entry, which after addMember is the - tile: [A, B, +, -]
                    // becomes [A, B, +], so the - tile disappears while deleting.
                    members.remove(members.size()-1);
                    editMode=true;
                    notifyDataSetChanged();
                }
            });

        }else{

            GlideUtil.getInstance().showRoundedImage(activity,holder.face,5,member.getUserFaceUrl(), R.drawable.ic_xt_portrait);
            holder.name.setText(""+member.getUserName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(editMode){

                        Log.i("ldrEditLableAdpater", "onClick: 移除当前用户"+member.getUserName());

                        // position was captured when this row was bound; notifyDataSetChanged
                        // below rebinds every row, so later taps see updated positions.
                        members.remove(position);
                        // If the list empties, a single + placeholder is put back and delete mode
                        // ends. Delete mode also ends when only the + placeholder remains.
                        if(members.size()==0){
                            //+和-号当作无效人员啦
                            MemberInfo no=new MemberInfo();
                            no.setUserName("aaaaaaaaaaaaaaa");
                            members.add(no);
                            editMode=false;
                        }else if(members.size()==1&&"aaaaaaaaaaaaaaa".equals(members.get(0).getUserName())){
                            editMode=false;
                        }
                        //发送改变信号
                        DhomeEvent.Change change=new DhomeEvent.Change();
                        change.setModify(true);
                        EventBus.getDefault().post(change);
                        notifyDataSetChanged();

                    }else{
                        Log.i("ldrEditLableAdpater", "onClick: 跳转到用户的资料页面");

                        // Which profile opens depends on the logged-in account type, not on the
                        // tapped member. "10" opens patient details (request 66) and anything else
                        // opens doctor info (request 55), each keyed by the member's user sequence
                        // ID.
                        if("10".equals(Constant.userInfo.getAccountType())){
                            Intent intent = new Intent(activity, PatientDetailsActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, member.getUserSeqId());
                            activity.startActivityForResult(intent,66);
                        }else {
                            Intent intent = new Intent(activity, DoctorInfoActivity.class);
                            intent.putExtra("docID", member.getUserSeqId());
                            activity.startActivityForResult(intent,55);
                        }

                    }
                }
            });
        }

        if(editMode){
            if("aaaaaaaaaaaaaaa".equals(member.getUserName())){
                holder.deleteButton.setVisibility(View.GONE);
            }else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }

        }else{
            if("aaaaaaaaaaaaaaa".equals(member.getUserName())){
                holder.deleteButton.setVisibility(View.GONE);
            }else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    class ItemHolder{

        ImageView face;
        TextView name;
        ImageButton deleteButton;
    }

    /**
     * 外界添加方法
     * @param members
     */
    public void addMember(List<MemberInfo> members){

        // Precondition: members must not be null. An empty result leaves just the + tile, with no
        // - tile because there is nothing to delete; every other size takes the default branch.
        switch (members.size()){
            case 0:
                //当返回0个数据
                Log.i("ldrEditLableAdpater", "addMember: 0个数据");
                this.members.clear();
                MemberInfo info=new MemberInfo();
                info.setUserName("aaaaaaaaaaaaaaa");
                this.members.add(info);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                // The old list is emptied before the field is pointed at the new one, and the
                // placeholders are then appended to the passed list itself: [A, B] becomes [A, B,
                // +, -].
                this.members.clear();
                this.members=members;
                addDefaultMembers();
                break;
        }
        Log.i("ldrEditLableAdpater", "处理之后适配器准备显示的数据"+ DjsonUtils.bean2Json(this.members));
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加+和-两个占位成员
     */
    private void addDefaultMembers(){

        // + is added before -, so - ends up last, which the - tile's tap handler relies on when it
        // removes the final entry.
        MemberInfo info=new MemberInfo();
        info.setUserName("aaaaaaaaaaaaaaa");

        MemberInfo info1=new MemberInfo();
        info1.setUserName("ddddddddddddddd");

        this.members.add(info);
        this.members.add(info1);

    }

    /**
     * 全部成员的id数组,不含+和-占位
     */
    public ArrayList<String> getAddMembersId(){
        Log.e("ldrEditLableAdpater", "getAddMembers: 返回全部成员id");
        ArrayList<String> userIdList=new ArrayList<>();
        // Placeholders are recognised by user name: [A, B, +, -] yields [idA, idB].
        for(int i=0;i<members.size();i++){

            MemberInfo info=members.get(i);

            if("aaaaaaaaaaaaaaa".equals(info.getUserName())||"ddddddddddddddd".equals(info.getUserName())){
                Log.i("ldrEditLableAdpater", "getAddMembers: 这个+-没有ID");
            }else {
                userIdList.add(info.getUserSeqId());
            }
        }
        Log.i("ldrEditLableAdpater", "getAddMembers: "+userIdList.toString());
        return userIdList;
    }

}
