/*
 * Shows address book entries as rows and lets the user tick them, storing each choice in the
 * entry's own select flag. getView fills a row from the entry's user card and shows the yellow
 * icon according to the user level. It also hooks a click on the select area that flips the flag
 * and redraws the list. getSelectList then collects the ticked entries in list order.
 */
package com.lanlanix.addressbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.AddressListEntity;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter1 extends BaseAdapter {

    /**
     * Overwritten by every getView call, so it only holds the entry of the row bound last.
     */
    private AddressListEntity currentEntity;
    private List<AddressListEntity> entities = new ArrayList<>();
    private Context context;
    private List<AddressListEntity> addressList;
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Shared across rows and reassigned on each getView, so after a call it refers to the last row
     * bound.
     */
    SelectHolder holder;
    private final LayoutInflater inflater;

    public SelectAdapter1(Context context, List<AddressListEntity> addressList) {
        this.context = context;
        // A null list becomes an empty one, so the adapter shows no rows.
        if (addressList == null) {
            this.addressList = new ArrayList<>();
        } else {
            this.addressList = addressList;
        }
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Child views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            holder = new SelectHolder();
            convertView = inflater.inflate(R.layout.view_newaddressbookuser, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.zmLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zm);
            holder.smallPhoto = (ImageView) convertView.findViewById(R.id.iv_smallphoto);
            holder.yellowIcon = (ImageView) convertView.findViewById(R.id.iv_yellow_icon);
            holder.jobTitleView = (TextView) convertView.findViewById(R.id.tv_jobtitle);
            holder.hospitalView = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);

            convertView.setTag(holder);
        } else {
            holder = (SelectHolder) convertView.getTag();
        }

        currentEntity = addressList.get(position);
        // Each entry needs a non-null user card, which every field set below reads.
        holder.nameView.setText("" + currentEntity.getUserCard().getUserName());
        GlideUtil.getInstance().showRoundedImage(context, holder.smallPhoto, 5, currentEntity.getUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);

        // The icon shows when the first character is "1" and the third is "0": "100" or "120"
        // show it, while "110", "010", a shorter level or none hide it.
        String level = currentEntity.getUserCard().getUserLevel();
        // The offset form of startsWith returns false instead of throwing when the string has
        // fewer than three characters, so no length check is needed.
        if (level != null && level.startsWith("1") && level.startsWith("0", 2)) {
            holder.yellowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.yellowIcon.setVisibility(View.GONE);
        }
        holder.jobTitleView.setText("" + currentEntity.getUserCard().getProfessionalTitle());
        holder.hospitalView.setText("" + currentEntity.getUserCard().getCompanyName());
        holder.departmentView.setText("" + currentEntity.getUserCard().getDeptName());

        // A new listener is set on each bind, so its position always matches the row's current
        // entry.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressList.get(position).isSelect()) {
                    holder.checkIcon.setImageResource(R.drawable.ic_ql_choice2x);
                    addressList.get(position).setSelect(false);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_ql_choose2x);
                    addressList.get(position).setSelect(true);
                }
                // The redraw rebinds every visible row, and the block below then sets each check
                // icon from its entry's flag.
                notifyDataSetChanged();
            }
        });
        // The icon is set from the flag on every bind because a recycled row still carries the
        // icon of the entry it showed before.
        if (addressList.get(position).isSelect()) {
            holder.checkIcon.setImageResource(R.drawable.ic_ql_choose2x);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_ql_choice2x);
        }
        return convertView;
    }

    /**
     * Builds a new list on each call, in the adapter's order; it is empty when nothing is ticked.
     */
    public List<AddressListEntity> getSelectList() {
        List<AddressListEntity> selectList = new ArrayList<>();
        for (int i = 0; i < addressList.size(); i++) {
            AddressListEntity addressListEntity = addressList.get(i);
            if (addressListEntity.isSelect()) {
                selectList.add(addressListEntity);
            }
        }
        return selectList;
    }


    static final class SelectHolder {
        TextView catalog;
        RelativeLayout zmLayout;
        ImageView smallPhoto;
        ImageView yellowIcon;
        TextView nameView;
        TextView jobTitleView;
        TextView hospitalView;
        TextView departmentView;
        RelativeLayout itemLayout;
        RelativeLayout selectLayout;
        ImageView checkIcon;
    }
}
