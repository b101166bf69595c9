/*
 * Shows the secretary message list by reading stored messages from a local database on background
 * tasks and refreshing them from the server. On creation it starts one local read and one server
 * request for inner push type 10; returned messages are saved to the database, and a successful
 * save asks for another local read. pendingLoads counts the local reads still wanted: each
 * finished read lowers it, and while it stays above zero the handler starts the next read, so
 * requests made during a read run afterwards instead of overlapping. Pull-down repeats the server
 * request, and pull-up appends the next database page. Each path that ends a pull refresh waits
 * one second on a worker thread and then posts message 1 so the list view is closed on the main
 * thread.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.SzrSecretaryAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.SzrSecretary;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * 木棉小秘书消息列表页面
 */
@ContentView(R.layout.activity_secretary)
public class SecretaryActivity extends BaseActivity {
    //待执行的本地读取次数
    private int pendingLoads = 0;
    /**
     * Holds this activity so anonymous listeners, callbacks and tasks can use it as their context.
     */
    private SecretaryActivity activity;
    // 标题栏样式
    @ViewInject(R.id.hv_title)
    private HeaderView headerView;
    // 列表样式
    @ViewInject(R.id.lv_secretary_message)
    private PullToRefreshListView listView;

    //小秘书消息列表
    private List<PushDetailEntity> pushDetails;
    /**
     * The list last read by LoadLocalTask; the same object is given to the adapter, and
     * LoadMoreTask appends pages to it in place.
     */
    private List<SzrSecretary> messages;
    private SzrSecretaryAdapter adapter;
    //起始索引
    private int pageIndex=1;

