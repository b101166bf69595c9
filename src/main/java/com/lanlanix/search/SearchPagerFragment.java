/*
 * Shows paged search results for the keyword held by the hosting SearchMoreActivity, in a
 * pull-to-refresh list that loads more when pulled from its end. loadSearchResults posts a
 * searchAll request through DHttpService with the current record offset and a page size of 10. Its
 * callback appends each non-empty page to the shared results list, advances the offset, rebuilds
 * the adapter and scrolls to the first new row. The firstPage flag decides whether an empty reply
 * shows the empty view or turns the footer into its end-of-results text. refreshSearch clears the
 * list and counters and searches again from offset 0, and tapping a row opens
 * DiseasesDetailedActivity for that record.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.library.DiseasesDetailedActivity;
import com.lanlanix.pull.ILoadingLayout;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.MxgsaTagHandler;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPagerFragment extends Fragment {

    /**
     * Host activity, cast in onCreateView. It supplies the keyword and is the context for the
     * adapter and the toasts.
     */
    private SearchMoreActivity activity;
    private PullToRefreshListView refreshList;
    private SearchPagerAdapter adapter;
    private TextView emptyView;

    private ListView listView;
    /**
     * The one list behind every adapter built in setAdapter. Pages are appended to it, and
     * refreshSearch clears it.
     */
    private List<SearchEntity> results = new ArrayList<SearchEntity>();

    private String keyword;
    /**
     * Sent as baseRecordId and raised by 10 after each non-empty page. After pages of 10 and 7
     * rows, the next request asks from 20.
     */
    private int recordOffset = 0;
    /**
     * Row count captured at the last pull. A successful reply scrolls to this row, so the first
     * newly added record sits at the top.
     */
    private int previousCount;

    /**
     * Stays true until the first reply with return code "0000" is handled. It decides what an
     * empty page does to the views.
     */
    private boolean firstPage = true;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any host other than a SearchMoreActivity throws ClassCastException here.
        activity = (SearchMoreActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_search_paper, null);
        refreshList = (PullToRefreshListView)view.findViewById(R.id.lv_paperlist);
        // Only a pull past the last row triggers onRefresh, which requests the next page.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshList.getRefreshableView();
        emptyView = (TextView)view.findViewById(R.id.tv_search);

        // The first page is requested as soon as the view exists, before the listeners are
        // attached.
        loadSearchResults();
        setListeners();

        return view;
    }

    /**
     * The cleared list is pushed to the current adapter at once, so the old rows disappear before
     * the new first page arrives.
     */
    public void refreshSearch() {
        results.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recordOffset = 0;
        previousCount = 0;
        loadSearchResults();
        firstPage = true;
    }

    private void loadSearchResults() {
        // The keyword is read again on every request. A page request made after the keyword
        // changes uses the new word with the old offset unless refreshSearch has reset it.
        keyword = activity.getkeyword();
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("ServiceName", "searchAll");
        Map<String, String> busiParam = new HashMap<String, String>();
        // channel, searchType and pageSize are fixed. Only searchWord and baseRecordId change
        // between calls.
        busiParam.put("channel", "H");
        busiParam.put("searchType", "06");
        busiParam.put("searchWord", keyword);
        busiParam.put("baseRecordId", String.valueOf(recordOffset));
        busiParam.put("pageSize", "10");
        config.put("BusiParams", busiParam);
        AbstractDhomeRequestCallBack callBack = new AbstractDhomeRequestCallBack() {
            @Override public void start() {
            }

            @Override public void loading(long total, long current, boolean isUploading) {
            }

            @Override public void success(JSONObject response) {
                // ErrorInfo arrives as a JSON string inside the response and is parsed on its own.
                // Any return code other than "0000" leaves every view untouched.
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    // ListOut is also a JSON string. A null or empty result is treated the same
                    // way in the checks below.
                    List<SearchEntity> list = JSON.parseArray(returnInfo.getString("ListOut"), SearchEntity.class);
                    if (null != list && !list.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                        results.addAll(list);
                        //更新偏移量。
                        int offset = 10;
                        recordOffset = recordOffset + offset;
                        // Each page sets a fresh adapter on the ListView, which can move it back
                        // to the top, so the selection call below restores the position.
                        setAdapter();
                        if (refreshList.isRefreshing()) {
                            refreshList.onRefreshComplete();
                        }
                        // With previousCount at 10 after the first pull, row 10, the first row of
                        // the second page, is placed at the top edge.
                        listView.setSelectionFromTop(previousCount, 0);
                    }
                    // On the first page, an empty reply swaps the list for the empty view, while a
                    // non-empty reply was already shown above.
                    if(firstPage){
                        if (null == list || list.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshList.setVisibility(View.GONE);
                        }
                        firstPage=false;
                    }else{
                        emptyView.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                        if (null==list || list.isEmpty()) {
                            ILoadingLayout endLabels = refreshList.getLoadingLayoutProxy(false, true);
                            endLabels.setPullLabel("没有更多了！");// 刚下拉时，显示的提示
                            endLabels.setRefreshingLabel("没有更多了！");// 刷新时
                            endLabels.setLoadingDrawable(null);
                            endLabels.setReleaseLabel("没有更多了！");// 下来达到一定距离时，显示的提示
                        }
                        if(refreshList.isRefreshing()){
                            refreshList.onRefreshComplete();
                        }
                    }
                }

            }

            // On failure the pull indicator is released and a network-error toast is shown. The
            // offset and list stay as they were, so the next pull asks for the same page again.
            @Override public void failure(HttpException e, JSONObject response) {
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
                ToastUtils.getInstance().showMessage(activity, "网络异常，请重试！");
            }
        };
        DHttpService.httpPost(config, callBack);
    }

    protected void setAdapter() {
        // Inside this class, the name resolves to the nested SearchPagerAdapter below, not to the
        // package-level class.
        adapter = new SearchPagerAdapter(activity, results);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setListeners() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadSearchResults();
                // Records the current row count so the reply can scroll to the first row it
                // appends.
                previousCount = results.size();
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, DiseasesDetailedActivity.class);
                // Row positions run one ahead of results, so tapping position 1 opens
                // results.get(0). Its record id and title are passed to the detail screen.
                intent.putExtra("searchID",results.get(position - 1).getRecordId());
                intent.putExtra("searchTitle",results.get(position - 1).getTitle());
                intent.putExtra("ServiceName", "4");
                startActivity(intent);
            }
        });
    }

    /**
     * Binds rows in the same way as the package-level adapter, but it uses the fragment's activity
     * as the context for each MxgsaTagHandler. It has no try/catch, so an exception while binding
     * propagates out of getView.
     */
    public class SearchPagerAdapter extends BaseAdapter {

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
            // As in the package-level adapter, the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row. Otherwise, the ViewHolder comes
            // from the tag set at inflation.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_search_paper, null);
                viewHolder.title = (TextView)convertView.findViewById(R.id.tv_search_title);
                viewHolder.summary = (TextView)convertView.findViewById(R.id.tv_summary);
                viewHolder.author = (TextView)convertView.findViewById(R.id.tv_search_author);
                viewHolder.date = (TextView)convertView.findViewById(R.id.tv_search_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.title.setText(Html.fromHtml(items.get(position).getTitle(), null, new MxgsaTagHandler(
                    activity)));
            // Same rule: 200 or more characters are cut to 100 plus "...", and shorter summaries
            // are shown whole.
            if(items.get(position).getSummary().length()>=200){
                viewHolder.summary.setText(Html.fromHtml(items.get(position).getSummary().substring(0,100)+"...", null, new MxgsaTagHandler(
                        activity)));
            }else {
                viewHolder.summary.setText(Html.fromHtml(items.get(position).getSummary(), null, new MxgsaTagHandler(
                        activity)));
            }
            viewHolder.author.setText(Html.fromHtml(items.get(position).getAuthor(), null, new MxgsaTagHandler(activity)));
            return convertView;
        }

    }

}
