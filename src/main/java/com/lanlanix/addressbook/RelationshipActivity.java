/*
 * Shows the current user's friends, fans and followed users in three list views, with one visible
 * at a time. Friends arrive as a JSON array in the launching intent's "friend" extra and are
 * converted on the spot; fans and follows come from the server, and each reply installs its own
 * adapter. Tab taps recolour the labels and switch the visible list view, and the fans and follows
 * tabs also request their lists again. Deleted friends arrive as EventBus events and are removed
 * from friendsData; the activity registers in setupListeners and unregisters in onDestroy.
 */
package com.lanlanix.addressbook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.OtherPeopleActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.FriendList;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 关系
 */
@ContentView(R.layout.activity_relationship)
public class RelationshipActivity extends BaseActivity implements View.OnClickListener {
    private RelationshipActivity activity;

    @ViewInject(R.id.lly_relationship)
    private LinearLayout relationshipLayout;
    @ViewInject(R.id.lly_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.tv_friends)
    private TextView friendsTab;
    @ViewInject(R.id.tv_fans)
    private TextView fansTab;
    @ViewInject(R.id.tv_follows)
    private TextView followsTab;
    @ViewInject(R.id.lv_friend)
    private ListView friendListView;
    @ViewInject(R.id.lv_fans)
    private ListView fansListView;
    @ViewInject(R.id.lv_attention)
    private ListView attentionListView;

    /**
     * The loading dialog is dismissed only in loadFriendsFromIntent, on both of its paths; the
     * fans and follows requests never touch it.
     */
    private Dialog loadingDialog;

