/*
 * Shows studios matching the host activity's search keyword, loading them ten at a time and
 * appending them to a list that the adapter shares. onCreateView binds the views, takes the host
 * activity, configures the list and adapter, and starts the first load. Pulling up at the end of
 * the list loads the next page. refreshSearch resets the list and the paging state and loads again
 * from the start. Tapping a row opens PatientEntryWorkroomActivity with that studio's office id.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchStudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchWorkroomFragment extends Fragment{

    @Bind(R.id.ptrlv_workroom)
    PullToRefreshListView ptrlvWorkroom;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Set by casting getActivity(), so the fragment must be hosted by a SearchResultActivity. It
     * supplies the keyword and the context for toasts and intents.
     */
    private SearchResultActivity activity;
    private String logTag = getClass().getCanonicalName();
    /**
     * The adapter is given this same object. The list is only cleared or appended to, never
     * reassigned, so the adapter always sees the current contents.
     */
    private ArrayList<SearchStudioEntity> studios = new ArrayList<SearchStudioEntity>();
    private SearchStudioAdapter adapter;
    /**
     * The list position to scroll to after a page arrives. With 10 studios already loaded it
     * becomes 11, the first row of the new page, because list positions run one ahead of studios
     * indexes.
     */
    private int scrollPosition;
    /**
     * Sent as baseRecordId. It rises by 10 for each non-empty page, whatever that page's real
     * length, and returns to 0 in refreshSearch. Example: after two pages it is 20.
     */
    private long lastRecordId;

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_workroom, null);
        ButterKnife.bind(this, rootView);
        // The activity must be assigned before initViews, because initAdapter and loadStudios both
        // use it.
        activity = (SearchResultActivity) getActivity();
        initViews();
        initListeners();
        return rootView;
    }

    private void initListeners() {
        this.ptrlvWorkroom.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull at the footer loads more. Together with PULL_FROM_END mode this
                // makes every pull fetch the next page.
                if (ptrlvWorkroom.isFooterShown()) {
                    loadStudios();
                }
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(activity, PatientEntryWorkroomActivity.class);
                // List positions are offset by one from studios indexes, so tapping position 1
                // opens studios[0].
                intent.putExtra(Constant.WORKROOM_ID,studios.get(position-1).getOFFICE_ID());
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        this.ptrlvWorkroom.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.ptrlvWorkroom.getLoadingLayoutProxy(true, true).setPullLabel("");
        this.ptrlvWorkroom.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        this.ptrlvWorkroom.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // The pull labels are set to empty strings and the loading drawable is removed.
        this.ptrlvWorkroom.getLoadingLayoutProxy(true, true).setLoadingDrawable(null);

        // listView must be set before initAdapter, and before initListeners, which runs after this
        // method and attaches the item click handler to it.
        listView = this.ptrlvWorkroom.getRefreshableView();
        initAdapter();
        loadStudios();
    }

    private void initAdapter() {
        adapter = new SearchStudioAdapter(activity, studios);
        listView.setAdapter(adapter);
    }

    /**
     * The old rows are cleared and redrawn right away, and the offset and scroll target are reset.
     * The next response then starts from record 0 and fills an empty list.
     */
    public void refreshSearch() {
        studios.clear();
        adapter.notifyDataSetChanged();
        lastRecordId = 0;
        scrollPosition = 0;
        loadStudios();
    }

    /**
     * Posts a searchOffice request with the keyword, the current offset and a page size of "10".
     * That page size must match the step of 10 that success adds to lastRecordId.
     */
    private void loadStudios() {
        String keyword = activity.getKeyWord();
        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "searchOffice");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("searchWord", keyword);
        busiParams.put("baseRecordId", String.valueOf(lastRecordId));
        busiParams.put("pageSize", "10");
        param.put("BusiParams", busiParams);
        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                // After onDestroyView the bound views are null, so a response that arrives late is
                // ignored.
                if (ptrlvWorkroom == null) {
                    return;
                }
                ToastUtils.getInstance().showMessage(activity,"\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff081\uff0c-1\uff09\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u6216\u7a0d\u540e\u91cd\u8bd5");
                if (ptrlvWorkroom.isRefreshing()) {
                    ptrlvWorkroom.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject result) {
                if (ptrlvWorkroom == null) {
                    return;
                }
                // Only return code "0000" changes the list. For any other code nothing is shown,
                // but the pull indicator is still stopped below.
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if("0000".equals(errorInfo.getReturnCode())){
                    List<SearchStudioEntity> searchStudios = JSON.parseArray(result.getJSONObject("ReturnInfo").getString("ListOut"), SearchStudioEntity.class);
                    // A non-empty page shows the list and hides the empty text. The scroll target
                    // is recorded from the old size before the new items are appended.
                    if (searchStudios != null && !searchStudios.isEmpty()) {
                        ptrlvWorkroom.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        scrollPosition = studios.size() + 1;
                        lastRecordId += 10;
                        studios.addAll(searchStudios);
                    } else {
                        // An empty page during a pull means no more results, which is reported
                        // with a toast. An empty page during the first load or a refreshSearch
                        // load means nothing matched, so the empty text replaces the list.
                        if (ptrlvWorkroom.isRefreshing()) {
                            ToastUtils.getInstance().showMessage(activity,"已加载完，没有更多了");
                        } else {
                            ptrlvWorkroom.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // After an empty page, scrollPosition keeps its last value, and it is 0 right
                    // after refreshSearch.
                    listView.smoothScrollToPositionFromTop(scrollPosition, 0);
                }
                // Checked in every success path, including a non-"0000" code, so the pull
                // indicator never stays spinning.
                if (ptrlvWorkroom.isRefreshing()) {
                    ptrlvWorkroom.onRefreshComplete();
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which makes the null checks in the request callbacks return
        // early.
        ButterKnife.unbind(this);
    }
}
