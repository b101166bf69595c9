/*
 * Shows the current user's blacklist. On create it posts a queryDefriends request for the user's
 * sequence id. On a "0000" reply it turns each ListOut entry's userCard JSON into a UserCard and
 * shows them through CoterieMemberListAdapter. Request failures and empty or missing lists leave
 * the list view without an adapter.
 */
package com.lanlanix.self.more;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的黑名单界面
 */
@ContentView(R.layout.activity_blacklist)
public class BlacklistAcivity extends BaseActivity {
    /**
     * Context for the adapter inside the callback, where this refers to the callback object.
     */
    private BlacklistAcivity activity;

    @ViewInject(R.id.hv_blacklist)
    private HeaderView headerView;
    @ViewInject(R.id.lv_blacklist)
    private ListView listView;

    private String className = this.getClass().getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        initViews();
    }

    private void initViews() {
        headerView.setHtext("黑名单");
        loadBlacklist();
    }

    private void loadBlacklist() {
        Map<String,Object> bodyParams = new HashMap<>();
        bodyParams.put("ServiceName","queryDefriends");
        Map<String,Object> busiParams = new HashMap<>();
        // The user is read from ConstantUser when the request is built.
        busiParams.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        bodyParams.put("BusiParams",busiParams);

        httpPost(bodyParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Failures are ignored, so the list stays without content.
            @Override
            public void failure(HttpException error, JSONObject errorObject) {

            }

            @Override
            public void success(JSONObject returnJson) {
                ErrorInfo errorInfo = JSON.parseObject(returnJson.getString("ErrorInfo"),ErrorInfo.class);

                if("0000".equals(errorInfo.getReturnCode())){
                    JSONObject returnInfoJson = returnJson.getJSONObject("ReturnInfo");

                    // ListOut is checked as a string first, so a missing or blank value is skipped
                    // before it is parsed as an array.
                    if(returnInfoJson.getString("ListOut") != null && !returnInfoJson.getString("ListOut").equals("")){
                        JSONArray listArray = returnInfoJson.getJSONArray("ListOut");

                        if(listArray != null && !listArray.isEmpty()){
                            ArrayList<UserCard> itemList = new ArrayList<>();
                            // Order is kept: e.g. two ListOut entries give two UserCards in the
                            // same order, each parsed from that entry's userCard string.
                            for(int i = 0; i < listArray.size(); i++){
                                itemList.add(JSON.parseObject(listArray.getJSONObject(i).getString("userCard"),UserCard.class));
                            }

                            // The adapter is built only when at least one entry exists.
                            CoterieMemberListAdapter memberListAdapter = new CoterieMemberListAdapter(activity,itemList,true);
                            listView.setAdapter(memberListAdapter);
                        }
                    }
                }
            }
        });
    }
}