    private boolean eliminate;
    /**
     * friendsData stays null when the intent carries no friends, which both the event handler and
     * setAdapter allow for.
     */
    private ArrayList<FriendList> friendsData; //接收的数据
    private List<FriendList> friendItems = new ArrayList<>();
    /**
     * fansItems and followItems are replaced by each successful reply, and the item click
     * listeners read them by row position.
     */
    private List<FriendList> fansItems = new ArrayList<>();
    private List<FriendList> followItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // ViewUtils.inject sets the layout from @ContentView and fills the @ViewInject fields, so
        // it must run before setupListeners and setAdapter touch the views.
        ViewUtils.inject(activity);
        loadingDialog = createDialog(activity, "加载中...");
        loadingDialog.show();
        // setupListeners registers this activity on the EventBus, and onDestroy undoes that.
        setupListeners();
        loadFriendsFromIntent();//从intent加载并解析数据
        loadFans();
        loadFollows();


    }

    private void loadFriendsFromIntent() {
        //1、接收数据
        String receiverData = getIntent().getStringExtra("friend");
        Log.e(TAG, "receiverData: " + receiverData);
        List<DocAddressBookBuyers.ListOutBean.FriendsBean> friendsBeen = JSONArray.parseArray(receiverData, DocAddressBookBuyers.ListOutBean.FriendsBean.class);
        if (friendsBeen == null) {
            Log.e(TAG, "好友null");
            loadingDialog.dismiss();
            return;
        } else {
            friendsData = new ArrayList<>();
            for (int i = 0; i < friendsBeen.size(); i++) {
                DocAddressBookBuyers.ListOutBean.FriendsBean friendsBean = friendsBeen.get(i);
                FriendList friend = new FriendList();
                // Every friend from the intent gets relType "3", and only the eight card fields
                // copied below reach the new UserCard.
                friend.setRelType("3");
                UserCard userCard = new UserCard();
                userCard.setUserSeqId(friendsBean.getUserCard().getUserSeqId());
                userCard.setUserFaceUrl(friendsBean.getUserCard().getUserFaceUrl());
                userCard.setUserName(friendsBean.getUserCard().getUserName());
                userCard.setDeptName(friendsBean.getUserCard().getDeptName());
                userCard.setCompanyName(friendsBean.getUserCard().getCompanyName());
                userCard.setProfessionalTitle(friendsBean.getUserCard().getProfessionalTitle());
                userCard.setUserLevel(friendsBean.getUserCard().getUserLevel());
                userCard.setUserType(friendsBean.getUserCard().getUserType());
                friend.setUserCard(userCard);
                friendsData.add(friend);
            }
        }
        // Type "1" selects friendListView, where the adapter gets type "friend".
        setAdapter(friendsData, "1");
        loadingDialog.dismiss();
    }

    /**
     * EventBus calls this on the main thread for each posted DelectFriend event. Friends whose
     * user id equals the event's object id are removed from friendsData, and the friends view is
     * rebuilt; once the list is empty the view shows no rows.
     */
    public void onEventMainThread(DhomeEvent.DelectFriend delect) {
        // There is nothing to update when no friends were loaded from the intent.
        if (friendsData == null) return;
        for (int i = 0; i < friendsData.size(); i++) {
            if (delect.getObjID().equals(friendsData.get(i).getUserCard().getUserSeqId()))
                friendsData.remove(i);
        }
        setAdapter(friendsData, "1");
    }

    /**
     * type selects the target list view: "1" for friends, "2" for fans, "3" for attention. A null
     * list leaves that view's previous adapter in place. An empty list clears that view's rows, for
     * example after the last friend is deleted.
     */
    protected void setAdapter(List<FriendList> temp, String type) {
        if (temp != null) {
            List<UserCard> listNew = new ArrayList<>();
            ArrayList<String> relType = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                listNew.add(temp.get(i).getUserCard());
                relType.add(temp.get(i).getRelType());
            }
            // Each call builds a new adapter whose card list and relType list keep the same index
            // order as temp.
            CoterieMemberListAdapter memberAdapter = new CoterieMemberListAdapter(activity, listNew, true);
            memberAdapter.setRelType(relType);
            memberAdapter.setRootLayout(relationshipLayout);
            memberAdapter.setObjUserId(Constant.userInfo.getUserSeqId());
            // A type other than "1", "2" or "3" builds the adapter but attaches it to no view.
            if (type.equals("3")) {//重新设置关注列表
                memberAdapter.setType("attention");
                attentionListView.setAdapter(memberAdapter);
            } else if (type.equals("2")) {//设置粉丝
                memberAdapter.setType("fans");
                fansListView.setAdapter(memberAdapter);
            } else if (type.equals("1")) {//设置朋友
                memberAdapter.setType("friend");
                friendListView.setAdapter(memberAdapter);
            }

        }
    }

    private void setupListeners() {
        EventBus.getDefault().register(this);
        //接收传过来的值
        eliminate = getIntent().getBooleanExtra("eliminate", false);
        fansTab.setOnClickListener(this);
        followsTab.setOnClickListener(this);
        friendsTab.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Each row click opens OtherPeopleActivity for that row's user. The position indexes the
        // list the adapter was built from, so friendsData, fansItems and followItems must change
        // only together with a call to setAdapter.
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OtherPeopleActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, friendsData.get(position).getUserCard().getUserSeqId());
                startActivity(intent);
            }
        });
        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OtherPeopleActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, fansItems.get(position).getUserCard().getUserSeqId());
                startActivity(intent);
            }
        });
        attentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OtherPeopleActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, followItems.get(position).getUserCard().getUserSeqId());
                startActivity(intent);
            }
        });
    }

    /**
     * 粉丝
     */
    private void loadFans() {
        // The logged-in user's id goes in as both userSeqId and objUserId under the service name
        // queryFocusUserList; loadFollows sends the same body to queryUserFocusList.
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
                // Only return code "0000" updates the list; other codes are dropped without a
                // toast, and only failure shows one.
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfo = successInfo.getJSONObject("ReturnInfo");
                    fansItems = JSON.parseArray(returnInfo.getString("ListOut"), FriendList.class);
                    // The reply replaces the fans adapter even while the fans view is hidden, so a
                    // later tab switch shows the latest data.
                    setAdapter(fansItems, "2");
                }

            }

            @Override
            public void failure(HttpException error, JSONObject resultJSON) {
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
                    followItems = JSON.parseArray(returnInfo.getString("ListOut"), FriendList.class);
                    // Type "3" puts the follows into attentionListView.
                    setAdapter(followItems, "3");
                }

            }

            @Override
            public void failure(HttpException error, JSONObject resultJSON) {
                ToastUtils.getInstance().showMessage(activity, "关注获取失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fans://粉丝列表
                showFansTab();
                break;
            case R.id.lly_back:
                activity.finish();
                break;
            case R.id.tv_follows://关注列表
                showFollowsTab();
                break;
            case R.id.tv_friends://好友列表
                showFriendsTab();
                break;
        }
    }

    private void showFansTab() {
        fansTab.setTextColor(getResources().getColor(R.color.global_main));
        friendsTab.setTextColor(getResources().getColor(R.color.black));
        followsTab.setTextColor(getResources().getColor(R.color.black));
        // Each fans tab tap sends a new request; the view appears at once with its previous
        // adapter, which the reply then replaces.
        loadFans();
        fansListView.setVisibility(View.VISIBLE);
        friendListView.setVisibility(View.GONE);
        attentionListView.setVisibility(View.GONE);
    }

    private void showFollowsTab() {
        followsTab.setTextColor(getResources().getColor(R.color.global_main));
        friendsTab.setTextColor(getResources().getColor(R.color.black));
        fansTab.setTextColor(getResources().getColor(R.color.black));
        // As with fans, each tap sends the follows request again, and the reply swaps the adapter
        // of the view that is already visible.
        loadFollows();
        attentionListView.setVisibility(View.VISIBLE);
        friendListView.setVisibility(View.GONE);
        fansListView.setVisibility(View.GONE);
    }

    /**
     * The friends tab reloads nothing; its rows change only through the intent data and
     * DelectFriend events.
     */
    private void showFriendsTab() {
        friendsTab.setTextColor(getResources().getColor(R.color.global_main));
        followsTab.setTextColor(getResources().getColor(R.color.black));
        fansTab.setTextColor(getResources().getColor(R.color.black));
        friendListView.setVisibility(View.VISIBLE);
        fansListView.setVisibility(View.GONE);
        attentionListView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // This undoes the register call in setupListeners, so later DelectFriend events no longer
        // reach this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
