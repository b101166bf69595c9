/*
 * Lists news items, each row showing a title, a popularity count and a bracketed type label.
 * getView reuses rows through a ViewHolder. getTypeCode turns the item's typeId into that label by
 * looking it up in two parallel arrays.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SingleOut;

import java.util.List;

public class IndexNewsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SingleOut.ListInfoDTOBean> newsList;
    /**
     * typeNames and typeCodes are parallel arrays: the name at an index pairs with the code at the
     * same index.
     */
    private String[] typeNames = {"新闻", "内科", "外科", "妇产科", "儿科", "中医", "药讯", "全科"};
    private String[] typeCodes = {"XW", "NK", "WK", "FC", "EK", "ZY", "YX", "QK"};

    public IndexNewsAdapter(Context context, List<SingleOut.ListInfoDTOBean> newsList) {
        this.context = context;
        this.newsList = newsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_index_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNewsTitle.setText(newsList.get(position).getInfTitle());
        // The comment count is followed by " 人气", so 12 becomes "12 人气".
        holder.tvNewsLinenum.setText(newsList.get(position).getCommentNum() + " 人气");
        holder.tvNewsType.setText("[" + getTypeCode(newsList.get(position).getTypeId()) + "]");
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_news_title)
        TextView tvNewsTitle;
        @Bind(R.id.tv_news_type)
        TextView tvNewsType;
        @Bind(R.id.tv_news_linenum)
        TextView tvNewsLinenum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Scans typeNames for an exact match and returns the code at that index, so "外科" gives "WK". A
     * typeId that matches nothing, including null, returns "新闻".
     */
    private String getTypeCode(String keyword) {
        for (int i = 0; i < typeNames.length; i++) {
            if (typeNames[i].equals(keyword)) {
                return typeCodes[i];
            }
        }
        return "新闻";
    }
}
