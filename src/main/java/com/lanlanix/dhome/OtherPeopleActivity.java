/*
 * Shows another user's detail page: the viewed user's id arrives in the Intent under
 * Constant.USER_SEQ_ID and is sent with the signed-in user's id to the queryUserHomePage service.
 * The userName in the reply's ReturnInfo.ListOut then fills the name view.
 */
package com.lanlanix.dhome;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 他人的详细资料(USER_SEQ_ID)
 */
@ContentView(R.layout.activity_other_people)
public class OtherPeopleActivity extends BaseActivity {
    @ViewInject(R.id.hv_other_people)
    private HeaderView headerView;
    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("详细资料");
        // When the extra is missing this is null, and it goes into BusiParams as null.
        String objUserId = getIntent().getStringExtra(Constant.USER_SEQ_ID);
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queryUserHomePage");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userId", Constant.userInfo.getUserSeqId());
        busiMap.put("objUserId", objUserId);
        map.put("BusiParams", busiMap);
        // The failure callback is empty, so on error the name view keeps its layout text and no
        // message is shown.
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException error, JSONObject json) {
            }

            @Override
            public void success(JSONObject json) {
                JSONObject listOut = json.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                // ListOut may be absent from ReturnInfo; then the name view is left unchanged.
                if (listOut != null) {
                    nameText.setText(listOut.getString("userName"));
                }
            }
        });
    }
}
