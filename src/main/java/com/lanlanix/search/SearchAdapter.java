/*
 * Binds each search Bean to a list row: CommonAdapter supplies the row's ViewHolder and the item
 * list as mData, and convert copies one item's fields into the row's views.
 */
package com.lanlanix.search;

import android.content.Context;

import com.lanlanix.dhome.R;

import java.util.List;

public class SearchAdapter extends CommonAdapter<Bean> {
    public SearchAdapter(Context context, List<Bean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        // Each setter returns the holder, so the four bindings chain on one row.
        holder.setImageResource(R.id.item_search_iv_icon, mData.get(position).getIconId())
                .setText(R.id.item_search_tv_title, mData.get(position).getTitle())
                .setText(R.id.item_search_tv_content, mData.get(position).getContent())
                .setText(R.id.item_search_tv_comments, mData.get(position).getComments());
    }

}