    /**
     * Created during activity construction, so it runs on the main thread: what 0 starts another
     * local read and what 1 ends the pull-refresh animation; worker threads post here rather than
     * touching the list view.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    loadLocalMessages();
                    break;
                case 1:
                    listView.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Callers raise pendingLoads before calling this, so the decrement in refreshView after the
     * read leaves the count balanced.
     */
    private void loadLocalMessages(){
        LoadLocalTask loadLocalTask = new LoadLocalTask();
        loadLocalTask.execute(SzrSecretaryDBHelper.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        // Without a logged-in user id nothing is loaded; the named package is launched instead and
        // this screen closes.
        if (null != Constant.userInfo && null != Constant.userInfo.getUserSeqId()) {
            initViews();
            // Counting this first read means refreshView lowers pendingLoads from 1 to 0
            // afterwards and schedules no second read.
            pendingLoads++;
            //开始初始化读取小秘书本地消息
            loadLocalMessages();
            // 处理请求更新和设置
            requestPushMessages();
            // 初始化刷新功能
            setupRefresh();
        }else {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        }
    }

    private void setupRefresh(){
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listView.isHeaderShown()) {
                    // A pull down asks the server again. The local list is rebuilt, and paging
                    // restarts at pageIndex 1, only if new messages get saved.
                    requestPushMessages();
                }
                // A pull-up reads the next page at offset pageIndex * 10, so right after a full
                // reload (pageIndex 1) it asks for offset 10.
                if (listView.isFooterShown()){
                    LoadMoreTask loadMoreTask = new LoadMoreTask();
                    loadMoreTask.execute(SzrSecretaryDBHelper.getInstance());
                }
            }
        });
    }

    /**
     * 处理请求后台更新和设置
     */
    private void requestPushMessages() {
        // The request names the service and carries the user id, the inner push type 10 and
        // proMode in BusiParams.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName","queryPushMessageListByType2");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("toUserId",Constant.userInfo.getUserSeqId());
        BusiParams.put("innerPushType", 10);
        BusiParams.put("proMode","true");
        requestMap.put("BusiParams",BusiParams);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject args) {
                // A network failure ends any pull refresh after the one-second delay; the toast is
                // shown whether or not a refresh was running.
                if(listView.isRefreshing()) {
                    (new Thread(new Runnable(){
                        public void run(){
                            try{
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(1);
                            }catch (InterruptedException e){
                                Log.e("Error", e.toString(), e);
                                listView.onRefreshComplete();
                            }
                        }
                    })).start();
                }

                ToastUtils.getInstance().showMessage(activity, "获取小秘书消息失败，请检查网络");
            }

            @Override
            public void success(JSONObject args) {
                // ErrorInfo arrives as a JSON string inside the reply and is parsed separately;
                // any return code other than "0000" is not acted on here.
                String ErrorInfo = args.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(ErrorInfo,ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {

                    //没有消息，则不请求本地数据
                    JSONObject returnInfo = args.getJSONObject("ReturnInfo");
                    // pushDetails is replaced by the parsed list; a SaveMessagesTask made below
                    // captures this exact list when it is constructed.
                    pushDetails = JSON.parseArray(returnInfo.getString("ListOut"),PushDetailEntity.class);
                    // With no new messages nothing is saved and no local read is requested, so the
                    // list and pageIndex stay as they are.
                    if(null==pushDetails || pushDetails.isEmpty()){
                        if(listView.isRefreshing()) {
                            (new Thread(new Runnable(){
                                public void run(){
                                    try{
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(1);
                                    }catch (InterruptedException e){
                                        Log.e("Error", e.toString(), e);
                                        listView.onRefreshComplete();
                                    }
                                }
                            })).start();
                        }
                    }else {
                        //持久化到本地
                        SaveMessagesTask saveMessagesTask = new SaveMessagesTask();
                        saveMessagesTask.execute(SzrSecretaryDBHelper.getInstance());
                    }
                }
            }
        });
    }

    /**
     * 设置消息详细页面View
     */
    private void initViews() {
        // The header button opens the settings screen for message type 10; that screen can set
        // SECRETARY_IS_CLEAR, which onResume checks.
        headerView.setHtext("木棉小秘书");
        headerView.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, MessageSettingActivity.class);
                intent.putExtra("messageType", 10);
                intent.putExtra("messageTitle", "木棉小秘书");
                startActivity(intent);
            }
        });
        // 设置刷新模式，支持上拉和下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The pull-down and pull-up loaders get their own pull labels, while the refreshing and
        // release labels are shared by both ends.
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));

        // pushDetails starts empty so it is never null before the first server reply.
        pushDetails = new ArrayList<>();
    }

    /**
     * Runs after every local read finishes, closing any pull refresh and deciding whether another
     * queued read must start.
     */
    private void refreshView() {
        if (listView.isRefreshing()) {
            (new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 延时完成刷新
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                        listView.onRefreshComplete();
                    }
                }
            })).start();
        }
        // Example: a save finishing during the first read raises pendingLoads from 1 to 2; when
        // that read ends it drops to 1 and message 0 starts another read, after which it drops to
        // 0 and reading stops.
        if (pendingLoads > 0) {
            pendingLoads--;
        }
        if(pendingLoads>0){
            handler.sendEmptyMessage(0);
        }
        //是否已清空消息
        if (MessageSettingActivity.SECRETARY_IS_CLEAR) {
            // The clear flag is reset after a read so a later onResume does not reread for the
            // same clear.
            MessageSettingActivity.SECRETARY_IS_CLEAR = false;
        }

    }

    /**
     * When messages were cleared on the settings screen, the list is reread on return; if a read
     * is already running, only the count is raised so refreshView starts the reread afterwards.
     */
    @Override
    protected void onResume() {
        //判断是否清除消息
        if(MessageSettingActivity.SECRETARY_IS_CLEAR){
            if(pendingLoads>0){
                //已有读取在进行，只记录一次待读取
                pendingLoads++;
            }else{
                pendingLoads++;
                LoadLocalTask loadLocalTask = new LoadLocalTask();
                loadLocalTask.execute(SzrSecretaryDBHelper.getInstance());
            }
        }
        super.onResume();
    }

    /**
     * Reads the first page of stored messages off the main thread and installs it as the whole
     * list.
     */
    class LoadLocalTask extends AsyncTask<SzrSecretaryDBHelper,Void,List<SzrSecretary>>{
        @Override
        protected List<SzrSecretary> doInBackground(SzrSecretaryDBHelper... params) {
            return queryAll(params);
        }

        @Override
        protected void onPostExecute(List<SzrSecretary> list) {
            showAll(list);
        }

        /**
         * On a database error the current messages list is returned, so the screen shows what it
         * had before.
         */
        protected List<SzrSecretary> queryAll(SzrSecretaryDBHelper ...params){
            List<SzrSecretary> list = messages;
            try {
                // Offset 0 gives the first page. showAll keeps the result in messages, which is the
                // list handed to the adapter and which LoadMoreTask appends to.
                list = params[0].getSecretaryMessages(0);

            }catch (Exception e){
                Log.e("Error", e.toString(), e);
            }
            return list;
        }

        /**
         * Every call replaces messages, resets paging to pageIndex 1 and builds a new adapter,
         * discarding pages that pull-up had appended.
         */
        protected void showAll(List<SzrSecretary> list){
            //debug 显示
            if(null!=list){
                if(!list.isEmpty()){
                    for(SzrSecretary secretary:list){
                        L.e("SecretaryActivity",secretary.toString());
                    }
                }
            }
            messages=list;
            pageIndex=1;
            adapter = new SzrSecretaryAdapter(activity, list);
            listView.setAdapter(adapter);

            refreshView();
        }
    }

    /**
     * 持久化
     */
    class SaveMessagesTask extends AsyncTask<SzrSecretaryDBHelper,Void,Boolean>{
        /**
         * Captured when the task is constructed on the main thread, so a later server reply
         * replacing pushDetails does not change what this task saves.
         */
        private final List<PushDetailEntity> details = pushDetails;

        @Override
        protected Boolean doInBackground(SzrSecretaryDBHelper... params) {
            return saveMessages(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onSaved(aBoolean);
        }

        /**
         * Any exception from the database turns into false, which onSaved treats as a failed save.
         */
        protected Boolean saveMessages(SzrSecretaryDBHelper ... params){
            try {
                params[0].addSecretaryMessage(details);
            }catch (Exception e){
                L.e("Error", e.toString(), e);
                return false;
            }
            return true;
        }

        /**
         * A successful save requests a reread through handler message 0 using the same counting
         * rule as onResume; a failed save only ends any pull refresh.
         */
        protected void onSaved(Boolean success){
            if(success){
                Log.e("SecretaryActivity","读取flag:"+pendingLoads);
                if(pendingLoads>0){
                    pendingLoads++;
                }else {
                    pendingLoads++;
                    handler.sendEmptyMessage(0);
                }
            }else {
                if(listView.isRefreshing()) {
                    (new Thread(new Runnable(){
                        public void run(){
                            try{
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(1);
                            }catch (Exception e){
                                L.e("Error", e.toString(), e);
                                listView.onRefreshComplete();
                            }
                        }
                    })).start();
                }
            }
        }
    }

    /**
     * 分页加载
     */
    class LoadMoreTask extends AsyncTask<SzrSecretaryDBHelper,Void,List<SzrSecretary>>{
        @Override
        protected List<SzrSecretary> doInBackground(SzrSecretaryDBHelper... params) {
            return queryPage(params);
        }

        @Override
        protected void onPostExecute(List<SzrSecretary> list) {
            showPage(list);
        }

        /**
         * Returns null on a database error, which showPage handles the same way as an empty page.
         */
        protected List<SzrSecretary> queryPage(SzrSecretaryDBHelper ...params){
            List<SzrSecretary> list = null;
            try {
                L.e("SecretaryActivity","offset:"+pageIndex);
                list = params[0].getSecretaryMessages(pageIndex * 10);
            }catch (Exception e){
                Log.e("Error", e.toString(), e);
            }
            return list;
        }

        /**
         * pageIndex advances only when rows came back; an empty or failed page shows a toast and
         * leaves it unchanged, so the next pull-up asks for the same offset again.
         */
        protected void showPage(List<SzrSecretary> list){
            if(null!=list && !list.isEmpty()){
                messages.addAll(list);
                adapter.notifyDataSetChanged();
                pageIndex++;
            }else {
                ToastUtils.getInstance().showMessage(activity, "没有更多小秘书消息了");
            }
            // The pull-up animation is closed after the usual one-second delay whether or not a
            // page was found.
            if(listView.isRefreshing()){
                (new Thread(new Runnable(){
                    public void run(){
                        try{
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(1);
                        }catch (Exception e){
                            L.e("Error", e.toString(), e);
                            listView.onRefreshComplete();
                        }
                    }
                })).start();
            }
        }
    }
}
