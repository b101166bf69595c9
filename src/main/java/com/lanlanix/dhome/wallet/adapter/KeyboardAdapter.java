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
 * The keys of the payment password keyboard (a GridView of 12 cells: 1-9, an empty key, 0 and
 * the delete key "X"); the screens read the pressed key from their own list by position.
 */
public class KeyboardAdapter extends BaseAdapter {
    private Context context;
    private List<String> keys;

    public KeyboardAdapter(Context context, List<String> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key;
        if (convertView instanceof TextView) {
            key = (TextView) convertView;
        } else {
            key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            int height = (int) (50 * context.getResources().getDisplayMetrics().density);
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        key.setText(keys.get(position));
        return key;
    }
}
