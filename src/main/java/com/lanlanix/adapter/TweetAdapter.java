/*
 * Shows tweet rows with a title, a date and a grid of photos; tapping a photo opens a full-screen
 * gallery. getView recycles rows through TweetViewHolder and builds the photo URL array from the
 * current user's face URL. It sizes the grid by photo count and screen width, then hands
 * IndexPhotoGridViewAdapter a click callback. That callback starts IndexGalleryActivity with the
 * tapped index and the whole array.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.Tweet;
import com.lanlanix.widget.IndexGridView;

import java.util.ArrayList;

public class TweetAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Tweet> tweets;

    public TweetAdapter(Context context, ArrayList<Tweet> tweets) {
        this.context = context;
        this.tweets = tweets;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Object getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TweetViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tweet, null);
            holder = new TweetViewHolder();
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_dateTime);
            holder.tvBody = (TextView) convertView.findViewById(R.id.tv_body);
            holder.gvPicture = (IndexGridView) convertView.findViewById(R.id.gv_picture);
            holder.rlTransmit = (RelativeLayout) convertView.findViewById(R.id.rl_transmit);
            holder.rlComment = (RelativeLayout) convertView.findViewById(R.id.rl_comment);
            holder.rlLike = (RelativeLayout) convertView.findViewById(R.id.rl_like);
            convertView.setTag(holder);
        } else {
            holder = (TweetViewHolder) convertView.getTag();
        }
        // Every row gets the same fixed title and date text, whatever its position.
        holder.tvTitle.setText("发现VC假阳性特别高");
        holder.tvDateTime.setText("6月8日");
        final String url = Constant.userInfo.getUserFaceUrl();
        // Seven copies of the user's face URL, so every row shows seven identical thumbnails.
        final String[] photoUrls = new String[]{url, url, url, url, url, url, url};

        // Measured again on each bind and passed to the grid adapter; getScreenWidth needs the
        // context to be an Activity.
        int screenWidth = getScreenWidth(context);
        // Fewer than three photos use two columns and otherwise three, so with the seven URLs
        // above the grid always gets three columns.
        if (photoUrls.length < 3) {
            holder.gvPicture.setNumColumns(2);
        } else {
            holder.gvPicture.setNumColumns(3);
        }
        // A new grid adapter is created on each bind, replacing the adapter left on a recycled
        // row.
        holder.gvPicture.setAdapter(new IndexPhotoGridViewAdapter(context, photoUrls, screenWidth, new IPhotoClickOper() {
            @Override
            public void clickoper(int position, Context context) {
                //跳转活动幻灯片页面
                Intent intent = new Intent(context, IndexGalleryActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("imgs", photoUrls);
                // The title is a one-based counter, so tapping index 2 of seven photos gives
                // "3/7".
                intent.putExtra("title", (position + 1) + "/" + photoUrls.length);
                intent.putExtra("needOper", false);
                intent.putExtra("contextText", "");
                context.startActivity(intent);
            }
        }));
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.rlTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return convertView;
    }

    /**
     * Reads the pixel width of the default display. The context is cast to Activity to reach the
     * window manager, so any other kind of context makes the cast throw ClassCastException.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Caches the row's views, found by id when the row is first inflated, so recycled rows skip
     * findViewById.
     */
    class TweetViewHolder {
        private LinearLayout llItem;
        private TextView tvTitle;
        private TextView tvDateTime;
        private TextView tvBody;
        private IndexGridView gvPicture;
        private RelativeLayout rlTransmit;
        private RelativeLayout rlComment;
        private RelativeLayout rlLike;
    }

}
