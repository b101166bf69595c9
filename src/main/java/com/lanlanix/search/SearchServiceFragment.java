/*
 * Shows paged service search results for the keyword held by the hosting SearchResultActivity. On
 * view creation it binds views, attaches an adapter over the shared services list and requests the
 * first page; pulling up at the list end requests the next one. Each successful non-empty page is
 * appended to services, advances baseRecordId by the page size of 10 and scrolls to the first new
 * row. refreshSearch empties the list and restarts paging from zero, and tapping a row opens
 * UserServiceActivity with that service's id.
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
import com.lanlanix.dhome.R;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchService;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchServiceFragment extends Fragment {
    private SearchResultActivity activity;
    private String tag=getClass().getCanonicalName();
    private ArrayList<SearchService> services=new ArrayList<>();
    @Bind(R.id.ptrlv_service)
    PullToRefreshListView ptrlvService;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private ListView listView;
    private SearchServiceAdapter adapter;
    /**
     * Offset sent as baseRecordId; grows by 10 after each non-empty page, e.g. 0, then 10, then
     * 20.
     */
    private long baseRecordId;
    /**
     * List position of the first row of the latest page; rows sit one past their services index,
     * as the click handler's position - 1 shows.
     */
    private int scrollPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_search_service,null);
        // Views must be bound before initView, which uses ptrlvService, and activity must be set
        // before it because the adapter and loadServices read it; the cast requires a
        // SearchResultActivity host.
        ButterKnife.bind(this,view);
        activity=(SearchResultActivity) getActivity();
        initView();
        initListeners();
        return view;
    }
    private void initListeners() {
        ptrlvService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull that revealed the footer loads another page.
                if (ptrlvService.isFooterShown()) {
                    loadServices();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 1 holds services index 0, hence the offset.
                SearchService searchService = services.get(position - 1);
                Intent intent=new Intent(activity, UserServiceActivity.class);
                intent.putExtra("serviceID",searchService.getOffice_service_id());
                startActivity(intent);
            }
        });
    }
    private void initView() {
        // Only pulling up at the end triggers a refresh, which serves as load-more; blank labels
        // and no drawable hide the indicator text.
        ptrlvService.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrlvService.getLoadingLayoutProxy(true, true).setPullLabel("");
        ptrlvService.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        ptrlvService.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ptrlvService.getLoadingLayoutProxy(true, true).setLoadingDrawable(null);
        listView = ptrlvService.getRefreshableView();
        initAdapter();
        loadServices();
    }
    private void initAdapter() {
        adapter=new SearchServiceAdapter(activity,services);
        listView.setAdapter(adapter);
    }

    public void refreshSearch() {
        // Clearing and notifying before the request keeps old rows off screen while the first page
        // for the new keyword loads.
        services.clear();
        adapter.notifyDataSetChanged();
        baseRecordId=0;
        scrollPosition = 0;
        loadServices();
    }

    private void loadServices() {
        String keyWord = activity.getKeyWord();
        HashMap<String,Object> params=new HashMap<>();
        params.put("ServiceName","searchService");
        Map<String,String> busiParams =new HashMap<>();
        busiParams.put("searchWord",keyWord);
        busiParams.put("baseRecordId",String.valueOf(baseRecordId));
        busiParams.put("pageSize","10");
        params.put("BusiParams",busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long current, long total, boolean currentAcion) {

            }

            @Override
            public void failure(HttpException e, JSONObject s) {
                ToastUtils.getInstance().showMessage(activity,"无法连接到服务器（1，-1），请检查您的网络或稍后重试");
                if (ptrlvService.isRefreshing()){
                    ptrlvService.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject s) {
                // onDestroyView unbinds and nulls the views, so a response arriving after the view
                // is gone is ignored.
                if (ptrlvService == null) {
                    return;
                }
                ErrorInfo errorInfo= JSON.parseObject(s.getString("ErrorInfo"),ErrorInfo.class);
                // Only return code 0000 touches the list; any other code leaves it as it was and
                // just ends the refresh below.
                if ("0000".equals(errorInfo.getReturnCode())){
                    JSONObject returnInfo=s.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    List<SearchService> searchServices = JSON.parseArray(listOut, SearchService.class);
                    if (searchServices == null || searchServices.isEmpty()) {
                        // Not refreshing means a first load, so an empty page shows the empty
                        // text; during a pull it only means there are no further pages.
                        if (!ptrlvService.isRefreshing()) {
                            ptrlvService.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.getInstance().showMessage(activity, "已加载完，没有更多了");
                        }
                    }else {
                        ptrlvService.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        // E.g. with 10 rows held this is 11, the list position of the first new
                        // row; it is computed before addAll grows the list.
                        scrollPosition=services.size()+1;
                        baseRecordId+=10;
                        services.addAll(searchServices);
                    }
                    adapter.notifyDataSetChanged();
                    // On an empty page scrollPosition is unchanged, so the list returns to the
                    // previous page's first row.
                    listView.smoothScrollToPositionFromTop(scrollPosition, 0);
                }
                if (ptrlvService.isRefreshing()){
                    ptrlvService.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
