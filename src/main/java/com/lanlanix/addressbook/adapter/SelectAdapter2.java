/*
 * Feeds a ListView with one row per AddressListEntity, showing the user card's name, photo, title,
 * company and department, plus a check icon. Selection is stored on the entities themselves. A tap
 * on a row's select area flips isSelect and refreshes the list, and getView draws the check icon
 * from that flag. getSelectList later gathers the flagged entities in list order. The list passed
 * in is stored, not copied, so flags set here are visible to whoever owns that list.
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

public class SelectAdapter2 extends BaseAdapter {
    private Context context;//运行上下文
    private List<AddressListEntity> items;//信息集合
    private final LayoutInflater inflater; //视图容器
    /**
     * Holder of the row most recently bound by getView; one field is shared by all rows and
     * reassigned on every call.
     */
    ViewHolder holder;
    private List<String> names = new ArrayList<>();
    private List<AddressListEntity> entities = new ArrayList<>();

    public SelectAdapter2(Context context, List<AddressListEntity> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount, getItem and getSelectList never need a
        // null check.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an entity's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        //判断是否缓存
        if (convertView == null) {
            holder = new ViewHolder();
            //通过inflater获得item布局
            convertView = inflater.inflate(R.layout.view_newaddressbookuser, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.rlZm = (RelativeLayout) convertView.findViewById(R.id.rl_zm);
            holder.ivSmallphoto = (ImageView) convertView.findViewById(R.id.iv_smallphoto);
            holder.ivYellow = (ImageView) convertView.findViewById(R.id.iv_yellow_icon);
            holder.tvJobtitle = (TextView) convertView.findViewById(R.id.tv_jobtitle);
            holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.rlSelect = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text, image and icon is set again on each bind because a recycled row still shows
        // the previous entity's data.
        AddressListEntity entity = items.get(position);
        holder.tvName.setText(entity.getUserCard().getUserName() + "");
        String userFaceUrl = entity.getUserCard().getUserFaceUrl();
        GlideUtil.getInstance().showRoundedImage(context, holder.ivSmallphoto, 5, userFaceUrl, R.drawable.ic_xt_portrait);
        String level = entity.getUserCard().getUserLevel();
        // Only characters 0 and 2 are tested: "100" and "120" show the yellow icon, "101", "200",
        // a shorter level or none hide it.
        if (level != null && level.startsWith("1") && level.startsWith("0", 2)) {
            holder.ivYellow.setVisibility(View.VISIBLE);
        } else {
            holder.ivYellow.setVisibility(View.GONE);
        }
        holder.tvJobtitle.setText(entity.getUserCard().getProfessionalTitle() + "");
        holder.tvHospital.setText(entity.getUserCard().getCompanyName() + "");
        holder.tvDepartment.setText(entity.getUserCard().getDeptName() + "");

        // A new listener is attached on each bind so that it captures this row's position. A tap
        // flips the entity's flag, and notifyDataSetChanged makes the list rebind its rows, which
        // redraws the check icon from the flag below.
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (items.get(position).isSelect()) {
                    holder.ivCheck.setImageResource(R.drawable.ic_ql_choice2x);
                    items.get(position).setSelect(false);
                } else {
                    holder.ivCheck.setImageResource(R.drawable.ic_ql_choose2x);
                    items.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
        // Drawing the icon from the flag on every bind keeps a recycled row from showing another
        // entity's selection state.
        if (items.get(position).isSelect())
            holder.ivCheck.setImageResource(R.drawable.ic_ql_choose2x);
        else
            holder.ivCheck.setImageResource(R.drawable.ic_ql_choice2x);
        return convertView;
    }


    static final class ViewHolder {
        RelativeLayout rlItem;
        TextView tvName;
        TextView catalog;
        ImageView ivSmallphoto;
        TextView tvJobtitle;
        TextView tvHospital;
        TextView tvDepartment;
        RelativeLayout rlZm;
        ImageView ivYellow;
        ImageView ivCheck;
        RelativeLayout rlSelect;
    }

    /**
     * Walks the whole list and returns a new list of the selected entities in display order. For
     * example, flags [true, false, true] give the first and third entity, and no selection gives
     * an empty list.
     */
    public List<AddressListEntity> getSelectList() {
        List<AddressListEntity> slist = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AddressListEntity entity = items.get(i);
            if (entity.isSelect()) {
                slist.add(entity);
            }
        }
        return slist;
    }
}
