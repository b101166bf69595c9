/*
 * Shows family members as a pick list in which the member whose id equals the id given at
 * construction is marked chosen. Rows set no click listeners of their own, and the marker only
 * reflects seleteID, which the shown code assigns only in the constructor. Name, phone, sex and
 * age are filled the same way as in the family list.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserFamilyMemberListEntity;

import java.util.List;

class UserTreatPeopleSelectAdapter extends BaseAdapter {
    private static final int TYPE_UnSelect = 0;
    private static final int TYPE_Select = 1;

    private static final int TYPE_MAX_COUNT = TYPE_Select + 1;


    private Context mContext;
    private List<UserFamilyMemberListEntity.MembersBean> list;
    private LayoutInflater mInflater;
    /**
     * Id of the member shown as selected; if no member id equals it, every row shows the
     * unselected marker.
     */
    private String seleteID = "";

    public UserTreatPeopleSelectAdapter(Context mContext, List<UserFamilyMemberListEntity.MembersBean> list, String seleteID) {

        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(this.mContext);
        this.seleteID = seleteID;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the two values getItemViewType returns.
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The member id must not be null, since equals is called on it; a null seleteID simply
        // matches no row.
        if (list.get(position).getMemberUserId().equals(seleteID)) {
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
        final UserFamilyMemberListEntity.MembersBean item = list.get(position);
        int type = getItemViewType(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_user_treat_people_select, null);
            viewHolder.iv_selete = (ImageView) convertView.findViewById(R.id.iv_treat_select);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_treat_select_name);
            viewHolder.tv_sex = (TextView) convertView.findViewById(R.id.tv_treat_select_sex);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_treat_select_phone);
            viewHolder.tv_age = (TextView) convertView.findViewById(R.id.tv_treat_select_age);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The marker drawable is set on every bind, so a recycled row never keeps the previous
        // member's marker.
        if (type == TYPE_UnSelect) {
            viewHolder.iv_selete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ql_choice));
        } else if (type == TYPE_Select) {
            viewHolder.iv_selete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ql_choose));
        }

        viewHolder.tv_name.setText(item.getMemberUserName());
        viewHolder.tv_phone.setText(item.getPhoneNum());
        // A sex value of "1" shows 男 and any other value shows 女; the age is shown with the 岁
        // suffix.
        viewHolder.tv_sex.setText(item.getMemberSex().equals("1") ? "男" : "女");
        viewHolder.tv_age.setText(item.getAge() + "岁");
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_selete;
        private TextView tv_name;
        private TextView tv_sex;
        private TextView tv_phone;
        private TextView tv_age;
    }
}
