/*
 * Shows the signed-in user's order evaluation notices from a local store and keeps that store in
 * step with the server. On start it reads the first ten stored rows on a background task and, at
 * the same time, posts a request for push messages of type 15. A reply with return code 0000 and a
 * non-empty list is written to the store by SaveTask, which then causes a reload from the store.
 * Pulling down repeats the request, and pulling up appends the next ten stored rows. The tasks
 * share the fields pendingTasks, page, notices and adapter, and each refresh indicator is closed
 * through the handler after a one-second pause.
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
import com.lanlanix.adapter.EvaluationNoticeAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluationNotice;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class EvaluationNoticeActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; both fields are null until that call has run.
     */
    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.lv_evaluation_notice)
    PullToRefreshListView lvEvaluationNotice;

    /**
     * Number of ten-row pages now shown. LoadTask resets it to 1, and LoadMoreTask reads from
     * offset page * 10 and adds one on success; for example, page 2 reads stored rows 21 to 30.
     */
    private int page = 1;
    private List<EvaluationNotice> notices;
    private EvaluationNoticeAdapter adapter;

    /**
     * Holds the most recent non-empty server list; each SaveTask takes its own reference to it
     * when the task is constructed.
     */
    private List<PushDetailEntity> pushDetails;

    /**
     * Counts database reloads still owed. LoadTask takes one off when it finishes and starts
     * another load if any remain; SaveTask adds one and starts a load only when none was owed. For
     * example, the first load sets it to 1, a save that finishes during that load raises it to 2,
     * the load's end drops it to 1 and starts a reload, and that reload's end drops it to 0, so
     * loads never overlap.
     */
    private int pendingTasks;

    /**
     * Created on the main thread, so its messages run there; the sleeping worker threads post to
     * it because the list view may only be touched on that thread. Message 0 reloads from the
     * store and message 1 closes the refresh indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadFromDatabase();
                    break;
                case 1:
                    lvEvaluationNotice.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A new task object is needed for every load because an AsyncTask instance can execute only
     * once.
     */
    private void loadFromDatabase() {
        new LoadTask().execute(new EvaluationNoticeDBHelper[]{EvaluationNoticeDBHelper.getInstance()});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_notice);
        ButterKnife.bind(this);
        // Every request and query below reads the user's sequence id, so nothing is started
        // without one.
        if (Constant.userInfo != null && Constant.userInfo.getUserSeqId() != null) {
            initViews();
            // The first load is counted before it starts, so a SaveTask that finishes meanwhile
            // queues a reload instead of starting a second load alongside it.
            pendingTasks++;
            loadFromDatabase();
            requestNotices();
            initRefreshListener();
        } else {
            // Without a signed-in user, the screen passes this package name to AppUtil.startAPP
            // and closes, leaving views and tasks uninitialised.
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        }
    }

    private void initRefreshListener() {
        lvEvaluationNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down asks the server again; paging restarts when the list is reloaded
                // from the database. Pulling up only reads the next ten stored rows.
                if (lvEvaluationNotice.isHeaderShown()) {
                    requestNotices();
                }

                // The two checks are independent; whichever end of the list is showing decides
                // what runs.
                if (lvEvaluationNotice.isFooterShown()) {
                    new LoadMoreTask().execute(new EvaluationNoticeDBHelper[]{EvaluationNoticeDBHelper.getInstance()});
                }
            }
        });
    }

    private void requestNotices() {
        // The server call is described by a service name plus a nested BusiParams map carrying the
        // recipient id and message type 15, the same type passed to the settings screen.
        Map<String, Object> taskMap = new HashMap<>();
        taskMap.put("ServiceName", "queryPushMessageListByType2");
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("toUserId", Constant.userInfo.getUserSeqId());
        bizMap.put("innerPushType", 15);
        bizMap.put("proMode", "true");
        taskMap.put("BusiParams", bizMap);
        DHttpService.httpPost(taskMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isupload) {

            }

            @Override
            public void failure(HttpException error, JSONObject jsonObject) {
                // The refresh indicator is only open after a pull; the request sent from onCreate
                // has none to close, so the delayed close is scheduled only in that case.
                if (lvEvaluationNotice.isRefreshing()) {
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
                // The toast shows on every failure, and the store is left untouched, so the list
                // keeps whatever rows it already shows.
                ToastUtils.getInstance().showMessage(EvaluationNoticeActivity.this, "获取最新订单评价通知失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo error = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code 0000 is acted on; any other code drops the reply without a
                // message or a refresh close.
                if ("0000".equals(error.getReturnCode())) {
                    //decode json
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    pushDetails = JSON.parseArray(returnInfo.getString("ListOut"), PushDetailEntity.class);
                    // An empty or missing list writes nothing and only ends a pull in progress.
                    if (pushDetails == null || pushDetails.isEmpty()) {
                        if (lvEvaluationNotice.isRefreshing()) {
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

                    } else {
                        for (PushDetailEntity pushDetail : pushDetails) {
                            L.e("EvaluationNoticeActivity", pushDetail.toString());
                        }
                        // SaveTask keeps the list it is created with, so a later reply does not
                        // replace it.
                        new SaveTask().execute(new EvaluationNoticeDBHelper[]{EvaluationNoticeDBHelper.getInstance()});
                    }
                }
            }
        });
    }

    private void initViews() {
        hvTitle.setHtext("订单评价通知");
        hvTitle.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent2Setting = new Intent(instance, MessageSettingActivity.class);
                intent2Setting.putExtra("messageType", 15);
                intent2Setting.putExtra("messageTitle", "订单评价通知");
                startActivity(intent2Setting);
            }
        });

        // BOTH enables pulling from the top (server request) and from the bottom (next stored
        // page).
        lvEvaluationNotice.setMode(PullToRefreshBase.Mode.BOTH);
        // The two flags pick which loading layout a proxy changes: (true, false) is the header
        // only, (false, true) the footer only, and (true, true) both.
        lvEvaluationNotice.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationNotice.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationNotice.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationNotice.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
    }

    /**
     * Reads the first ten stored rows off the main thread and rebuilds the list from them; the raw
     * parameter array is cast to the helper array passed by every caller.
     */
    class LoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return queryAll((EvaluationNoticeDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showNotices((List<EvaluationNotice>) o);
        }

        protected List<EvaluationNotice> queryAll(EvaluationNoticeDBHelper... helpers) {
            // showNotices keeps it in the field, so LoadMoreTask appends to the same list object
            // the adapter receives.
            return helpers[0].getEvaluationNotices(0);
        }

        protected void showNotices(List<EvaluationNotice> notices) {
            if (notices != null && !notices.isEmpty()) {
                for (EvaluationNotice notice : notices) {
                    L.e("EvaluationNoticeActivity", "数据库读取订单评价通知：" + notice.toString());
                }
            }
            // A fresh adapter is built, instead of the old one being notified, because the list
            // object itself is replaced; paging restarts at 1 to match.
            EvaluationNoticeActivity.this.notices = notices;
            adapter = new EvaluationNoticeAdapter(notices, EvaluationNoticeActivity.this);
            lvEvaluationNotice.setAdapter(adapter);
            page = 1;
            if (lvEvaluationNotice.isRefreshing()) {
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

            // This load's owed count is settled first; anything still owed came from saves that
            // finished during it, so one more load is started.
            if (pendingTasks > 0) {
                pendingTasks--;
            }

            if (pendingTasks > 0) {
                handler.sendEmptyMessage(0);
            }

            // Lowers the shared flag in MessageSettingActivity once the list has been reloaded
            // from the store.
            if (MessageSettingActivity.EVALUATION_NOTICE_IS_CLEAR) {
                MessageSettingActivity.EVALUATION_NOTICE_IS_CLEAR = false;
            }
        }
    }

    /**
     * Writes the server list to the store in the background and then asks for a reload through the
     * pendingTasks count.
     */
    class SaveTask extends AsyncTask {

        private final List<PushDetailEntity> details = pushDetails;

        @Override
        protected Object doInBackground(Object[] params) {
            return saveNotices((EvaluationNoticeDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSaved((Boolean) o);
        }

        /**
         * Returns true whenever the helper returns, since the helper logs and skips rows that
         * fail.
         */
        protected Boolean saveNotices(EvaluationNoticeDBHelper... helpers) {
            helpers[0].addEvaluationNotice(details);
            return true;
        }

        /**
         * If a load is already owed, the count is only raised so the running load chain picks up
         * the new rows; otherwise this starts the load itself.
         */
        protected void onSaved(Boolean success) {
            if (pendingTasks > 0) {
                pendingTasks++;
            } else {
                pendingTasks++;
                handler.sendEmptyMessage(0);
            }

            if (lvEvaluationNotice.isRefreshing()) {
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
     * Pulls the next ten stored rows and adds them to the end of the list being shown.
     */
    class LoadMoreTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return queryMore((EvaluationNoticeDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            appendNotices((List<EvaluationNotice>) o);
        }

        protected List<EvaluationNotice> queryMore(EvaluationNoticeDBHelper... helpers) {
            // With page 1 the offset is 10, so rows 11 to 20 follow the ten already shown.
            List<EvaluationNotice> notices = helpers[0].getEvaluationNotices(page * 10);
            if (notices != null && !notices.isEmpty()) {
                for (EvaluationNotice notice : notices) {
                    L.e("EvaluationNoticeActivity", "更多：" + notice.toString());
                }
            }
            return notices;
        }

        /**
         * The rows are added to the same list object the adapter holds, so notifying the adapter
         * is enough. page only advances when rows came back, so an empty result retries the same
         * offset on the next pull.
         */
        protected void appendNotices(List<EvaluationNotice> notices) {
            if (notices != null && !notices.isEmpty()) {
                EvaluationNoticeActivity.this.notices.addAll(notices);
                adapter.notifyDataSetChanged();
                page++;
            } else {
                ToastUtils.getInstance().showMessage(EvaluationNoticeActivity.this, "没有更多订单评价通知了");
            }

            if (lvEvaluationNotice.isRefreshing()) {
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
