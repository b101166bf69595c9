/*
 * Feeds a grid of member portrait images from an array of image addresses and shows at most the
 * first five. Each cell is inflated fresh and loaded through GlideUtil as a rounded image with
 * corner value 8. An entry equal to "placeholder" gets an empty address and a white fallback, not
 * the default portrait icon.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlanix.dhome.R;
import com.lanlanix.util.GlideUtil;

/**
 * 类的介绍：圈子信息成员头像列表适配器
 */
public class CoterieMemberPortraitGridAdapter extends BaseAdapter{

    private Context mContext;
    private String[] mPortraits;
    private LayoutInflater mInflater;

    public CoterieMemberPortraitGridAdapter(Context context, String[] portraits) {
        this.mContext = context;
        this.mPortraits = portraits;
        this.mInflater = LayoutInflater.from(mContext);
    }

    // 最多显示5个头像
    @Override
    public int getCount() {
        // With 3 portraits the grid shows 3 cells, and with 8 it shows 5, so getView and getItem
        // are never asked for positions 5 to 7.
        return mPortraits.length < 5 ? mPortraits.length : 5;
    }

    @Override
    public Object getItem(int position) {
        return mPortraits[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No convertView reuse: every call inflates a new cell, so no state carries over between
        // cells.
        View view = mInflater.inflate(R.layout.item_portrait_grid, null);

        ImageView portraitImageView = (ImageView) view.findViewById(R.id.iv_portrait);
        String portrait = mPortraits[position];
        if("placeholder".equals(portrait)){
            GlideUtil.getInstance().showRoundedImage(mContext, portraitImageView, 8, "" ,R.color.white);
        }else{
            GlideUtil.getInstance().showRoundedImage(mContext, portraitImageView, 8, portrait, R.drawable.ic_xt_portrait);
        }
        return view;
    }
}
