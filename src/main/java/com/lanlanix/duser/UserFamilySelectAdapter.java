/*
 * Lists family members, each with a default marker, edit and delete controls. A row's view type
 * comes from the member's default flag, and the ListView keeps recycled views separately per type.
 * Only non-default rows get a marker click that calls changeDefault on UserFamilyActivity; edit
 * and delete pass the member object rather than its position, so the Context must be that
 * activity. Delete asks for confirmation in a dialog before calling back.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserFamilyMemberListEntity;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.List;

class UserFamilySelectAdapter extends BaseAdapter {
    private static final int TYPE_UnSelect = 0;
    private static final int TYPE_Select = 1;

    /**
     * The type values are 0 and 1, so the count is the highest type plus one; getItemViewType must
     * always return a value below it.
     */
    private static final int TYPE_MAX_COUNT = TYPE_Select + 1;


    private Context mContext;
    private List<UserFamilyMemberListEntity.MembersBean> list;
    private LayoutInflater mInflater;

    public UserFamilySelectAdapter(Context mContext, List<UserFamilyMemberListEntity.MembersBean> list) {

        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A member is the default when its flag is the string "1"; a null flag throws here.
        if (list.get(position).getIsDefault().equals("1")) {
            return TYPE_Select;
        } else {
            return TYPE_UnSelect;
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The member is captured as final so the listeners below act on this row's member; they
        // are rebound on every call because views are recycled.
        final UserFamilyMemberListEntity.MembersBean item = list.get(position);
        int type = getItemViewType(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_user_family, null);
            viewHolder.iv_selete = (ImageView) convertView.findViewById(R.id.iv_choose);

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_UserFamily_name);
            viewHolder.tv_sex = (TextView) convertView.findViewById(R.id.tv_UserFamily_sex);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_UserFamily_phone);
            viewHolder.tv_age = (TextView) convertView.findViewById(R.id.tv_UserFamily_age);
            viewHolder.lly_edit = (LinearLayout) convertView.findViewById(R.id.lly_edit);
            viewHolder.lly_delete = (LinearLayout) convertView.findViewById(R.id.lly_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only unselected rows get a marker click listener.
        if (type == TYPE_UnSelect) {
            viewHolder.iv_selete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ql_choice));
            viewHolder.iv_selete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserFamilyActivity activity = (UserFamilyActivity) mContext;
                    activity.changeDefault(item);
                }
            });
        } else if (type == TYPE_Select) {
            viewHolder.iv_selete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ql_choose));
        }


        viewHolder.tv_name.setText(item.getMemberUserName());
        viewHolder.tv_phone.setText(item.getPhoneNum());
        // A sex value of "1" shows 男 and any other value shows 女; the age gets the 岁 suffix, so an
        // age of 30 shows as "30岁".
        viewHolder.tv_sex.setText(item.getMemberSex().equals("1") ? "男" : "女");
        viewHolder.tv_age.setText(item.getAge() + "岁");
        viewHolder.lly_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserFamilyActivity activity = (UserFamilyActivity) mContext;
                activity.editAddress(item);
            }
        });
        viewHolder.lly_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirm calls deleteAddress with this row's member; both buttons dismiss
                // the dialog.
                final UserDefinedDialog dialog = new UserDefinedDialog(mContext, null, "确认删除", "确认", "取消", R.layout.dialog_confrim_delete);
                dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(android.widget.Button button) {
                        UserFamilyActivity activity = (UserFamilyActivity) mContext;
                        activity.deleteAddress(item);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_selete;
        private TextView tv_name;
        private TextView tv_sex;
        private TextView tv_phone;
        private TextView tv_age;
        private LinearLayout lly_edit;
        private LinearLayout lly_delete;
    }
}
