/*
 * Shows doctors matching the host activity's keyword in a list that loads ten more each time the
 * user pulls up from its end. Each searchDoctorByBaseInfo request sends nextRecordId as its
 * starting point; a non-empty page appends to userCards, advances the offset by ten and scrolls
 * toward the new rows, while an empty page shows either the empty text or a no-more toast. Views
 * are bound with ButterKnife and unbound in onDestroyView, and the callbacks return early once
 * that has happened.
 */
package com.lanlanix.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchDoctorFragment extends Fragment {

    private String logTag = getClass().getCanonicalName();

    private SearchResultActivity activity;
    @Bind(R.id.ptrlv_doctor)
    PullToRefreshListView ptrlvDoctor;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private ListView listView;
    private CoterieMemberListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; appended in success and cleared only by
     * refreshSearch.
     */
    private ArrayList<UserCard> userCards = new ArrayList<>();
    /**
     * Offset of the next page, growing by 10 per non-empty response: 0, then 10, then 20.
     */
    private long nextRecordId;
    /**
     * Row to scroll to after a load, set to the card count before the append plus one; e.g. 10
     * cards already loaded gives 11.
     */
    private int scrollPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_doctor, null);
        // Binding must happen before setupListView, which uses ptrlvDoctor.
        ButterKnife.bind(this, view);

        // Must be set before setupListView, whose adapter and first load read it.
        activity = (SearchResultActivity) getActivity();

        setupListView();
        setupRefresh();

        return view;
    }

    private void setupRefresh() {
        ptrlvDoctor.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page only when the pull came from the end, where the footer is
                // shown.
                if (ptrlvDoctor.isFooterShown()) {
                    loadDoctors();
                }
            }
        });
    }

    private void setupListView() {
        // Only pulling from the end is enabled, and the empty labels and null drawable leave the
        // loading indicator without text or icon.
        ptrlvDoctor.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrlvDoctor.getLoadingLayoutProxy(true, true).setPullLabel("");
        ptrlvDoctor.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        ptrlvDoctor.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ptrlvDoctor.getLoadingLayoutProxy(true, true).setLoadingDrawable(null);

        listView = ptrlvDoctor.getRefreshableView();
        setupAdapter();
        // The first page is requested as soon as the list and adapter are ready.
        loadDoctors();
    }

    private void setupAdapter() {
        adapter = new CoterieMemberListAdapter(activity, userCards, true);
        adapter.setFlag(1111);
        listView.setAdapter(adapter);
    }

    /**
     * Empties the list and notifies the adapter at once so old doctors vanish before the new
     * keyword's first page arrives; the offset and scroll row restart at 0.
     */
    public void refreshSearch() {
        userCards.clear();
        adapter.notifyDataSetChanged();

        nextRecordId = 0;
        scrollPosition = 0;
        loadDoctors();
    }

    private void loadDoctors() {

        String keyWord = activity.getKeyWord();
        Map<String, Object> allParams = new HashMap();
        allParams.put("ServiceName", "searchDoctorByBaseInfo");

        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("searchWord", keyWord);
        busiParams.put("baseRecordId", String.valueOf(nextRecordId));
        // The page size of 10 matches the step by which nextRecordId advances in success.
        busiParams.put("pageSize", "10");

        allParams.put("BusiParams", busiParams);

        DHttpService.httpPost(allParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject jsonResult) {
                // The toast is shown even after the view is gone; only the refresh reset needs
                // ptrlvDoctor.
                ToastUtils.getInstance().showMessage(activity, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
                if (ptrlvDoctor == null) {
                    return;
                }
                if (ptrlvDoctor.isRefreshing()) {
                    ptrlvDoctor.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonResult) {
                // ptrlvDoctor is null after onDestroyView has unbound the fragment, so a late
                // response is dropped here.
                if (ptrlvDoctor == null) {
                    return;
                }

                String error = jsonResult.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    String listOut = jsonResult.getJSONObject("ReturnInfo").getString("ListOut");
                    ArrayList<UserCard> entries = (ArrayList<UserCard>) JSON.parseArray(listOut, UserCard.class);

                    // A non-empty page shows the list and hides the empty text, undoing an earlier
                    // empty result.
                    if (entries != null && !entries.isEmpty()) {
                        ptrlvDoctor.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);

                        // Taken before addAll, so it reflects only the rows that were there before
                        // this page.
                        scrollPosition = userCards.size() + 1;
                        nextRecordId = nextRecordId + 10;
                        userCards.addAll(entries);

                    } else {
                        // An empty page outside a pull, such as the first load or one after
                        // refreshSearch, means no matches and swaps the list for the empty text;
                        // during a pull it means no more pages and only a toast is shown.
                        if (!ptrlvDoctor.isRefreshing()) {
                            ptrlvDoctor.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.getInstance().showMessage(activity, "已加载完，没有更多了");
                        }
                    }
                    // Runs for every 0000 response; after an empty page scrollPosition keeps its
                    // previous value.
                    adapter.notifyDataSetChanged();
                    listView.smoothScrollToPositionFromTop(scrollPosition, 0);
                }

                // The pull indicator is reset for any response, including a non-0000 code, so it
                // does not stay spinning.
                if (ptrlvDoctor.isRefreshing()) {
                    ptrlvDoctor.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields, which the request callbacks check before touching views.
        ButterKnife.unbind(this);
    }
}
