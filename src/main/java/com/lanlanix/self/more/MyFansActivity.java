/*
 * Shows the fans of a given user and supplies the list-filling step that MyAttentionActivity also
 * uses. onCreate reads the shown user's id from the intent, records this screen in the static
 * instance, titles the header and calls loadFans. loadFans posts queryFocusUserList with the
 * signed-in and shown ids. A "0000" reply is parsed into FriendList items and passed to
 * setAdapter, which splits them into the card and relation-type lists that
 * CoterieMemberListAdapter takes. onDestroy releases instance.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.FriendList;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fans of the user passed under Constant.USER_SEQ_ID ("userType" is that user's type), as
 * seen by the signed-in user (queryFocusUserList, objUserId = the shown user).
 */
@ContentView(R.layout.activity_my_fans)
public class MyFansActivity extends BaseActivity {
    @ViewInject(R.id.hv_my_fans)
    private com.lanlanix.widget.HeaderView headerView;
    @ViewInject(R.id.lv_my_fans)
    private ListView listView;
    @ViewInject(R.id.lly_my_fans)
    private LinearLayout rootLayout;

    /** The open fans screen, finished by callers before they open another one. */
    public static MyFansActivity instance;
    private MyFansActivity activity;
    private String objUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity = this;
        // Overwrites any earlier fans screen's reference, so only the newest one opened is
        // reachable through instance.
        instance = this;
        objUserId = getIntent().getStringExtra(Constant.USER_SEQ_ID);
        // Here a missing id gets the plain title; only an id equal to the signed-in user's gets
        // the own-list title.
        headerView.setHtext(objUserId != null && objUserId.equals(Constant.userInfo.getUserSeqId()) ? "我的粉丝" : "粉丝");
        loadFans();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so destroying an older fans screen after a newer
        // one opened does not drop the newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void loadFans() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("ServiceName", "queryFocusUserList");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("objUserId", objUserId);
        requestMap.put("BusiParams", busiParams);
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            // Neither start nor progress shows anything on this screen.
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {
            }

            @Override
            public void success(JSONObject successInfo) {
                ErrorInfo error = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                // Other return codes leave the list untouched and show no toast.
                if ("0000".equals(error.getReturnCode())) {
                    JSONObject returnInfo = successInfo.getJSONObject("ReturnInfo");
                    setAdapter(activity, listView, rootLayout, JSON.parseArray(returnInfo.getString("ListOut"), FriendList.class), "fans", objUserId);
                }
            }

            @Override
            public void failure(HttpException error, JSONObject resultJSON) {
                ToastUtils.getInstance().showMessage(activity, "粉丝获取失败");
            }
        });
    }

    /** Lists the people of a fans or follows reply in listView, as the adapter's type ("fans", "attention") shows them. */
    static void setAdapter(Context activity, ListView listView, LinearLayout rootLayout, List<FriendList> list, String type, String objUserId) {
        // A null or empty reply clears the list rather than leaving the previous rows on screen.
        if (list == null || list.isEmpty()) {
            listView.setAdapter(null);
            return;
        }
        // The two lists are filled in step, so the relation type at each index belongs to the card
        // at the same index.
        List<UserCard> cards = new ArrayList<>();
        ArrayList<String> relType = new ArrayList<>();
        for (FriendList friend : list) {
            cards.add(friend.getUserCard());
            relType.add(friend.getRelType());
        }
        CoterieMemberListAdapter adapter = new CoterieMemberListAdapter(activity, cards, true);
        adapter.setRelType(relType);
        adapter.setType(type);
        adapter.setRootLayout(rootLayout);
        adapter.setObjUserId(objUserId);
        listView.setAdapter(adapter);
    }
}
