package com.lanlanix.duser;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserMessageListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.MessagesEntity;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.search.SearchMainActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.shortcutbadger.ShortcutBadger;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * Message list tab that first shows rows from the local database, then fetches new messages and
 * public notifications from the server. It stores them and reloads the list. Three counters chain
 * these steps so that a request made while one is running becomes a follow-up run, not a parallel
 * one.
 */
public class UserMessageFragment extends Fragment{
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.lv_message_list)
    PullToRefreshListView lv_message_list;
    private UserMainActivity mainActivity;
    private UserMessageListAdapter adapter;

    private List<Messages> allMessages;
    private List<Messages> adapterMessages;
    private List<MessagesEntity> networkMessages;
    private List<MessagesEntity> networkNotifications;

    /**
     * Pending database reloads, counting the one in progress. Above 0 means a loader chain is
     * active, so new requests only increment it; each finished reload decrements it and runs again
     * while it stays above 0.
     */
    public int read_flag = 0;//刷新标记
    /**
     * Pending queryMessagePush fetches, counting the running one. Pull-to-refresh fetches bypass
     * this counter.
     */
    public int save_flag = 0;//保存标记
    /**
     * Pending queryPublicMessagePush fetches, counted the same way as save_flag.
     */
    public int save_notification_flag = 0; //通知保存标记
    /**
     * The first onResume follows the load started in onCreateView, so it is skipped.
     */
    private boolean firstResume = true;

    private View rootView; // 缓存Fragment view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so only the first call inflates, binds, registers listeners and
        // EventBus, and starts loading. Later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_explore, null);
            ButterKnife.bind(this,rootView);
            initViews();//初始化view
            // Counted before loading, so the decrement in showMessages brings it back to 0 and the
            // reload does not repeat.
            read_flag++;
            //先读取本地缓存
            getMessageList();
            // If a fetch is already counted, this only queues another; otherwise it counts this
            // one and starts it.
            if (save_flag > 0){
                save_flag++;
            }else{
                save_flag++;
                //同时向服务器读取新数据
                getMessageByNetwork();
            }

            if (save_notification_flag>0){
                save_notification_flag++;
            }else{
                save_notification_flag++;
                //向服务器读取公共推送新数据
                getNotificationByNetwork();
            }

            initListeners();
        }
        return rootView;
    }

    /**
     * 获取通知类的消息
     */
    public void getNotificationByNetwork() {
        HashMap<String, Object> busiMap = new HashMap<>();
        busiMap.put("ServiceName", "queryPublicMessagePush");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("userId", Constant.userInfo.getUserSeqId());
        reqMap.put("pushType", "1");
        reqMap.put("subType", "0");
        reqMap.put("proMode", "true");
        busiMap.put("BusiParams", reqMap);

        DHttpService.httpPost(busiMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject errorMesage) {
                L.e("UserExploreFragment", "获取通知类消息失败");
            }

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo error = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = error.getReturnCode();
                // Only "0000" is handled. Any other code leaves save_notification_flag as it is
                // and starts no further request.
                if ("0000".equals(returnCode)) {
                    JSONObject returnJson = responseInfo.getJSONObject("ReturnInfo");
                    networkNotifications = JSON.parseArray(returnJson.getString("ListOut"), MessagesEntity.class);
                    try {
                        // Nothing to store, so this fetch ends here: decrement, and if more were
                        // queued, handler message 3 issues the next one.
                        if (networkNotifications != null && !networkNotifications.isEmpty()) {
                            NotificationsSaver notificationsSaver = new NotificationsSaver();
                            // The saver stores whatever networkNotifications holds when its
                            // background step runs, not the list as it was at this point.
                            notificationsSaver.execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
                        } else {
                            if (save_notification_flag > 0){
                                save_notification_flag--;
                            }
                            if (save_notification_flag > 0) {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                        if (save_notification_flag > 0){
                            save_notification_flag--;
                        }
                        if (save_notification_flag > 0) {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }
            }

        });
    }

    private void initListeners() {
        //设置刷新事件
        lv_message_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the header (pull-down) gesture triggers a fetch, matching the
                // PULL_DOWN_TO_REFRESH mode set in initViews.
                if (lv_message_list.isHeaderShown()) {
                    getMessageByNetwork();
                }
            }
        });

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            }
        });
    }

    public UserMessageListAdapter getAdapter() {
        return adapter;
    }


    /**
     * Cleared first so pinned messages lead. Both loaders then append to this same list on
     * background threads.
     */
    public void getMessageList() {
        allMessages.clear();
        //先获取置顶消息列表
        TopMessagesLoader topMessagesLoader = new TopMessagesLoader();
        topMessagesLoader.execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
    }

    private void initViews() {
        allMessages = new ArrayList<Messages>();
        adapterMessages = new ArrayList<Messages>();
        lv_message_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);// 设置模式
        // (true, false) selects the header labels only; the footer is never shown in pull-down
        // mode.
        lv_message_list.getLoadingLayoutProxy(true,false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lv_message_list.getLoadingLayoutProxy(true,false).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lv_message_list.getLoadingLayoutProxy(true,false).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        mainActivity = (UserMainActivity) getActivity();
        // Runs once per fragment instance because initViews is only called on the first
        // onCreateView.
        EventBus.getDefault().register(this);
    }

    public void getMessageByNetwork (){
        HashMap<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("ServiceName", "queryMessagePush");
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        reqMap.put("proMode", "true");
        busiMap.put("BusiParams", reqMap);
        DHttpService.httpPost(busiMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo error = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = error.getReturnCode();
                if ("0000".equals(returnCode)) {// 数据返回成功
                    JSONObject returnJson = responseInfo.getJSONObject("ReturnInfo");
                    networkMessages = JSON.parseArray(returnJson.getString("messageListOut"), MessagesEntity.class);
                    Log.e("UserExploreFragment", "网络获取的发现list:" + networkMessages);

                        try {
                            // Same finish rules as for notifications. In addition, the
                            // pull-to-refresh spinner is stopped when this fetch came from a pull.
                            if (networkMessages != null && !networkMessages.isEmpty()) {
                                MessagesSaver messagesSaver = new MessagesSaver();
                                messagesSaver.execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
                            } else {
                                if (save_flag > 0){
                                    save_flag--;
                                }
                                if (save_flag > 0) {
                                    handler.sendEmptyMessage(1);
                                }
                                // The spinner is stopped after 1 s on a worker thread. The actual
                                // onRefreshComplete call goes through handler message 2, so it
                                // runs on the handler's thread.
                                if (lv_message_list.isRefreshing()) {
                                    //延时1秒通知ui刷新
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1000);
                                                handler.sendEmptyMessage(2);
                                            } catch (InterruptedException e) {
                                                Log.e("Error", e.toString(), e);
                                            }
                                        }
                                    }).start();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.toString(), e);
                            if (save_flag > 0) {
                                save_flag--;
                            }
                            if (save_flag > 0) {
                                handler.sendEmptyMessage(1);
                            }
                            if (lv_message_list.isRefreshing()) {
                                //延时1秒通知ui刷新
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                            handler.sendEmptyMessage(2);
                                        } catch (InterruptedException e) {
                                            Log.e("Error", e.toString(), e);
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                }
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMesage) {
                // A failed request still counts as a finished fetch, so queued fetches and the
                // spinner are handled exactly as on success.
                if (save_flag > 0) {
                    save_flag--;
                }
                if (save_flag > 0) {
                    handler.sendEmptyMessage(1);
                }
                if (lv_message_list.isRefreshing()) {
                    //延时1秒通知ui刷新
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(2);
                            } catch (InterruptedException e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    }).start();
                }
            }
        });
    }


    /**
     * 自定义异步加载消息置顶列表
     */
    class TopMessagesLoader extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return loadTopMessages((UserMessagesDBHelper[]) params);
        }
        @Override
        protected void onPostExecute(Object messageList) {
            loadFullMessages((List<Messages>) messageList);
        }
        /**
         * Database errors are only logged, so the second stage still runs with whatever was
         * appended.
         */
        protected List<Messages> loadTopMessages(UserMessagesDBHelper... params) {
            UserMessagesDBHelper messagesDBHelper = params[0];
            List<Messages> messedgeList = null;
            try {
                messedgeList = messagesDBHelper.getUserExploreTopMessageList();
                //读取置顶消息
                if (messedgeList != null && !messedgeList.isEmpty()) {
                    allMessages.addAll(messedgeList);
                 }
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
            }
            return allMessages;
        }

        protected void loadFullMessages(List<Messages> messedgeList) {
            MessageListLoader messageListLoader = new MessageListLoader();
            messageListLoader.execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
        }
    }



    /**
     * 自定义异步加载消息列表
     */
    class MessageListLoader extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return loadMessages((UserMessagesDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object messageList) {
            showMessages((List<Messages>) messageList);


        }

        /**
         * Returns the shared allMessages list itself, not a copy.
         */
        protected List<Messages> loadMessages(UserMessagesDBHelper... params) {
            UserMessagesDBHelper messagesDBHelper = params[0];
            List<Messages> messedgeList = null;
            try {
                messedgeList = messagesDBHelper.getUserExploreMessageList();
                if (messedgeList != null && !messedgeList.isEmpty()) {
                    Log.e("UserExploreFragment", "读取标记：" + read_flag);
                    Log.e("UserExploreFragment", "DB消息列表：" +messedgeList.toString() );
                    allMessages.addAll(messedgeList);
                    Log.e("UserExploreFragment", "消息列表：" + allMessages.toString());
               }
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
            }

            return allMessages;
        }


        /**
         * Every path through this method ends one reload. It decrements read_flag and reloads
         * again while it stays above 0. Example: onCreateView sets it to 1 and two saves finish
         * during the load, making 3. Then 3→2 reloads, 2→1 reloads, 1→0 stops, for three loads in
         * total.
         */
        protected void showMessages(List<Messages> messedgeList) {
            try {
                // With an empty result the previous adapter stays on screen unchanged.
                if (messedgeList != null && !messedgeList.isEmpty()) {
                    // adapterMessages is a copy of allMessages, so the next
                    // allMessages.clear() does not touch the adapter's data.
                    adapterMessages = new ArrayList<Messages>(messedgeList);
                    adapter = new UserMessageListAdapter(getActivity(), adapterMessages);
                    lv_message_list.setAdapter(adapter);
                    UserMainActivity.allUnReadNum = UserMessagesDBHelper.getInstance().getAllUnReadNum();
                    mainActivity.setAllUnReadNum();
                    // The launcher badge is set when there are unread messages and removed at
                    // zero.
                    if (UserMainActivity.allUnReadNum != 0){
                        ShortcutBadger.applyCount(getActivity(), Integer.valueOf(String.valueOf(MainActivity.allUnReadNum)));
                    }else{
                        ShortcutBadger.removeCount(getActivity());
                    }
                    if (read_flag > 0) {
                        read_flag--;
                    }
                    if (read_flag > 0) {
                        Log.e("UserFragment", "读取flag:" + read_flag);
                        handler.sendEmptyMessage(0);
                    }
                    if (lv_message_list.isRefreshing()) {

                        //延时1秒通知ui刷新
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(2);
                                } catch (InterruptedException e) {
                                    Log.e("Error", e.toString(), e);
                                }
                            }
                        }).start();
                    }

                } else {
                    if (read_flag > 0) {
                        read_flag--;
                    }
                    if (read_flag > 0) {
                        Log.e("UserFragment", "读取flag:" + read_flag);
                        handler.sendEmptyMessage(0);
                    }
                    if (lv_message_list.isRefreshing()) {

                        //延时1秒通知ui刷新
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(2);
                                } catch (InterruptedException e) {
                                    Log.e("Error", e.toString(), e);
                                }
                            }
                        }).start();
                    }
                }
            } catch (Exception e) {
                // An exception while showing still ends the reload and the spinner, so the counter
                // cannot stay stuck above 0.
                Log.e("Error", e.toString(), e);
                if (read_flag > 0) {
                    read_flag--;
                }
                if (read_flag > 0) {
                    Log.e("UserFragment", "读取flag:" + read_flag);
                    handler.sendEmptyMessage(0);
                }
                if (lv_message_list.isRefreshing()) {

                    //延时1秒通知ui刷新
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(2);
                            } catch (InterruptedException e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 自定义异步保存消息列表
     */
    class MessagesSaver extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return saveMessages((UserMessagesDBHelper[]) params);
        }
        @Override
        protected void onPostExecute(Object updateResult) {
            onSaveResult((Boolean) updateResult);
        }
        /**
         * Any exception from addMessage becomes false, which onSaveResult treats as "nothing
         * stored".
         */
        protected Boolean saveMessages(UserMessagesDBHelper... params) {
            boolean isUpdated;
            try {
                UserMessagesDBHelper messagesDBHelper = params[0];
                messagesDBHelper.addMessage(networkMessages);
                isUpdated = true;
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
                isUpdated = false;
            }
            return isUpdated;
        }

        /**
         * New rows were stored. If a reload chain is active, one more run is queued; otherwise one
         * is counted and started. Then this fetch is ended.
         */
        protected void onSaveResult(Boolean isUpdated) {
            if (isUpdated) {
                if (read_flag > 0) {
                    read_flag++;
                    Log.e("UserFragment", "读取flag:" + read_flag);
                }else{
                    Log.e("UserFragment", "读取flag:" + read_flag);
                    read_flag++;
                    handler.sendEmptyMessage(0);
                }
                if (save_flag > 0) {
                    save_flag--;
                }
                if (save_flag > 0) {
                    handler.sendEmptyMessage(1);
                }
            }else{
                if (save_flag > 0) {
                    save_flag--;
                }
                if (save_flag > 0) {
                    handler.sendEmptyMessage(1);
                }
                if (lv_message_list.isRefreshing()) {

                    //延时1秒通知ui刷新
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(2);
                            } catch (InterruptedException e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    }).start();
                }
            }

        }
    }

    /**
     * 自定义异步保存通知消息列表
     */
    class NotificationsSaver extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return saveNotifications((UserMessagesDBHelper[]) params);
        }
        @Override
        protected void onPostExecute(Object updateResult) {
            onSaveNotificationResult((Boolean) updateResult);
        }
        protected Boolean saveNotifications(UserMessagesDBHelper... params) {
            boolean isUpdated;
            try {
                UserMessagesDBHelper messagesDBHelper = params[0];
                messagesDBHelper.addMessage(networkNotifications);
                isUpdated = true;
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
                isUpdated = false;
            }
            return isUpdated;
        }

        /**
         * Same rules as onSaveResult, except that the pull-to-refresh spinner is never touched
         * here.
         */
        protected void onSaveNotificationResult(Boolean isUpdated) {
            if (isUpdated) {
                if (read_flag > 0) {
                    read_flag++;
                }else{
                    read_flag++;
                    handler.sendEmptyMessage(0);
                }
                if (save_notification_flag > 0) {
                    save_notification_flag--;
                }
                if (save_notification_flag > 0) {
                    handler.sendEmptyMessage(3);
                }
            }else{
                if (save_notification_flag > 0) {
                    save_notification_flag--;
                }
                if (save_notification_flag > 0) {
                    handler.sendEmptyMessage(3);
                }
            }

        }
    }



    /**
     * Follow-up steps are posted here so they run on this Handler's looper thread, the thread that
     * builds the fragment. AsyncTask.execute and view calls must happen on the main thread.
     * Message codes are 0 reload, 1 message fetch, 2 stop spinner, and 3 notification fetch.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Does not touch read_flag; whoever posts 0 has already counted, or deliberately
                // not counted, the run.
                case 0://刷新消息
                    allMessages.clear();
                    //先获取置顶消息列表
                    TopMessagesLoader topMessagesLoader = new TopMessagesLoader();
                    topMessagesLoader.execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
                    break;
                case 1://网络访问消息
                    getMessageByNetwork();
                    break;
                case 2://ui刷新
                    lv_message_list.onRefreshComplete();
                    break;
                case 3://网络访问通知消息
                    getNotificationByNetwork();
                    break;

            }
        }
    };

    /**
     * 接收刷新事件，重新读取消息列表
     */
    public void onEventMainThread(DhomeEvent.RefreshExplore refreshExplore){
        // Counts a reload and starts one only when no chain is already running.
        read_flag++;
        if (read_flag == 1) {
            getMessageList();
        }
    }



    /**
     * 返回可见时,判断初次进入不加载,否则加载数据
     */
    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            // A running chain picks up the extra count. Otherwise a reload is counted and
            // started, so its showMessages brings the count back to 0 and does not repeat.
            if (read_flag>0){
                read_flag++;
            }else{
                read_flag++;
                handler.sendEmptyMessage(0);
            }
        }
        super.onResume();
    }

    /**
     * 将缓存的view从父容器中移除，以便再次使用
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent so the next onCreateView can return it.
        // A view that still has a parent cannot be added to another one.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
