/*
 * Lists sellers for the address book. Each row shows the seller's face, name and a yellow badge
 * when the user level begins with "1", and tapping it opens that seller's doctor page.
 * SectionIndexer support maps each row to the character code of its upper-cased first sort letter
 * and back, so a letter index can jump to the first row under a letter. updateListView swaps in
 * new data and removeItem deletes one row; both redraw the list.
 */
package com.lanlanix.duser.addressbook.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class UserAddressBookAdapter extends BaseAdapter implements SectionIndexer {
    private String tag = "AddressBookAdapter";


    private BaseActivity activity;

    /**
     * Kept as passed, not copied, so removeItem also changes the caller's list.
     */
    private List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers = null;


    public UserAddressBookAdapter(BaseActivity activity, List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers) {
        this.activity = activity;
        if (null != sellers) {
            this.sellers = sellers;
        } else {
            this.sellers = new ArrayList<DocAddressBookBuyers.ListOutBean.SellersBean>();
        }
    }

    /**
     * Unlike the constructor, this doesn't replace null with an empty list, so the argument must
     * be non-null or getCount throws.
     */
    public void updateListView(List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers) {
        this.sellers = sellers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.sellers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sellers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its ButterKnife-bound holder cached in the tag only when there
        // is no view to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_sellers, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DocAddressBookBuyers.ListOutBean.SellersBean seller = sellers.get(position);
        Glide.with(activity).load(seller.getUserCard().getUserFaceUrl() + "").placeholder(R.drawable.ic_xt_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.ivFace);
        viewHolder.tvName.setText(seller.getUserCard().getUserName() + "");

        // Only the first character of the level decides the badge: "1..." shows it and anything
        // else hides it; an empty level would make substring throw.
        if ("1".equals(seller.getUserCard().getUserLevel().substring(0, 1))) {
            viewHolder.ivYellowIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivYellowIcon.setVisibility(View.GONE);
        }
        // The listener is reset on each bind so a recycled row opens the seller it now shows; the
        // result returns under request code 3003.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DoctorInfoActivity.class);
                intent.putExtra("docID", seller.getUserCard().getUserSeqId());
                activity.startActivityForResult(intent, 3003);
            }
        });

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.catalog)
        TextView catalog;
        @Bind(R.id.rl_zm)
        RelativeLayout rlZm;
        @Bind(R.id.iv_face)
        ImageView ivFace;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_check)
        ImageView ivCheck;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellowIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The section is the char code of the upper-cased first sort letter. For example, "B..." gives 66.
     */
    @Override
    public int getSectionForPosition(int position) {
        return sellers.get(position).getUserCard().getSortLetters().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans in order and returns the first row whose upper-cased first sort letter equals
        // section; for example, section 66 finds the first "b" or "B" row. -1 means no row has
        // that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sellers.get(i).getUserCard().getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // Only the two position mappings are supplied; there are no section objects to list.
        return null;
    }

    public void removeItem(int position) {
        // Throws if position is out of range; otherwise the shared list shrinks and the view
        // redraws.
        sellers.remove(position);
        notifyDataSetChanged();
    }

}
