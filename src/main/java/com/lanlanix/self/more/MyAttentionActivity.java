/*
 * Shows the list of people a given user follows. onCreate reads the shown user's id from the
 * launching intent and titles the header. loadFollows then posts a queryUserFocusList request
 * carrying both the signed-in user's id and the shown id. A reply with return code "0000" goes to
 * MyFansActivity.setAdapter with type "attention", so this screen and the fans screen fill their
 * lists the same way.
 */
package com.lanlanix.self.more;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.FriendList;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * The people that the user passed under Constant.USER_SEQ_ID follows, as seen by the signed-in
 * user (queryUserFocusList, objUserId = the shown user).
 */
@ContentView(R.layout.activity_my_attention)
public class MyAttentionActivity extends BaseActivity {

    @ViewInject(R.id.hv_my_attention)
    private HeaderView headerView;
    @ViewInject(R.id.lv_my_attention)
    private ListView listView;
    @ViewInject(R.id.lly_my_attention)
    private LinearLayout rootLayout;

    /**
     * Kept so the anonymous callback can pass this screen as the Context for the toast and the
     * adapter.
     */
    private MyAttentionActivity activity;
    private String objUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity = this;
        objUserId = getIntent().getStringExtra(Constant.USER_SEQ_ID);
        // The own-list title is used when no id was passed or the id is the signed-in user's; any
        // other id gets the other-user title.
        headerView.setHtext(objUserId == null || objUserId.equals(Constant.userInfo.getUserSeqId()) ? "我的关注" : "TA的关注");
        loadFollows();
    }

    private void loadFollows() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("ServiceName", "queryUserFocusList");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("objUserId", objUserId);
        requestMap.put("BusiParams", busiParams);
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject successInfo) {
                ErrorInfo error = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                // Only "0000" fills the list; any other code leaves the list as it was and shows
                // no message.
                if ("0000".equals(error.getReturnCode())) {
                    JSONObject returnInfo = successInfo.getJSONObject("ReturnInfo");
                    MyFansActivity.setAdapter(activity, listView, rootLayout, JSON.parseArray(returnInfo.getString("ListOut"), FriendList.class), "attention", objUserId);
                }
            }

            @Override
            public void failure(HttpException error, JSONObject resultJSON) {
                ToastUtils.getInstance().showMessage(activity, "关注获取失败");
            }
        });
    }
}
