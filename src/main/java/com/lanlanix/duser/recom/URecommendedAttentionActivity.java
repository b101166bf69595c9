/*
 * Shows a paged list of recommended items fetched from the getRecommendList service, with a header
 * whose finish button moves on to the main screen. onCreate sets up the views and the user, then
 * loads the first page, which replaces the list and adapter. Pulling up loads the page after the
 * last shown item, which is appended to the same list. A loading dialog shown in initView stays up
 * until the first request ends.
 */
package com.lanlanix.duser.recom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.RecommendedAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.AboutYouActivity;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.NewUserLoginActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.RecommendInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class URecommendedAttentionActivity extends BaseActivity {
    /**
     * Kept so inner listeners and callbacks can reach the activity as a Context.
     */
    private URecommendedAttentionActivity activity;

    /**
     * Shared by first load and paging: the first load assigns it, later pages append to it, and
     * its last element supplies the paging key.
     */
    private List<RecommendInfo> recommendList;

    private RecommendedAdapter adapter;

    private UserInfo userInfo;

    @Bind(R.id.hv_recommended)
    HeaderView hvRecommended;
    @Bind(R.id.lv_recommended)
    PullToRefreshListView lvRecommended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_attention);
        ButterKnife.bind(this);
        activity = this;

        initView();
        // Must follow initView, which assigns userInfo that the request reads and creates the
        // dialog the callbacks dismiss; true asks for a fresh first page.
        requestRecommendList(null, true);
        initRefreshListener();
    }

    /**
     * 初始化上拉刷新监听
     */
    private void initRefreshListener() {
        lvRecommended.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only logs; getMoreData runs on every refresh whether or not the footer is shown.
                if (lvRecommended.isFooterShown()) {
                    Log.i("", "进行上拉, 需要获得更多的数据");
                }
                getMoreData();
            }
        });
    }

    /**
     * 获得更多数据
     */
    protected void getMoreData() {
        // With no items there is no last pkId to page from, so the spinner is stopped and nothing
        // is requested.
        if (recommendList == null || recommendList.size() == 0) {
            if (lvRecommended.isRefreshing()) {
                lvRecommended.onRefreshComplete();
            }
            Log.i("", "没有推荐的圈子或人");
            return;
        }

        // 发请求拿到更多的数据
        requestRecommendList(recommendList.get(recommendList.size() - 1).getPkId(), false);
    }

    /**
     * flag true loads the first page and replaces the list; false appends the page after basePkId.
     * basePkId is ignored when flag is true.
     */
    private void requestRecommendList(final String basePkId, final boolean flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "getRecommendList");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", userInfo.getUserSeqId());
        // "0" is sent for the first page, so the server starts from the beginning.
        if (flag) {
            busiParams.put("basePkId", "0");
        } else {
            busiParams.put("basePkId", basePkId);
        }
        // Every request asks for the window 0 to 20, relative to basePkId.
        busiParams.put("beginNum", "0");
        busiParams.put("endNum", "20");

        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {}

            @Override
            public void loading(long total, long current, boolean isUploading) {}

            @Override
            public void failure(HttpException exception, JSONObject response) {
                // The refresh spinner is stopped first in both outcomes so the list never stays
                // stuck refreshing.
                if (lvRecommended.isRefreshing()) {
                    lvRecommended.onRefreshComplete();
                }
                Log.e(TAG, "log:" + response.toString());
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject response) {
                if (lvRecommended.isRefreshing()) {
                    lvRecommended.onRefreshComplete();
                }
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" counts as success; any other code just closes the
                // dialog.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    if (flag) {
                        // A new adapter is built because the list object itself is replaced.
                        recommendList = JSON.parseArray(returnInfo.getString("recommendList"), RecommendInfo.class);
                        adapter = new RecommendedAdapter(activity, recommendList);
                        lvRecommended.setAdapter(adapter);
                        dialog.dismiss();
                    } else {
                        Log.i("", "获得更多item");
                        List<RecommendInfo> list = JSON.parseArray(returnInfo.getString("recommendList"), RecommendInfo.class);
                        // Appends to the existing list and tells the adapter to redraw, keeping
                        // the scroll position.
                        recommendList.addAll(list);
                        adapter.setList(recommendList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        // The dialog stays open until the first request's callback dismisses it.
        dialog  = createDialog(activity, "加载中...");
        dialog.show();

        userInfo = Constant.userInfo;

        hvRecommended.setHtext("推荐关注");
        hvRecommended.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                startActivity(new Intent(activity, UserMainActivity.class));
                // Closes the earlier onboarding screens if they are still alive, so back does not
                // return to them from the main screen.
                if (NewUserLoginActivity.instance != null) {
                    NewUserLoginActivity.instance.finish();
                }

                if (AboutYouActivity.instance != null) {
                    AboutYouActivity.instance.finish();
                }
                activity.finish();
            }
        });

        // Only pulling up triggers the refresh listener, which is used here to load more, not to
        // reload.
        lvRecommended.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }
}
