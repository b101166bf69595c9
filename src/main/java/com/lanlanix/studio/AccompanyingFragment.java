/*
 * Shows a pull-to-refresh, paged list of SeekHelp records for the current user, fetched from the
 * queryOfficePatientConsultListPage service. The view is inflated once and kept. delayLoad sends
 * the first request only when the view exists, the fragment is visible, and nothing has loaded
 * yet. Pulling down requests from headerBaseId with isNew "true", and pulling up requests from
 * footerBaseId with isNew "false". The response is prepended or appended to seekHelps, which the
 * adapter renders, and both ids are recomputed from the ends of the list. EventBus events remove
 * or update entries by their position in that list.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.SeekHelpAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SeekHelp;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 陪诊管理相关的碎片
 */
public class AccompanyingFragment extends BaseFragment {

    private String className = this.getClass().getCanonicalName();

    /**
     * Kept across view recreation, so a second onCreateView returns the same view without
     * inflating it again. onDestroyView detaches it from its parent so it can be attached again.
     */
    private View rootView;
    /**
     * The cast assumes the host activity is always a SeekHelpRecordActivity; any other host throws
     * ClassCastException.
     */
    private SeekHelpRecordActivity activity;
    /**
     * Set after the first response whose return code is "0000", even if that response's list is
     * empty. After that, delayLoad no longer triggers a load.
     */
    private boolean dataLoaded;
    private boolean viewCreated;

    @ViewInject(R.id.ptrlv_seek_help)
    private PullToRefreshListView pullListView;
    private ListView listView;
    @ViewInject(R.id.tv_no_seek_help)
    private TextView emptyView;

    /**
     * The same list instance is given to the adapter. It is changed in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private List<SeekHelp> seekHelps = new ArrayList<>();
    private SeekHelpAdapter adapter;
    private boolean selectedFromHistory;

    //请求数据的id
    private String requestBaseId = "0";
    //加载更多的id
    private String footerBaseId = "0";
    //刷新数据的id
    private String headerBaseId = "0";
    //是否是刷新或者新数据
    private String isNew = "true";
    //滚动到的位置
    private int scrollPosition = 0;

    /**
     * The first non-empty page is appended as is, whichever loading layout is showing. Later pages
     * go to the head or the tail.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection, listeners and the first load happen only when the view is first built.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_accompanying, null);
            ViewUtils.inject(this, rootView);
            viewCreated = true;
            initViews();
            setListeners();
            delayLoad();
        }
        // Registered on every onCreateView and unregistered in onDestroyView. The two calls must
        // stay paired so events are not delivered twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initViews() {
        activity = (SeekHelpRecordActivity) getActivity();
        selectedFromHistory = activity.isSelectedFromHistory();
        // BOTH enables pull-down and pull-up. The label calls below set header-only, footer-only,
        // and both-end texts.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getLoadingLayoutProxy(true, false)
                .setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        pullListView.getLoadingLayoutProxy(false, true)
                .setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        pullListView.getLoadingLayoutProxy(true, true)
                .setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        pullListView.getLoadingLayoutProxy(true, true)
                .setReleaseLabel(getResources().getString(R.string.release_lable_text));
        listView = pullListView.getRefreshableView();
        setupAdapter();
    }

    private void setListeners() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If both ends report shown, the footer branch wins because it is checked second.
                if (pullListView.isHeaderShown()) {
                    requestBaseId = headerBaseId;
                    isNew = "true";
                }
                if (pullListView.isFooterShown()) {
                    requestBaseId = footerBaseId;
                    isNew = "false";
                }

                loadConsultList();
            }
        });
    }

    @Override
    protected void delayLoad() {
        if (viewCreated && isVisible && !dataLoaded) {
            loadConsultList();
        }
    }

    /**
     * 加载陪诊服务列表数据
     */
    private void loadConsultList() {
        // Each request asks for the fixed window 0 to 10. Paging moves by baseId, not by these
        // offsets.
        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("consultType", "103");
        BusiParams.put("baseId", requestBaseId);
        BusiParams.put("isNew", isNew);//是否是新的
        BusiParams.put("beginNum", "0");
        BusiParams.put("endNum", "10");

        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficePatientConsultListPage");
        params.put("BusiParams", BusiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject object) {
                if (pullListView.isRefreshing()) {
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject object) {
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    dataLoaded = true;
                    String listOutBody = object.getJSONObject("ReturnInfo").getString("ListOut");
                    List<SeekHelp> seekHelpList = JSON.parseArray(listOutBody, SeekHelp.class);
                    if (seekHelpList != null && !seekHelpList.isEmpty()) {
                        if (firstLoad) {
                            seekHelps.addAll(seekHelpList);
                            firstLoad = false;
                        } else if (pullListView.isHeaderShown()) {
                            // Newer entries go to the top and the list scrolls back to position 0.
                            scrollPosition = 0;
                            seekHelps.addAll(0, seekHelpList);
                        } else if (pullListView.isFooterShown()) {
                            // Computed before appending. With 10 entries held, the position
                            // becomes 11 while the new page takes indices 10 to 19.
                            scrollPosition = seekHelps.size() + 1;
                            seekHelps.addAll(seekHelps.size(), seekHelpList);
                        }

                        // The ids come from the list ends. With entries A..J, the next pull-up
                        // sends J's baseId and the next pull-down sends A's.
                        footerBaseId = seekHelps.get(seekHelps.size() - 1).getBaseId();
                        headerBaseId = seekHelps.get(0).getBaseId();
                        adapter.notifyDataSetChanged();
                        listView.smoothScrollToPositionFromTop(scrollPosition, 0);
                    }
                }

                // The refresh animation is stopped whatever the return code or list size.
                if (pullListView.isRefreshing()) {
                    pullListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 初始化适配器传入数据和参数
     */
    private void setupAdapter() {
        listView.setEmptyView(emptyView);
        adapter = new SeekHelpAdapter(activity, seekHelps);
        adapter.setSelectedFromHistory(selectedFromHistory);
        listView.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread. A position of -1 means do nothing; any other value must be a
     * valid index into seekHelps.
     */
    public void onEventMainThread(DeleteSeekHelpEvent event) {
        int position = event.getPosition();
        if (position != -1) {
            seekHelps.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates only the view flag of the entry at that position and redraws it.
     */
    public void onEventMainThread(UpdateSeekHelpStatusEvent event) {
        int position = event.getPosition();
        String isView = event.getIsView();
        if (position != -1) {
            SeekHelp seekHelp = seekHelps.get(position);
            seekHelp.setIsView(isView);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if(rootView != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }
}
