package com.lanlanix.dhome.wallet.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The cells of a payment password row, one per entry of the list the screen fills while the
 * user types. With {@code hidden} true each entered digit shows as a dot; with false the
 * entries are shown as they are (the empty background cells).
 */
public class PwdAdapter extends BaseAdapter {
    private Context context;
    private List<String> pwds;
    private boolean hidden;

    public PwdAdapter(Context context, List<String> pwds, boolean hidden) {
        this.context = context;
        this.pwds = pwds;
        this.hidden = hidden;
    }

    @Override
    public int getCount() {
        return pwds == null ? 0 : pwds.size();
    }

    @Override
    public Object getItem(int position) {
        return pwds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            int height = (int) (45 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        cell.setText(hidden ? "●" : pwds.get(position));
        return cell;
    }
}
