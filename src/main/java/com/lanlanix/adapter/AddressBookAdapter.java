/*
 * List adapter that shows address-book buyers as rows with a face image and a name, and opens a
 * detail screen when a row is tapped. The BaseActivity passed in both inflates the rows and starts
 * the detail screens, so it must live as long as the list. Each row's section is the upper-cased
 * first sort letter as a char code. getPositionForSection scans the list for the first row with
 * that letter.
 */
package com.lanlanix.adapter;

import android.content.Intent;
import android.util.Log;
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

import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseAdapter implements SectionIndexer {

    private String logTag = AddressBookAdapter.class.getSimpleName();

    private BaseActivity activity;
    private List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers = null;


    /**
     * A null list is replaced with an empty one so getCount can always call size.
     */
    public AddressBookAdapter(BaseActivity activity, List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers) {
        this.activity = activity;
        if (buyers == null) {
            this.buyers = new ArrayList<>();
        } else {
            this.buyers = buyers;
        }
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws at once.
     */
    public void updateListView(List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers) {
        this.buyers = buyers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.buyers.size();
    }

    @Override
    public Object getItem(int position) {
        return buyers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the list does not apply the root layout params of
            // item_buyers.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_buyers, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored as the row's tag, so a recycled row skips the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DocAddressBookBuyers.ListOutBean.BuyersBean buyer = buyers.get(position);
        GlideUtil.getInstance().showRoundedImage(this.activity, viewHolder.ivFace, 5,
                buyer.getUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
        viewHolder.tvName.setText(buyer.getUserCard().getUserName());

        // A new listener is set on every bind, so a recycled row opens the buyer now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A seq id starting with "1" opens DoctorInfoActivity with the id under "docID".
                // Any other id opens PatientDetailsActivity with the id under
                // Constant.USER_SEQ_ID. Both requests use code 3003, so the activity's result
                // handler cannot tell them apart by code.
                if("1".equals(buyer.getUserCard().getUserSeqId().substring(0,1))){
                    Intent intent = new Intent(activity, DoctorInfoActivity.class);
                    intent.putExtra("docID", buyer.getUserCard().getUserSeqId());
                    activity.startActivityForResult(intent, 3003);
                }else{
                    Intent intent = new Intent(activity, PatientDetailsActivity.class);
                    intent.putExtra(Constant.USER_SEQ_ID,buyer.getUserCard().getUserSeqId());
                    activity.startActivityForResult(intent, 3003);
                }

                Log.i(logTag, "onClick: 跳转到患者界面");
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first sort character as its char code. For example, "a…" gives
        // 65, as getPositionForSection compares upper-cased letters.
        return buyers.get(position).getUserCard().getSortLetters().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = buyers.get(i).getUserCard().getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // The char is compared with the int section by code. For example, sort letters "zhang"
            // give 'Z', which matches section 90. The first match wins, and -1 means no row has
            // that letter.
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position must lie in 0..getCount()-1, or List.remove throws before the redraw.
     */
    public void removeItem(int position) {
        buyers.remove(position);
        notifyDataSetChanged();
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
