/*
 * Shows one list that switches between the current user's fans and the users they follow. onCreate
 * binds the views and then requests both lists from the server; each reply is stored in its own
 * field, and only the fans reply redraws the list by itself. Tapping a tab recolours the two
 * labels, points currentList at that tab's stored data and rebuilds the adapter, then records the
 * tab in currentTab. currentTab also picks the adapter's type string, so the order in which it
 * changes matters.
 */
package com.lanlanix.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.FriendList;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 粉丝关注界面
 */

public class FollowFansActivity extends BaseActivity {

    @Bind(R.id.lly_back)
    LinearLayout llyBack;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_follows)
    TextView tvFollows;
    @Bind(R.id.lv_fans_follows)
    ListView lvFansFollows;
    @Bind(R.id.lly_relationship)
    LinearLayout llyRelationship;
    private FollowFansActivity activity;
    /*currentList当前页面加载的是关注列表还是粉丝列表*/
    private List<FriendList> currentList = new ArrayList<>();
    /*currentTab当前加载的是粉丝还是关注---3为粉丝，2为关注*/
    private String currentTab = "1";
    /**
     * fansList and followsList start empty and are replaced whole by each successful reply, so a
     * tab tap before its reply shows no rows.
     */
    private List<FriendList> fansList=new ArrayList<>();
    private List<FriendList> followsList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_fans);
        // ButterKnife.bind must run before setupListView, which reads lvFansFollows.
        ButterKnife.bind(this);
        activity = this;
        setupListView();
        // Both requests start here without waiting for each other; their replies arrive later
        // through the callbacks.
        loadFans();//获取到list后设置关注适配器
        loadFollows();
    }
    @OnClick({R.id.tv_fans, R.id.lly_back, R.id.tv_follows})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fans://粉丝列表
                // A tap on the tab that is already selected does nothing. currentTab changes only
                // after showFansTab returns, so setAdapter sees the previous value: coming from
                // follows ("2") the adapter type is "fans", and from the start value "1" it is
                // "friends".
                if (!currentTab.equals("3")) {
                    showFansTab();
                    currentTab="3";
                }
                break;
            case R.id.lly_back:
                activity.finish();
                break;
            case R.id.tv_follows://关注列表
                // Same order as the fans case: setAdapter runs while currentTab still holds the
                // old value, for example "3" after the fans tab, which gives type "attention".
                if (!currentTab.equals("2")) {
                    showFollowsTab();
                    currentTab="2";
                }
                break;
        }
    }

    private void setupListView() {

        lvFansFollows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
    }

    private void loadFans() {
        // The request puts the logged-in user's id in BusiParams as both userSeqId and objUserId,
        // under the service name queryFocusUserList.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("ServiceName", "queryFocusUserList");
        Map<String, String> busiMap_Two = new HashMap<>();
        busiMap_Two.put("userSeqId", Constant.userInfo.getUserSeqId());
        //值和userSeqId一样
        busiMap_Two.put("objUserId", Constant.userInfo.getUserSeqId());
        requestMap.put("BusiParams", busiMap_Two);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {
            }

            @Override
            public void success(JSONObject successInfo) {
                ErrorInfo error = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = error.getReturnCode();
                // Any other return code is dropped without a message; a toast appears only from
                // failure.
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfo = successInfo.getJSONObject("ReturnInfo");
                    fansList = JSON.parseArray(returnInfo.getString("ListOut"), FriendList.class);
                    // A successful fans reply makes fans the displayed list and sets currentTab
                    // to fans, unless the follows tab is selected. The tab colours are not
                    // changed here. The adapter is built with the same type a fans tab tap gives.
                    if (!"2".equals(currentTab)) {
                        currentList=fansList;
                        currentTab="2";
                        setAdapter(currentList);
                        currentTab="3";//3是粉丝
                    }
                }

            }

            @Override
            public void failure(HttpException error, JSONObject resultJSON) {
                // Only a request failure reaches here; it shows a toast and leaves the stored list
                // unchanged.
                ToastUtils.getInstance().showMessage(activity, "粉丝获取失败");
            }
        });
    }

    private void loadFollows() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("ServiceName", "queryUserFocusList");
        Map<String, String> busiMap_Two = new HashMap<>();
        busiMap_Two.put("userSeqId", Constant.userInfo.getUserSeqId());
        //值和userSeqId一样
        busiMap_Two.put("objUserId", Constant.userInfo.getUserSeqId());
        requestMap.put("BusiParams", busiMap_Two);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {
            }

            @Override
            public void success(JSONObject successInfo) {
                ErrorInfo error = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = error.getReturnCode();
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfo = successInfo.getJSONObject("ReturnInfo");
                    // The follows reply only stores the list, which reaches the screen the next
                    // time the follows tab is shown.
                    followsList = JSON.parseArray(returnInfo.getString("ListOut"), FriendList.class);

                }

            }

            @Override
            public void failure(HttpException error, JSONObject resultJSON) {
                ToastUtils.getInstance().showMessage(activity, "关注获取失败");
            }
        });
    }

    protected void setAdapter(List<FriendList> list) {
        // A null or empty list sets a null adapter, which clears the rows instead of leaving the
        // previous tab's entries on screen.
        if (list != null && list.size() != 0) {
            List<UserCard> listNew = new ArrayList<>();
            ArrayList<String> relType = new ArrayList<>();
            // Both lists are filled in the same order, so relType at index i belongs to the user
            // card at index i.
            for (int i = 0; i < list.size(); i++) {
                listNew.add(list.get(i).getUserCard());
                relType.add(list.get(i).getRelType());
            }
            CoterieMemberListAdapter memberAdapter = new CoterieMemberListAdapter(activity, listNew,true);
            memberAdapter.setRelType(relType);
            if (currentTab.equals("3")){
                memberAdapter.setType("attention");
            }else if(currentTab.equals("2")){
                memberAdapter.setType("fans");
            }else if(currentTab.equals("1")){
                memberAdapter.setType("friends");
            }
            // Every adapter gets the same root layout and the logged-in user's id, whatever its
            // type.
            memberAdapter.setRootLayout(llyRelationship);
            memberAdapter.setObjUserId(Constant.userInfo.getUserSeqId());
            lvFansFollows.setAdapter(memberAdapter);
        } else {
            lvFansFollows.setAdapter(null);
        }
    }

    private void showFansTab() {
        tvFans.setTextColor(getResources().getColor(R.color.global_main));
        tvFollows.setTextColor(getResources().getColor(R.color.black));
        // currentList now refers to the same list object as fansList, not to a copy.
        currentList=fansList;
        setAdapter(currentList);
    }

    private void showFollowsTab() {
        tvFollows.setTextColor(getResources().getColor(R.color.global_main));
        tvFans.setTextColor(getResources().getColor(R.color.black));
        currentList=followsList;
        setAdapter(currentList);
    }
    /**
     * Reloads both lists. When the fans reply arrives it redraws and selects the fans list again,
     * unless the follows tab is selected.
     * The context argument is not read.
     */
    public void followrefresh(Context context) {
        loadFollows();
        loadFans();
    }
}
