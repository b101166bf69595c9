/*
 * Binds a list of SearchEntity records to rows of the item_search_paper layout for a ListView.
 * getView inflates a row only when no recycled view is given, and it keeps the row's TextViews in
 * a ViewHolder stored in the view's tag. It then fills the title, summary and author through
 * Html.fromHtml with an MxgsaTagHandler. The adapter holds the caller's list itself rather than a
 * copy, so changes to that list show after notifyDataSetChanged.
 */
package com.lanlanix.search;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.List;

public class SearchPagerAdapter extends BaseAdapter {

    /**
     * Tag for the Log.i call in getView, taken from the canonical name of the runtime class.
     */
    private String logTag = getClass().getCanonicalName();
    /**
     * Keeps the row's TextViews, looked up once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private TextView title;
        public TextView summary;
        private TextView author;
        private TextView date;

        private ViewHolder() {}
    }

    private Context context;
    private List<SearchEntity> items;
    private LayoutInflater inflater;

    public SearchPagerAdapter(Context context, List<SearchEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is logged at info level and the view is returned as it
        // stands. For example, a null summary throws at length().
        try {
            ViewHolder viewHolder;
            // A recycled view already carries its ViewHolder in its tag, set below when the view
            // was first inflated.
            if (convertView != null) {
                viewHolder = (ViewHolder)convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_search_paper, null);
                viewHolder.title = (TextView)convertView.findViewById(R.id.tv_search_title);
                viewHolder.summary = (TextView)convertView.findViewById(R.id.tv_summary);
                viewHolder.author = (TextView)convertView.findViewById(R.id.tv_search_author);
                viewHolder.date = (TextView)convertView.findViewById(R.id.tv_search_date);
                convertView.setTag(viewHolder);
            }
            // Each field gets a new MxgsaTagHandler, and Html.fromHtml passes any tags it does not
            // handle itself to that handler.
            viewHolder.title.setText(Html.fromHtml(items.get(position).getTitle(), null, new MxgsaTagHandler(context)));
            // Summaries of 200 or more characters are cut to their first 100 plus "...". A
            // 250-character summary shows 100. A 150-character one shows all 150.
            if(items.get(position).getSummary().length()>=200){
                viewHolder.summary.setText(Html.fromHtml(items.get(position).getSummary().substring(0,100)+"...", null, new MxgsaTagHandler(context)));
            }else {
                viewHolder.summary.setText(Html.fromHtml(items.get(position).getSummary(), null, new MxgsaTagHandler(context)));
            }
            viewHolder.author.setText(Html.fromHtml(items.get(position).getAuthor(), null, new MxgsaTagHandler(context)));
        } catch (Exception e) {
            Log.i(logTag, e.toString());
        }
        return convertView;
    }

}
