/*
 * Feeds an AdapterView with rows for a list of SearchEntity results, all of one type chosen when
 * the adapter is built. getView reuses a recycled row when it is given one, finding that row's
 * views through the holder kept in its tag. It then sets an icon from the type and renders the
 * title and summary as HTML through MxgsaTagHandler.
 */
package com.lanlanix.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.List;

public class SearchFragmentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<SearchEntity> entities;
    private String type;

    /**
     * type is kept for the adapter's lifetime, so every row gets the same icon.
     */
    public SearchFragmentAdapter(Context context, List<SearchEntity> entities,String type) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated and their views looked up only when no recycled row is given; recycled
        // rows carry their holder in the tag set below, which saves the findViewById lookups.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_fragment_search,null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_picture);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.summaryView = (TextView)convertView.findViewById(R.id.tv_summary);
            viewHolder.updateTimeView = (TextView)convertView.findViewById(R.id.tv_updateTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        SearchEntity entity = entities.get(position);

        // Only the four type codes below pick an icon; for any other type the row keeps whatever
        // image its layout or the recycled view already shows.
        if (type.equals("31")) {
            viewHolder.iconView.setImageResource( R.drawable.ic_sr_sick_2x);
        }
        if (type.equals("32")) {
            viewHolder.iconView.setImageResource( R.drawable.ic_sr_medicne_2x);
        }
        if (type.equals("33")) {
            viewHolder.iconView.setImageResource( R.drawable.ic_sr_sickcase_2x);
        }
        if (type.equals("35")) {
            viewHolder.iconView.setImageResource( R.drawable.ic_sr_medicalrecords_2x);
        }

        viewHolder.titleView.setText(Html.fromHtml(entity.getTitle(), null, new MxgsaTagHandler(context)));
        // Summaries of 200 characters or more are cut to their first 100 plus "...": a
        // 250-character summary shows 100 characters and the dots, while a 150-character one shows
        // whole.
        if (entity.getSummary().length() >= 200) {
            viewHolder.summaryView.setText(Html.fromHtml(entity.getSummary().substring(0, 100) + "...", null, new MxgsaTagHandler(
                    context)));
        } else {
            viewHolder.summaryView.setText(Html.fromHtml(entity.getSummary(), null, new MxgsaTagHandler(context)));
        }

        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView summaryView;
        private TextView updateTimeView;
    }
}
