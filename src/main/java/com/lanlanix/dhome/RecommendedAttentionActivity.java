/*
 * Shows recommended entries in a pull-up list loaded from the getRecommendList service, with a
 * skip button and a search entry. onCreate injects the views, and initViews shows the loading
 * dialog and reads the user from Constant.userInfo. Then loadRecommend fetches the first page with
 * basePkId "0", and setListeners wires up pull-up and search. Each pull-up calls getMoreData,
 * which requests the page after the last loaded item's pkId and appends it to recommendList, the
 * list the adapter displays.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.RecommendedAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.duser.addressbook.AddFriendActivity;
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

@ContentView(R.layout.activity_recommended_attention)
public class RecommendedAttentionActivity extends BaseActivity {
    @ViewInject(R.id.hv_recommended)
    private HeaderView headerView;
    @ViewInject(R.id.lv_recommended)
    private PullToRefreshListView listView;
    private RecommendedAttentionActivity activity;
    private UserInfo userInfo;
    /**
     * Replaced on the first load and extended on each later page; getMoreData reads its last
     * element as the paging cursor.
     */
    private List<RecommendInfo>recommendList;
    private RecommendedAdapter adapter;
    @ViewInject(R.id.rl_search)
    private RelativeLayout searchLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // activity is assigned before initViews because it is the Context for the dialog and for
        // the skip handler.
        activity=this;
        // initViews must run before loadRecommend, which reads userInfo and uses the dialog
        // created here.
        initViews();
        loadRecommend(null, true);
        setListeners();
    }

    private void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The footer check only logs; getMoreData runs on every refresh either way.
                if (listView.isFooterShown()) {
                    Log.i("", "进行上拉, 需要获得更多的数据");
                }
                getMoreData();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                Intent intent=new Intent(activity, AddFriendActivity.class);
                intent.putExtra("title", "搜索");
                intent.putExtra("recommendedEntry","recommendedEntry");
                startActivity(intent);
            }
        });
    }

    protected void getMoreData() {
        // With nothing loaded, no request is made, so the refresh indicator is stopped here or it
        // would keep spinning. Otherwise the last item's pkId becomes the cursor, e.g. after 20
        // items the twentieth item's pkId is sent.
        if (recommendList == null || recommendList.size()==0){
            if (listView.isRefreshing()){
                listView.onRefreshComplete();
            }
            Log.i("","没有推荐的圈子或人");
        }else {
            loadRecommend(recommendList.get(recommendList.size()-1).getPkId(),false);
        }
    }

    /**
     * The request nests BusiParams under ServiceName. beginNum and endNum are fixed at "0" and
     * "20", so pages differ only by basePkId: "0" when isRefresh is true, otherwise the given
     * cursor.
     */
    private void loadRecommend(String basePkId,final boolean isRefresh) {
        HashMap<String,Object>params=new HashMap<String,Object>();
        params.put("ServiceName","getRecommendList");
        Map<String,Object>busiParams=new HashMap<String,Object>();
        busiParams.put("userSeqId",userInfo.getUserSeqId());
        if (isRefresh){
            busiParams.put("basePkId","0");
        } else {
            busiParams.put("basePkId",basePkId);
        }
        busiParams.put("beginNum","0");
        busiParams.put("endNum","20");
        params.put("BusiParams",busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error) {
                // The pull indicator is completed on both failure and success, so a failed page
                // does not leave it spinning.
                if (listView.isRefreshing()){
                    listView.onRefreshComplete();
                }
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject result) {
                if (listView.isRefreshing()){
                    listView.onRefreshComplete();
                }
                ErrorInfo errorInfo=JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" touches the list; any other code just closes the dialog
                // and keeps the current items.
                if ("0000".equals(errorInfo.getReturnCode())){
                    JSONObject returnJson=result.getJSONObject("ReturnInfo");
                    if (isRefresh) {
                        // A refresh replaces the list and builds a new adapter around it.
                        recommendList = JSON.parseArray(returnJson.getString("recommendList"), RecommendInfo.class);
                        adapter=new RecommendedAdapter(activity,recommendList);
                        listView.setAdapter(adapter);
                        dialog.dismiss();
                    }else {
                        Log.i("","获得更多item");
                        List<RecommendInfo>list=JSON.parseArray(returnJson.getString("recommendList"), RecommendInfo.class);
                        // getMoreData only reaches this branch with a non-empty recommendList, so
                        // addAll always has a list to extend before the adapter is updated.
                        recommendList.addAll(list);
                        adapter.setList(recommendList);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    dialog.dismiss();
                }
            }
        });


    }

    private void initViews(){
        dialog=createDialog(activity, "加载中...");
        dialog.show();
        userInfo= Constant.userInfo;
        headerView.setHtext("推荐关注");
        // Skip opens MainActivity and finishes any open NewLoginActivity, AboutYouActivity and
        // IWantActivity, then this screen.
        headerView.showTextBtn("跳过", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                startActivity(new Intent(activity, MainActivity.class));
                if (NewLoginActivity.instance!=null) {
                    NewLoginActivity.instance.finish();
                }
                if (AboutYouActivity.instance!=null) {
                    AboutYouActivity.instance.finish();
                }
                if (IWantActivity.instance!=null) {
                    IWantActivity.instance.finish();
                }
                activity.finish();
            }
        });
        // Only pull-up is enabled, so the refresh listener fires solely for loading more items.
        listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }
    @Override
    protected void onDestroy() {
        // Clears NewLoginActivity's static reference whenever this screen is destroyed.
        NewLoginActivity.instance = null;
        super.onDestroy();
    }
}
