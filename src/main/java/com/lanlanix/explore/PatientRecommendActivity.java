/*
 * Shows the current user's recommended patients in a pull-to-refresh list that is filled from a
 * local database, which a server request keeps up to date. On start, InitLoadTask reads at most
 * ten rows from the database. At the same time requestRecommendList fetches pushes of type 9,
 * SaveToDbTask writes them to the database, and then the first page is read again. Pulling the
 * header repeats the fetch, and pulling the footer appends the next ten rows through LoadMoreTask.
 * The tasks and callbacks meet on the main thread through handler and share pendingLoads,
 * patients, adapter and pageIndex.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.PatientRecommendAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.PatientRecommend;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * 患者推荐信息处理
 */
public class PatientRecommendActivity extends BaseActivity {
    /**
     * Counts first-page reloads that are running or queued. A new request while the count is above
     * zero only increments it. Each finished InitLoadTask decrements it and starts one more reload
     * if any remain. Example: the first load is running (1), a save finishes (2), the load ends
     * (1) and one reload starts, which ends at 0.
     */
    private int pendingLoads = 0;
    private PatientRecommendActivity activity;
    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.lv_recommend_patient)
    PullToRefreshListView lvRecommendPatient;
    private List<PatientRecommend> patients;
    private PatientRecommendAdapter adapter;
    /**
     * Number of ten-row pages currently shown. LoadMoreTask reads from offset pageIndex * 10, so
     * after the first page it reads rows 10 to 19.
     */
    private int pageIndex = 1;
    /**
     * Latest server list. SaveToDbTask copies this reference when it is created.
     */
    private List<PushDetailEntity> pushDetails;

    /**
     * Created with the activity on the main thread, so both messages run there: 0 reloads the
     * first page from the database and 1 ends the refresh animation. Background threads post 1
     * after sleeping for a second, so the indicator stays visible briefly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadFromDb();
                    break;

                case 1:
                    lvRecommendPatient.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = PatientRecommendActivity.this;
        setContentView(R.layout.activity_patient_recommend);
        ButterKnife.bind(this);
        // Without a logged-in user id, the requests and queries below have no user to filter on,
        // so the app is launched by package name and this screen closes.
        if (Constant.userInfo != null && null != Constant.userInfo.getUserSeqId()) {
            initView();
            setupRefresh();
            // The first load is counted before it starts, so a save that finishes during it queues
            // a reload instead of starting a second load in parallel.
            ++pendingLoads;
            loadFromDb();
            requestRecommendList();
        } else {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        }

    }

    private void setupRefresh() {
        lvRecommendPatient.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling the header fetches from the server, and paging resets when the list is
                // reloaded. Pulling the footer reads the next page from the local database only.
                if (lvRecommendPatient.isHeaderShown()) {
                    requestRecommendList();
                }
                if (lvRecommendPatient.isFooterShown()) {
                    loadMore();
                }
            }
        });
    }

    private void loadFromDb() {
        new InitLoadTask().execute(PatientRecommendDbHelper.getInstance());
    }

    private void loadMore() {
        try {
            new LoadMoreTask().execute(PatientRecommendDbHelper.getInstance());
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Posts a request for the user's pushes with inner type 9. On return code 0000 the ListOut
     * array is saved through SaveToDbTask, which leads to a first-page reload. An empty list or a
     * failure only stops the refresh animation.
     */
    private void requestRecommendList() {
        HashMap<String, Object> mapBIR = new HashMap<String, Object>();
        mapBIR.put("ServiceName", "queryPushMessageListByType2");
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", Constant.userInfo.getUserSeqId());
        param.put("innerPushType", 9);
        param.put("proMode", "true");
        mapBIR.put("BusiParams", param);
        DHttpService.httpPost(mapBIR, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDown) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorInfo) {
                if (lvRecommendPatient.isRefreshing()) {
                    // Waits a second off the main thread, then asks the handler to end the
                    // refresh.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                L.e("Error", e.toString(), e);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void success(JSONObject ret) {
                // ErrorInfo arrives as a JSON string inside the response and is parsed on its own,
                // apart from ReturnInfo.
                ErrorInfo errorInfo = JSON.parseObject(ret.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = ret.getJSONObject("ReturnInfo");
                    pushDetails = JSON.parseArray(returnInfo.getString("ListOut"), PushDetailEntity.class);
                    if (null != pushDetails && !pushDetails.isEmpty()) {
                        try {
                            // The task snapshots pushDetails when it is constructed, so a later
                            // response that replaces the field does not change what this task
                            // writes.
                            new SaveToDbTask().execute(PatientRecommendDbHelper.getInstance());
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                            if (lvRecommendPatient.isRefreshing()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                            handler.sendEmptyMessage(1);
                                        } catch (InterruptedException e) {
                                            L.e("Error", e.toString(), e);
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                }).start();
                            }
                        }
                    } else {
                        if (lvRecommendPatient.isRefreshing()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(1);
                                    } catch (InterruptedException e) {
                                        L.e("Error", e.toString(), e);
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        hvTitle.setHtext("患者推荐");
        hvTitle.showImageLLy(R.drawable.ic_nav_messageset_2x,
                new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        Intent intent = new Intent(activity,
                                MessageSettingActivity.class);
                        // Type 9 matches the innerPushType of the server request, so the settings
                        // screen opens for this message category.
                        intent.putExtra("messageType", 9);
                        intent.putExtra("messageTitle", "患者推荐");
                        startActivity(intent);
                    }
                });
        // BOTH turns on both pull directions; setupRefresh tells them apart.
        lvRecommendPatient.setMode(PullToRefreshBase.Mode.BOTH);
        // The first proxy gets the pull-down label and the second the pull-up label. The last two
        // calls set the refreshing and release labels on both.
        lvRecommendPatient.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvRecommendPatient.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvRecommendPatient.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvRecommendPatient.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        // The location client is optional on the application; onDestroy stops it under the same
        // null check.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        }
    }

    @Override
    protected void onResume() {
        // When the flag is set, the first page is reloaded, or queued behind a running load under
        // the same pendingLoads rule. showList clears the flag afterwards.
        if (MessageSettingActivity.PATIENT_IS_CLEAR) {
            if (pendingLoads > 0) {
                ++pendingLoads;
            } else {
                ++pendingLoads;
                new InitLoadTask().execute(PatientRecommendDbHelper.getInstance());
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        GeocodeUtil.getInstance().recycleSearch();
        super.onDestroy();
    }

    class SaveToDbTask extends AsyncTask<PatientRecommendDbHelper, Void, Boolean> {
        /**
         * Captured when the task is constructed on the main thread, before doInBackground runs.
         */
        private final List<PushDetailEntity> details = pushDetails;

        @Override
        protected Boolean doInBackground(PatientRecommendDbHelper... params) {
            return saveToDb(params);
        }

        protected Boolean saveToDb(PatientRecommendDbHelper... params) {
            params[0].addPatient(details); // 将数据插入到数据库

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onSaved(success);
        }

        /**
         * On success a first-page reload is started through the handler, or queued if one is
         * already running, so the newly saved rows appear.
         */
        protected void onSaved(Boolean success) {
            if (success) {
                if (pendingLoads > 0) {
                    ++pendingLoads;
                } else {
                    handler.sendEmptyMessage(0);
                    ++pendingLoads;
                }
            } else {
                if (lvRecommendPatient.isRefreshing()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                L.e("Error", e.toString(), e);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Replaces the list with the first database page and settles the pendingLoads queue.
     */
    class InitLoadTask extends AsyncTask<PatientRecommendDbHelper, Void, List<PatientRecommend>> {
        @Override
        protected List<PatientRecommend> doInBackground(PatientRecommendDbHelper... params) {
            return queryAll(params);
        }

        protected List<PatientRecommend> queryAll(PatientRecommendDbHelper... params) {
            // Always reads the first page (offset 0, at most 10 rows). showList keeps the result in
            // patients so that LoadMoreTask can append to it.
            return PatientRecommendDbHelper.getInstance().getPatientList(0);
        }

        @Override
        protected void onPostExecute(List<PatientRecommend> patients) {
            showList(patients);
        }

        /**
         * A new adapter over the fresh list drops any pages that LoadMoreTask added, which is why
         * pageIndex returns to 1.
         */
        protected void showList(List<PatientRecommend> recommendLists) {
            patients = recommendLists;
            pageIndex = 1;
            adapter = new PatientRecommendAdapter(activity, recommendLists);
            lvRecommendPatient.setAdapter(adapter);
            if (lvRecommendPatient.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                            handler.sendEmptyMessage(1);
                        }
                    }
                }).start();
            }
            // Decrementing and then checking again means each queued request triggers one more
            // reload through message 0.
            if (pendingLoads > 0) {
                --pendingLoads; // 还有未完成的加载，计数减1
            }
            if (pendingLoads > 0) {
                handler.sendEmptyMessage(0);
            }
            // Clearing the flag stops the next onResume from reloading again.
            if (MessageSettingActivity.PATIENT_IS_CLEAR) {
                MessageSettingActivity.PATIENT_IS_CLEAR = false;
            }
        }
    }

    class LoadMoreTask extends AsyncTask<PatientRecommendDbHelper, Void, List<PatientRecommend>> {
        @Override
        protected List<PatientRecommend> doInBackground(PatientRecommendDbHelper... params) {
            return queryMore(params);
        }

        protected List<PatientRecommend> queryMore(PatientRecommendDbHelper... params) {
            // Example: with two pages shown, pageIndex is 2, so rows 20 to 29 are read. An empty
            // result means there is no further data.
            return PatientRecommendDbHelper.getInstance().getPatientList(pageIndex * 10);
        }

        @Override
        protected void onPostExecute(List<PatientRecommend> patients) {
            showMore(patients);
        }

        /**
         * pageIndex advances only when rows arrive, so an empty page is read again on the next
         * pull. Appending to patients updates the display because showList gave the adapter that
         * same list.
         */
        protected void showMore(List<PatientRecommend> recommendLists) {
            if (lvRecommendPatient.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                        }
                    }
                }).start();

                if (null != recommendLists && !recommendLists.isEmpty()) {
                    patients.addAll(recommendLists);
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                } else {
                    ToastUtils.getInstance().showMessage(activity, "没有更多推荐患者记录了");
                }
            }
        }
    }
}
