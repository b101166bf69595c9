/*
 * Lists a user's saved addresses, one row per UserAddressEntity, showing the name, phone, a
 * default marker and a full address line. Each row's edit, delete and set-default controls call
 * back into UserAddAddressActivity by position, so the Context passed in must be that activity or
 * the casts in the click handlers fail. Delete asks for confirmation in a dialog before calling
 * back. The adapter keeps the caller's list object directly, so the rows follow that list whenever
 * the ListView refreshes.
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
import com.lanlanix.entity.TDistrict;
import com.lanlanix.entity.UserAddressEntity;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.List;

class UserEditAddressAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and, cast to UserAddAddressActivity, as the target of every row
     * callback.
     */
    private Context mContext;
    private List<UserAddressEntity> list;
    private LayoutInflater mInflater;

    public UserEditAddressAdapter(Context mContext, List<UserAddressEntity> list) {

        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(this.mContext);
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
        // Item ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated only when nothing is recycled; the holder stored in the tag lets a
            // reused row skip findViewById.
            convertView = mInflater.inflate(R.layout.item_user_edit_address, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            viewHolder.lly_delete = (LinearLayout) convertView.findViewById(R.id.lly_delete);
            viewHolder.lly_edit = (LinearLayout) convertView.findViewById(R.id.lly_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entity is read and every field rewritten on each call, because a reused row still
        // shows the previous item's data.
        final UserAddressEntity entity = list.get(position);
        int type = getItemViewType(position);
        viewHolder.tv_name.setText(entity.getObjUserName());
        viewHolder.tv_phone.setText(entity.getPhoneNum());
        // The string "1" marks the default address; getIsDefault must not return null here, or
        // equals throws.
        if (entity.getIsDefault().equals("1")) {
            viewHolder.tv_default.setVisibility(View.VISIBLE);
            viewHolder.iv_choose.setImageResource(R.drawable.ic_ql_choose);
            // a recycled row may still carry the listener of a non-default item
            viewHolder.iv_choose.setOnClickListener(null);
        } else {
            viewHolder.tv_default.setVisibility(View.GONE);
            viewHolder.iv_choose.setImageResource(R.drawable.ic_ql_choice);
            viewHolder.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserAddAddressActivity activity = (UserAddAddressActivity) mContext;
                    // position is captured as final, so this listener acts on the row this view is
                    // bound to now; it is replaced each time the row is rebound.
                    activity.changeDefault(position);
                }
            });
        }
        // The prefix is followed by province, city and district names looked up from their ids,
        // then the street text, separated by spaces; for example, names P, C, D and street S give
        // "地址：P C D S".
        String address = "地址：";
        String province = new TDistrict().getProvinceFromKey(entity.getProvinceId());
        String city = new TDistrict().getCityFromKey(entity.getCityId());
        String district = new TDistrict().getDistrictFromKey(entity.getCountyId());
        address = address + province + " " + city + " " + district + " " + entity.getAddress();
        viewHolder.tv_address.setText(address);

        // Listeners are set on every bind rather than only at inflation, because a recycled view
        // must call back with its new position.
        viewHolder.lly_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAddAddressActivity activity = (UserAddAddressActivity) mContext;
                activity.editAddress(position);
            }
        });
        viewHolder.lly_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirm deletes, using the position captured when the row was bound; both
                // buttons dismiss the dialog.
                final UserDefinedDialog dialog = new UserDefinedDialog(mContext, null, "确认删除", "确认", "取消", R.layout.dialog_confrim_delete);
                dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(android.widget.Button button) {
                        UserAddAddressActivity activity = (UserAddAddressActivity) mContext;
                        activity.deleteAddress(position);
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
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_default;
        private TextView tv_address;
        private ImageView iv_choose;
        private LinearLayout lly_edit;
        private LinearLayout lly_delete;
    }
}
