/*
 * Lists the circles of the user held in Constant.userInfo and opens a circle's home page when a
 * row is tapped. onCreate binds the views, sets the title and the click handler, then sends one
 * getCoterieInfosByUser request. The success callback fills myCircles and the adapter. The click
 * handler later picks the tapped row from myCircles by its position.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CircleListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The circles the user belongs to, opened from the address book's "my circles" row: the same
 * getCoterieInfosByUser request and rows as the circle tab, a tap opens the circle's home page.
 */
@ContentView(R.layout.activity_my_circle)
public class MyCircleActivity extends BaseActivity {

    @ViewInject(R.id.hv_my_circle)
    private HeaderView headerView;
    @ViewInject(R.id.lv_my_circle)
    private ListView circleListView;
    @ViewInject(R.id.tv_no_circle)
    private TextView emptyView;

    /**
     * Set only by a successful answer; the click handler reads the tapped row from it, so it must
     * be the same list the adapter was given.
     */
    private List<CircleInfo> myCircles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any @ViewInject field is used; headerView and circleListView
        // are null until then.
        ViewUtils.inject(this);
        headerView.setHtext("我的圈子");
        circleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyCircleActivity.this, CircleHomepageActivity.class);
                // Row i of the list is element i of myCircles, because the same list backs the
                // adapter.
                intent.putExtra("circle", myCircles.get(i));
                startActivity(intent);
            }
        });
        // Runs once per creation; nothing reloads the list afterwards.
        getCircles();
    }

    private void getCircles() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("ServiceName", "getCoterieInfosByUser");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        // Constant.userInfo must already hold the user when this screen opens.
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        // beginNum 0 and endNum 500 ask for one range from 0 to 500, with no further paging.
        busiParams.put("beginNum", 0);
        busiParams.put("endNum", 500);
        maps.put("BusiParams", busiParams);
        httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void success(JSONObject dataObj) {
                ErrorInfo errorInfo = JSON.parseObject(dataObj.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" fills the list; any other code leaves the screen as it
                // was and shows no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = dataObj.getJSONObject("ReturnInfo");
                    // A missing ReturnInfo gives a null list, which the next line treats as empty.
                    myCircles = returnInfo == null ? null : JSON.parseArray(returnInfo.getString("coterieList"), CircleInfo.class);
                    boolean empty = myCircles == null || myCircles.isEmpty();
                    // The empty text shows for a null or empty list and is hidden otherwise.
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    circleListView.setAdapter(new CircleListAdapter(myCircles, MyCircleActivity.this));
                }
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                // Network or HTTP failures only show a toast; the list and the empty text keep
                // their previous state.
                ToastUtils.getInstance().showMessage(MyCircleActivity.this, "获取失败");
            }
        });
    }
}
