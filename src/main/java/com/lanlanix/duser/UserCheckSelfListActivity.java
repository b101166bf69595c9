/*
 * Lists self-check results for the symptom ids in the "sysptom" extra, with pull-down refresh and
 * pull-up paging. Every load goes through loadCheckList, which sends the paging cursor held in
 * lastServiceId and isNewQuery; the pull listeners set that cursor before calling it. A successful
 * response appends to results, and showResults then redisplays that list through a new adapter.
 * Pull-down clears the list and restarts from the beginning, while pull-up continues from the last
 * loaded service id; tapping a row opens UserServiceActivity for that row's service id.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserCheckResultAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCheckResultEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门诊服务自检列表的界面
 */

public class UserCheckSelfListActivity extends BaseActivity {
    @Bind(R.id.hv_checklist)
    HeaderView hvChecklist;
    @Bind(R.id.refresh_checkList)
    PullToRefreshListView refreshCheckList;
    private UserCheckSelfListActivity activity;
    private ListView listView;
    private String symptom;

    private String lastServiceId = "0";//上一次查询获取到的最后一条服务id
    private String isNewQuery = "true";//是否为新的查询
    /**
     * Holds every page loaded since the last pull-down; pages are appended, and both the adapter
     * and the row click handler read this same list.
     */
    private List<UserCheckResultEntity> results = new ArrayList<>();
    private UserCheckResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check_self_list);
        activity = this;
        ButterKnife.bind(activity);

        listView = refreshCheckList.getRefreshableView();
        refreshCheckList.setMode(PullToRefreshBase.Mode.BOTH);//设置可以下拉和上拉

        loadCheckList();
        bindListeners();
    }

    private void loadCheckList() {
        // The symptom is read again from the launching intent on each load, so every page queries
        // the same ids.
        symptom = getIntent().getStringExtra("sysptom");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryCheckByMySelfByPage");

        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("illIds", symptom);

        // Paging depends on baseId and isNew; startNumber stays "0" and pageSize stays "10" for
        // every page.
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("baseId", lastServiceId);
        pageMap.put("isNew", isNewQuery);
        pageMap.put("startNumber", "0");
        pageMap.put("pageSize", "10");
        busiMap.put("page", pageMap);

        paramsMap.put("BusiParams", busiMap);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject object) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取结果失败，请检查网络");
                // Stops the pull indicator only if one is showing, so the load from onCreate and a
                // pull-triggered load can share this path.
                if (refreshCheckList.isRefreshing()) {
                    refreshCheckList.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {//正常返回
                    JSONObject returnObj = object.getJSONObject("ReturnInfo");
                    String totalCount = returnObj.getString("totalCount");
                    List<UserCheckResultEntity> returnList = JSON.parseArray(returnObj.getString("ListOut"), UserCheckResultEntity.class);
                    Log.i("tag", totalCount);
                    Log.i("tag", String.valueOf(returnList));
                    // A zero totalCount or a missing ListOut is reported as the end of the list;
                    // results is left unchanged, so earlier pages stay visible.
                    if (Integer.valueOf(totalCount) != 0 && returnList != null) {//查询的服务不为空
                        // Appending instead of replacing turns pull-up pages into one growing
                        // list; pull-down clears results before it reloads.
                        results.addAll(returnList);
                        showResults(results);
                    } else {//查询返回的结果为空
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                        if (refreshCheckList.isRefreshing()) {
                            refreshCheckList.onRefreshComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示查询到的结果
     */
    private void showResults(List<UserCheckResultEntity> results) {
        hvChecklist.setHtext("症状自检");
        // The scroll position is captured before the adapter is swapped, because setAdapter resets
        // the list to the top; for example, a first visible row at position 8 shifted 20 pixels up
        // gives firstPos 8 and top -20, which are restored below.
        int firstPos = listView.getFirstVisiblePosition();
        View firstView = listView.getChildAt(0);
        int top = firstView == null ? 0 : firstView.getTop();
        resultAdapter = new UserCheckResultAdapter(activity, results);
        listView.setAdapter(resultAdapter);
        // Only pull-up loads restore the position; a new query starts from the top.
        if ("false".equals(isNewQuery)) {
            listView.setSelectionFromTop(firstPos, top);
        }

        if (refreshCheckList.isRefreshing()) {
            refreshCheckList.onRefreshComplete();
        }
    }

    private void bindListeners() {
        refreshCheckList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                lastServiceId = "0";
                isNewQuery = "true";
                // Clearing the list and notifying the current adapter before the request empties
                // the screen at once, so the response is appended to an empty list.
                results.clear();
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
                loadCheckList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // When nothing is loaded, pull-up behaves like a fresh query; otherwise the last
                // row's service id becomes the cursor, so rows ending in id 42 send baseId "42"
                // with isNew "false".
                if (results.size() == 0) {
                    lastServiceId = "0";
                    isNewQuery = "true";
                } else {
                    lastServiceId = results.get(results.size() - 1).getOfficeServiceId();
                    isNewQuery = "false";
                }

                loadCheckList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, UserServiceActivity.class);
                // The click position runs one ahead of the results index: position 1 opens
                // results.get(0).
                intent.putExtra("serviceID", results.get(i - 1).getOfficeServiceId());
                startActivity(intent);
            }
        });
    }

}
