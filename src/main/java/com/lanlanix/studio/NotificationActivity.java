/*
 * Shows notices fetched from the server ten at a time, with pull-down to load newer ones and
 * pull-up to load older ones. Every request goes through getNotificationList, which sends baseId
 * and isNew as a cursor. The refresh listener sets them from latestNoticeId or oldestNoticeId
 * before calling it. Each non-empty reply is merged as the first page, at the top or at the bottom
 * of the adapter's list. Both ids are then reread from the two ends of that list.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.NotificationAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Notification;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: [通知列表界面]
 */
@ContentView(R.layout.activity_notification)
public class NotificationActivity extends BaseActivity {

    @ViewInject(R.id.hv_notification)
    private HeaderView headerView;
    @ViewInject(R.id.ptrlv_notification)
    private PullToRefreshListView pullToRefreshList;

    private NotificationActivity activity;
    private String className = getClass().getCanonicalName();
    private ListView listView;
    private NotificationAdapter adapter;

    //数据集合
    private ArrayList<Notification> notifications = new ArrayList<>();
    //查询请求参数
    private String baseId = "0";//基础ID
    private String isNew = "true";//是否往新数据查询
    /**
     * Taken from the list's last element after every non-empty reply, which treats the list as
     * newest first; pull-up sends it as baseId.
     */
    private String oldestNoticeId = "0";//最老的通知ID
    /**
     * Taken from the list's first element; pull-down sends it as baseId.
     */
    private String latestNoticeId = "0";//最新的通知ID
    private int scrollPosition = 0;//滑动到的控件位置
    /**
     * Makes the first non-empty reply be appended whatever gesture is showing, since no header or
     * footer pull started it.
     */
    private boolean firstLoad = true;//第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        initView();
        setListeners();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //设置标题
        headerView.setHtext("通知");
        //设置刷新模式
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        //设置"向下推动"标签文本 - 下拉刷新
        pullToRefreshList.getLoadingLayoutProxy(true,false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        //设置"向上推动"文本 - 上拉加载
        pullToRefreshList.getLoadingLayoutProxy(false,true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        //设置"正在刷新"标签文本 - 刷新类型为BOTH时使用
        pullToRefreshList.getLoadingLayoutProxy(true,true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        //设置"释放即刷新"文本 - 同上
        pullToRefreshList.getLoadingLayoutProxy(true,true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        //获取ListView（可刷新列表包含的子视图）
        listView = pullToRefreshList.getRefreshableView();
        //初始化适配器
        initAdapter();
        //加载页面数据
        getNotificationList();
    }

    /**
     * 获取通知列表集合
     */
    public void getNotificationList(){
        // Before any refresh, baseId is "0" and isNew is "true" from the field defaults. beginNum
        // stays "0" and pageSize "10", so paging moves by baseId, not by offset.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("ServiceName", "queryOfficeNotice");
        Map<String, String> map = new HashMap<String, String>();
        map.put("baseId", baseId);
        map.put("isNew", isNew);
        map.put("beginNum", "0");//分页查询参数（字符串类型）
        map.put("pageSize", "10");//分页查询参数（字符串类型）
        paramsMap.put("BusiParams", map);
        httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject retExtras) {
                // A failure leaves the list as it is but must still end the refresh, or the
                // loading indicator keeps spinning.
                if(pullToRefreshList.isRefreshing()){
                    pullToRefreshList.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    List<Notification> list = JSON.parseArray(listOut, Notification.class);
                    if (list != null && !list.isEmpty()){
                        // Only one branch runs: the first load, then newer items when the header
                        // was pulled or older ones when the footer was pulled.
                        if (firstLoad){
                            notifications.addAll(list);
                            firstLoad = false;
                        } else if(pullToRefreshList.isHeaderShown()){
                            scrollPosition = 0;
                            notifications.addAll(0,list);
                        } else if(pullToRefreshList.isFooterShown()){
                            // Computed before appending: with 10 notices shown, the list scrolls
                            // to position 11 once the new page is added.
                            scrollPosition = notifications.size() + 1;
                            notifications.addAll(notifications.size(), list);
                        }
                        // Recomputed after every merge, so the next pull-down or pull-up starts
                        // from the current ends of the list.
                        oldestNoticeId = notifications.get(notifications.size() - 1).getOffice_notice_id();
                        latestNoticeId = notifications.get(0).getOffice_notice_id();
                        adapter.notifyDataSetChanged();
                        listView.smoothScrollToPositionFromTop(scrollPosition,0);
                    }
                }
                // Ends the refresh after every success, including an empty list or a code other
                // than "0000".
                if(pullToRefreshList.isRefreshing()){
                    pullToRefreshList.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        // This is the list that success adds to before calling notifyDataSetChanged.
        adapter = new NotificationAdapter(activity,notifications);
        listView.setAdapter(adapter);
    }

    /**
     * 设置监听器
     */
    private void setListeners(){
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The end that is showing picks the cursor: the newest id with isNew "true" for
                // pull-down, or the oldest id with "false" for pull-up.
                if(pullToRefreshList.isHeaderShown()){
                    baseId = latestNoticeId;//下拉刷新
                    isNew = "true";
                }
                if(pullToRefreshList.isFooterShown()){
                    baseId = oldestNoticeId;//上拉加载更多
                    isNew = "false";
                }
                // Same request path as the first load; success checks the header and footer again
                // to decide where the page goes.
                getNotificationList();
            }
        });
    }
}
