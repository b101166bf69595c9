/*
 * Shows five toggleable stars whose lit or unlit state lives in one boolean array. getView reuses
 * or inflates each cell through a ViewHolder tagged on the view, picks the lit or grey drawable
 * from the array, and attaches a click listener. The listener rewrites the array and calls
 * notifyDataSetChanged so every cell redraws. getRatingInfo returns the current array reference,
 * and a click may swap in a new array, so callers should fetch it again after clicks.
 */
package com.lanlanix.duser.medicalrecords.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class RatingAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private boolean[] ratings;
    private Context context;

    public RatingAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        // All stars start unlit, and the length of 5 fixes getCount at five cells.
        this.ratings=new boolean[5];
    }

    @Override
    public int getCount() {
        return ratings.length;
    }

    @Override
    public Object getItem(int position) {
        return ratings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its holder as a tag, so only fresh cells are
        // inflated and bound.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_rating, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        //判断 ischecked true:亮
        if(ratings[position]){
            holder.ivRating.setImageResource(R.drawable.ic_yszl_score);
        }else{
            holder.ivRating.setImageResource(R.drawable.ic_yszl_score_g);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only ever light a prefix of stars, so len is the index of the highest lit
                // star plus one.
                int len = 0;
                for (int i = 0; i < ratings.length; i++) {
                    if (ratings[i]) {
                        len++;
                    }
                }
                Log.e("RatingAdapter", "onClick: 点击" + position);
                // Clicking the last lit star turns it off; otherwise light all stars up to the clicked one
                if(ratings[position] && len==(position+1)){
                        ratings[position]=false;
                        RatingAdapter.this.notifyDataSetChanged();
                }else {
                    // Example: with stars 0 to 2 lit (len 3), clicking position 2 unlights it,
                    // leaving two. Clicking position 1 instead lands here and lights only 0 and 1.
                    ratings = new boolean[5];
                    for (int i = 0; i <= position; i++) {
                        ratings[i] = true;
                    }
                    RatingAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public boolean[] getRatingInfo(){
        return ratings;
    }

    /**
     * Caches the star ImageView per cell; ButterKnife fills ivRating through the generated binder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_rating)
        ImageView ivRating;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
