/*
 * Feeds a grid of hot city names from a string array, one cell per name, and reuses cells through
 * a ViewHolder kept in each view's tag.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

import sj.mblog.L;

public class HotCityGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty array and stays empty when null is passed in, so getCount returns 0
     * rather than failing.
     */
    private String[] cityNames = new String[0];
    private ViewHolder holder;

    public HotCityGridViewAdapter(Context context, String[] cityNames) {
        this.context = context;
        if (cityNames != null) {
            this.cityNames = cityNames;
        }
    }

    @Override
    public int getCount() {
        return cityNames.length;
    }

    @Override
    public Object getItem(int i) {
        return cityNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_hot_city, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With no names there is nothing to show. Otherwise, any failure while reading the name
        // leaves the cell blank and is logged.
        if (cityNames.length != 0) {
            try {
                String cityName = cityNames[i];
                holder.tvCityName.setText(cityName);
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
                holder.tvCityName.setText("");
            }
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_city_name)
        TextView tvCityName;

        /**
         * Fills tvCityName through the matching binder, using the inflated cell.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
