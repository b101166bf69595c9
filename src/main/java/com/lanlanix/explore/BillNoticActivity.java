/*
 * Screen that lists order notices from a local database, keeping it in step with the server. On
 * start it shows the first page from the database and at once asks the server for the newest
 * notices. A successful reply is saved to the database on a background task, which then reloads
 * the first page. A header pull repeats the server request, and a footer pull appends the next
 * page of ten from the database. A shared counter, loadCount, makes reload requests that arrive
 * while a reload runs collapse into one more reload afterwards.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.BillNoticeAdapter;
import com.lanlanix.adapter.UserBillNoticeAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.BillNotice;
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

public class BillNoticActivity extends BaseActivity {

    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.lv_bill_notice)
    PullToRefreshListView lvBillNotice;

    private BillNoticeAdapter billNoticeAdapter;
    private UserBillNoticeAdapter userBillNoticeAdapter;
    /**
     * Backing list for the adapters. LoadNoticesTask replaces it with each reload of page one, and
     * LoadMoreTask appends later pages to whatever list is current.
     */
    private List<BillNotice> billNotices = new ArrayList<BillNotice>();
    /**
     * Latest server result; SaveNoticesTask copies this reference when it is constructed.
     */
    private List<PushDetailEntity> pushDetails = new ArrayList<PushDetailEntity>();

    /**
     * Number of ten-row pages already shown; the next footer load reads from offset pageIndex *
     * 10.
     */
    private int pageIndex = 1;
    /**
     * Counts the running database reload plus any reloads queued behind it. Example: initView sets
     * it to 1 and starts a load; a save finishing meanwhile raises it to 2; when the load ends it
     * drops to 1, still above 0, so message 0 starts one more load, which brings it back to 0 when
     * it finishes.
     */
    private int loadCount;

    /**
     * Created on the main thread, so its messages run there. Message 0 starts a database reload
     * without touching loadCount, and message 1 closes the pull-to-refresh indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BillNoticActivity.this.loadNoticesFromDb();
                    break;
                case 1:
                    BillNoticActivity.this.lvBillNotice.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_notic);
        ButterKnife.bind(this);
        // Without a user sequence id none of the queries can be built, so the screen hands over to
        // the main app package and closes instead.
        if (Constant.userInfo != null && Constant.userInfo.getUserSeqId() != null) {
            initView();
            setupRefresh();
        } else {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        }
    }

    private void setupRefresh() {
        lvBillNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull refetches from the server. Paging restarts at page 1 when the first
                // page is shown again.
                if (lvBillNotice.isHeaderShown()) {
                    requestNotices();
                }
                // A footer pull reads only the local database and never calls the server.
                if (lvBillNotice.isFooterShown()) {
                    //从本地加载更多
                    new LoadMoreTask().execute(new BillNoticeDBHelper[]{BillNoticeDBHelper.getInstance()});
                }
            }
        });
    }

    private void initView() {
        hvTitle.setHtext("订单通知");
        hvTitle.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(instance, MessageSettingActivity.class);
                // Same type 14 that requestNotices sends as innerPushType.
                intent.putExtra("messageType", 14);
                intent.putExtra("messageTitle", "订单通知");
                startActivity(intent);
            }
        });
        // 下拉刷新最新数据，上拉加载更多
        lvBillNotice.setMode(PullToRefreshBase.Mode.BOTH);
        lvBillNotice.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvBillNotice.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvBillNotice.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvBillNotice.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));

        //从数据库加载最新的订单通知数据
        loadCount++;
        // The counter was raised just before, so this load counts as the running one. The server
        // request follows without waiting for it.
        loadNoticesFromDb();

        //向服务器请求最新的消息数据
        requestNotices();
    }

    /**
     * 从服务器请求最新的订单消息记录
     */
    private void requestNotices() {
        HashMap<String, Object> requestParams = new HashMap<>();
        // Asks the server for type-14 push messages addressed to the current user.
        requestParams.put("ServiceName", "queryPushMessageListByType2");

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("toUserId", Constant.userInfo.getUserSeqId());
        dataMap.put("innerPushType", 14);
        dataMap.put("proMode", "true");
        requestParams.put("BusiParams", dataMap);
        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject mJsonObject) {
                // The indicator is closed one second later from a background thread through
                // message 1, and only if a pull is still active.
                if (lvBillNotice.isRefreshing()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(1);
                            } catch (InterruptedException e) {
                                L.e("Error", e.toString(), e);
                            }

                        }
                    }).start();
                }
                ToastUtils.getInstance().showMessage(BillNoticActivity.this, "获取最新订单通知失败，请检查网络");
            }

            @Override
            public void success(JSONObject mJsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(mJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only the return code "0000" is handled; for any other code the reply is ignored.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = mJsonObject.getJSONObject("ReturnInfo");
                    // Assigned to the field because SaveNoticesTask takes pushDetails when it is
                    // created.
                    pushDetails = JSON.parseArray(jsonObject.getString("ListOut"), PushDetailEntity.class);

                    // Nothing new to save, so no reload is needed; only the refresh indicator is
                    // closed.
                    if (pushDetails == null || pushDetails.isEmpty()) {
                        if (lvBillNotice.isRefreshing()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(1);
                                    } catch (InterruptedException e) {
                                        L.e("Error", e.toString(), e);
                                    }

                                }
                            }).start();
                        }
                        return;
                    }

                    for (PushDetailEntity pushDetail : pushDetails) {
                        L.e("BillNoticeActivity", pushDetail.toString());
                    }

                    // The helper array is passed as the whole varargs array, so doInBackground
                    // receives a BillNoticeDBHelper[] and its cast succeeds.
                    new SaveNoticesTask().execute(new BillNoticeDBHelper[]{BillNoticeDBHelper.getInstance()});
                }
            }
        });
    }

    /**
     * 从数据库加载订单消息
     */
    private void loadNoticesFromDb() {
        // Does not touch loadCount; callers keep the counter rule themselves.
        new LoadNoticesTask().execute(new BillNoticeDBHelper[]{BillNoticeDBHelper.getInstance()});
    }

    @Override
    protected void onResume() {
        // The flag is a static set elsewhere when notices were cleared. A reload is started only
        // if none is counted as running. Otherwise the counter is raised so that the running load
        // triggers one more when it ends.
        if (MessageSettingActivity.BILL_NOTICE_IS_CLEAR) {
            //清除了数据，则从新加载数据
            L.e("BillBoticeActivity", "执行了这里");
            if (loadCount > 0) {
                loadCount++;
            } else {
                loadCount++;
                new LoadNoticesTask().execute(new BillNoticeDBHelper[]{BillNoticeDBHelper.getInstance()});
            }
        }
        super.onResume();
    }

    /**
     * Reloads the first ten rows and rebuilds the adapter, then runs a queued reload if the
     * counter says one is waiting.
     */
    class LoadNoticesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Works because callers pass a BillNoticeDBHelper[] as the params array itself; a
            // plain Object[] would throw here.
            return loadBillNotices((BillNoticeDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showBillNotices((List<BillNotice>) o);
        }

        protected List<BillNotice> loadBillNotices(BillNoticeDBHelper... params) {
            BillNoticeDBHelper helper = params[0];
            // Offset 0 reads the newest ten rows, sorted by timestamp in descending order.
            return helper.getBillNotices(0);
        }

        protected void showBillNotices(List<BillNotice> billNotices) {
            if (billNotices != null && !billNotices.isEmpty()) {
                for (BillNotice billNotice : billNotices) {
                    L.e("BillNoticeActivity", "数据库读取订单通知：" + billNotice.toString());
                }
            }
            // Replaces the shared list rather than clearing it, so more-loads that follow append
            // to this new list.
            BillNoticActivity.this.billNotices = billNotices;
            // Page one is what is now shown, so the next footer load starts at offset 10.
            pageIndex = 1;
            // User type "10" gets UserBillNoticeAdapter and every other type gets
            // BillNoticeAdapter. LoadMoreTask must notify the same one that is chosen here.
            if (!Constant.userInfo.getUserType().equals("10")) {
                billNoticeAdapter = new BillNoticeAdapter(BillNoticActivity.this, billNotices);
                lvBillNotice.setAdapter(billNoticeAdapter);
            } else {
                userBillNoticeAdapter = new UserBillNoticeAdapter(BillNoticActivity.this, billNotices);
                lvBillNotice.setAdapter(userBillNoticeAdapter);
            }

            // Closes a header pull that started this reload, after the same one-second delay.
            if (lvBillNotice.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            L.e("Error", e.toString(), e);
                        }

                    }
                }).start();
            }
            // Marks this load as done. If the count is still positive, at least one reload was
            // queued meanwhile, so one more is started through message 0.
            if (loadCount > 0) loadCount--;
            if (loadCount > 0) handler.sendEmptyMessage(0);

            // The clear flag is dropped only after a reload has finished, so onResume keeps seeing
            // it until then.
            if (MessageSettingActivity.BILL_NOTICE_IS_CLEAR) {
                MessageSettingActivity.BILL_NOTICE_IS_CLEAR = false;
            }
        }
    }

    class SaveNoticesTask extends AsyncTask {
        /**
         * Captured when the task is created, so a later reply that reassigns pushDetails cannot
         * change what this task saves.
         */
        private final List<PushDetailEntity> details = pushDetails;

        @Override
        protected Object doInBackground(Object[] params) {
            return saveBillNotices((BillNoticeDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSaveFinished((Boolean) o);
        }

        protected Boolean saveBillNotices(BillNoticeDBHelper... params) {
            BillNoticeDBHelper helper = params[0];
            // Runs off the main thread. The helper skips null entries and logs failing ones
            // instead of aborting the whole batch.
            helper.addBillNotice(details);
            return true;
        }

        protected void onSaveFinished(Boolean isSave) {
            // Same counter rule as onResume: start a reload now if none is counted as running,
            // otherwise queue one behind it.
            if (loadCount > 0) {
                loadCount++;
            } else {
                loadCount++;
                handler.sendEmptyMessage(0);
            }
            if (lvBillNotice.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            L.e("Error", e.toString(), e);
                        }

                    }
                }).start();
            }
        }
    }

    /**
     * Reads the next page from the database for a footer pull and appends it to the current list.
     */
    class LoadMoreTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return queryBillNotices((BillNoticeDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            appendBillNotices((List<BillNotice>) o);
        }

        protected List<BillNotice> queryBillNotices(BillNoticeDBHelper... params) {
            BillNoticeDBHelper helper = params[0];
            // With pageIndex 1 this reads offset 10, rows 11 to 20; after a non-empty result
            // pageIndex becomes 2 and the next pull reads offset 20.
            List<BillNotice> billNotices = helper.getBillNotices(pageIndex * 10);
            if (billNotices != null && !billNotices.isEmpty()) {
                for (BillNotice billNotice : billNotices) {
                    L.e("BillNoticeActivity", "更多：" + billNotice.toString());
                }
            }
            return billNotices;
        }

        protected void appendBillNotices(List<BillNotice> billNotices) {
            if (billNotices != null && !billNotices.isEmpty()) {
                // Appends to the list object that the current adapter was built with, then
                // notifies that adapter.
                BillNoticActivity.this.billNotices.addAll(billNotices);
                if (!Constant.userInfo.getUserType().equals("10")) {
                    billNoticeAdapter.notifyDataSetChanged();
                } else {
                    userBillNoticeAdapter.notifyDataSetChanged();
                }
                // Advanced only when rows came back, so after the "no more" message the next pull
                // asks for the same offset again.
                pageIndex++;
            } else {
                ToastUtils.getInstance().showMessage(BillNoticActivity.this, "没有更多订单通知了");
            }
            if (lvBillNotice.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            L.e("Error", e.toString(), e);
                        }

                    }
                }).start();
            }
        }
    }
}
