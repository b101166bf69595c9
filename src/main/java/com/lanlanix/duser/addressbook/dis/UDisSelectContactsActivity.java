/*
 * Lets the user pick discussion members from two server lists, special-focus contacts and friends;
 * ids passed in through the intent start out selected. onCreate binds views, sets up the header
 * confirm button and reads the extras. It then shows a loading dialog that cannot be cancelled and
 * starts both requests; pendingRequests counts their answers and closes the dialog once both have
 * arrived. Confirming turns each adapter's selection into MemberInfo objects. Depending on the
 * enable extra, it either opens a RongIM discussion chat here or hands the list back to the caller
 * through the static members field and a result intent.
 */
package com.lanlanix.duser.addressbook.dis;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.addressbook.adapter.SelectAdapter1;
import com.lanlanix.addressbook.adapter.SelectAdapter2;
import com.lanlanix.addressbook.adapter.SepSelectAdapter;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.AddressListEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.BootstrapEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讨论组选择器
 * <p/>
 * 按特别关注、好友进行选择
 * 群成员不能为空
 */

public class UDisSelectContactsActivity extends BaseActivity {

    /**
     * Held so that anonymous listeners and callbacks can pass this activity as a Context.
     */
    private UDisSelectContactsActivity activity;
    @Bind(R.id.hv_select)
    HeaderView hvSelect;
    @Bind(R.id.tv_spe)
    TextView tvSpe;
    @Bind(R.id.rl_spe)
    RelativeLayout rlSpe;
    @Bind(R.id.lv_spe)
    InnerListView lvSpe;
    @Bind(R.id.tv_pat)
    TextView tvPat;
    @Bind(R.id.rl_pat)
    RelativeLayout rlPat;
    @Bind(R.id.lv_pat)
    InnerListView lvPat;
    @Bind(R.id.tv_friend)
    TextView tvFriend;
    @Bind(R.id.rl_friend)
    RelativeLayout rlFriend;
    @Bind(R.id.lv_friend)
    InnerListView lvFriend;
    @Bind(R.id.edDesName)
    BootstrapEditText edDesName;

    /**
     * Stays null when the special-focus request fails, returns a code other than "0000" or yields
     * no kept entries. The confirm handler skips null adapters, so no members come from this list
     * in those cases.
     */
    private SepSelectAdapter specAdapter;
    private SelectAdapter1 patientAdapter;
    /**
     * Built whenever the friend request succeeds with code "0000", even for an empty list.
     */
    private SelectAdapter2 friendAdapter;
    /**
     * Comes from the "enable" extra and defaults to false. When true, confirm creates the chat
     * here instead of returning the members to the caller.
     */
    private boolean enableSelect;
    /**
     * Ids from the "userIdList" extra; entries in either list whose card user id is contained here
     * start selected.
     */
    private ArrayList<String> selectedUserIds;
    /**
     * Disabled while confirm is handled, and set clickable again on every path that keeps the
     * screen open.
     */
    private TextView headerTextBtn;
    /**
     * Contact requests that have not answered yet. The loading dialog closes when it reaches zero.
     */
    private int pendingRequests;
    /**
     * Carries the chosen members back to the caller, because the result intent holds only the
     * name. It is overwritten on each confirm without enableSelect and is not cleared in this
     * class.
     */
    public static List<MemberInfo> members = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sidselectcontacts);
        // Views must be bound before initHeader and the fill methods touch hvSelect and the list
        // fields.
        ButterKnife.bind(this);

        activity = this;
        try {
            initHeader();

            // Runs before loadData so that selectedUserIds is set when the response callbacks mark
            // preselected entries.
            readIntentExtras();

            dialog = createDialog(this, "加载中...");
            // The dialog cannot be cancelled, so back does not close it by default; keyListener
            // closes it on back instead.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(keyListener);
            dialog.show();
            loadData();
        } catch (Exception e) {
            Log.e("ldr用户群聊选择器：", "onCreate: ", e);
            dismissDialog();
        }
    }

    private void initHeader() {
        hvSelect.setHtext("群聊");

        headerTextBtn = hvSelect.getTextBtn();
        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Disabled first so that a second tap cannot start another create or result while
                // this one runs.
                headerTextBtn.setClickable(false);

                String disname = "群聊";
                if (TextUtils.isEmpty(disname)) {
                    Log.i("ldr用户群聊选择器：", "onFastClick: 组名不能为空");
                    ToastUtils.getInstance().showMessage(activity, "请输入讨论组名称");
                    headerTextBtn.setClickable(true);
                    return;
                } else if (disname.length() > 10) {
                    ToastUtils.getInstance().showMessage(instance, "10个字符");
                    headerTextBtn.setClickable(true);
                    return;
                }
                // Members are gathered in the order special focus, patients, friends. There is no
                // de-duplication, so a user selected in two lists is added twice.
                List<MemberInfo> memberInfoList = new ArrayList<MemberInfo>();
                if (specAdapter != null) {
                    Log.e("ldr用户群聊选择器：", "onFastClick: " + specAdapter.getSelectList().size() + "个");
                    Log.e("ldr用户群聊选择器：", "特别关注: " + specAdapter.getSelectList().toString());
                    Log.i("ldr用户群聊选择器：", "------------ ");
                    List<SpecFocusEntity> specList = specAdapter.getSelectList();
                    for (int i = 0; i < specList.size(); i++) {
                        MemberInfo m = new MemberInfo();
                        SpecFocusEntity f = specList.get(i);
                        // Special-focus entries hold the user in getObjCard, while address-list
                        // entries below use getUserCard. Only the id, name and face URL are
                        // copied.
                        m.setUserSeqId(f.getObjCard().getUserSeqId());
                        m.setUserName(f.getObjCard().getUserName());
                        m.setUserFaceUrl(f.getObjCard().getUserFaceUrl());
                        memberInfoList.add(m);
                    }
                }
                if (patientAdapter != null) {
                    Log.e("ldr用户群聊选择器：", "onFastClick: " + patientAdapter.getSelectList().size() + "个");
                    Log.e("ldr用户群聊选择器：", "患者: " + patientAdapter.getSelectList().toString());
                    Log.i("ldr用户群聊选择器：", "------------ ");
                    List<AddressListEntity> patList = patientAdapter.getSelectList();
                    for (int i = 0; i < patList.size(); i++) {
                        MemberInfo m = new MemberInfo();
                        AddressListEntity f = patList.get(i);
                        m.setUserSeqId(f.getUserCard().getUserSeqId());
                        m.setUserName(f.getUserCard().getUserName());
                        m.setUserFaceUrl(f.getUserCard().getUserFaceUrl());
                        memberInfoList.add(m);
                    }
                }
                if (friendAdapter != null) {
                    Log.e("ldr用户群聊选择器：", "onFastClick: " + friendAdapter.getSelectList().size() + "个");
                    Log.e("ldr用户群聊选择器：", "好友: " + friendAdapter.getSelectList().toString());
                    List<AddressListEntity> friendList = friendAdapter.getSelectList();
                    Log.i("ldr用户群聊选择器：", "------------ ");
                    for (int i = 0; i < friendList.size(); i++) {
                        MemberInfo m = new MemberInfo();
                        AddressListEntity f = friendList.get(i);
                        m.setUserSeqId(f.getUserCard().getUserSeqId());
                        m.setUserName(f.getUserCard().getUserName());
                        m.setUserFaceUrl(f.getUserCard().getUserFaceUrl());
                        memberInfoList.add(m);
                    }
                }

                Log.e("ldr用户群聊选择器：", "onFastClick: 从新整合 ：" + memberInfoList.toString());
                // An empty selection keeps the screen open. With enableSelect, the button is
                // re-enabled only when createDiscussion reports no network, since otherwise the
                // activity has already finished. Without enableSelect, the list goes out through
                // members and only the name goes in the intent.
                if (memberInfoList.size() <= 0) {
                    ToastUtils.getInstance().showMessage(activity, "群聊的成员不能为空");
                    headerTextBtn.setClickable(true);
                } else if (enableSelect) {
                    if(createDiscussion(memberInfoList)){
                        headerTextBtn.setClickable(true);
                    }
                } else {
                    members = memberInfoList;
                    Intent data = new Intent();
                    data.putExtra("disName", disname);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Returns true only when ActivityKey.conn reports no connection, which tells the caller to
     * re-enable the button. Otherwise it opens the chat, finishes and returns false. Ids keep
     * member order; for example, members A and B give [idA, idB].
     */
    private boolean createDiscussion(List<MemberInfo> members) {
        boolean disable = false;
        ArrayList<String> selectedIds = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            selectedIds.add(members.get(i).getUserSeqId());
        }
        if (!ActivityKey.conn) {
            ToastUtils.getInstance().showMessage(instance, "当前网络不可用", Toast.LENGTH_LONG);
            disable = true;
        } else {

            // The current user's id, name and face are pushed into RongIM, attached to outgoing
            // messages and refreshed in its cache before the chat is created, so the new chat
            // carries this user's details.
            UserInfo user = new UserInfo(Constant.userInfo.getUserSeqId(),
                    Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            RongIM.getInstance().setCurrentUserInfo(user);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(user);

            RongIM.getInstance().createDiscussionChat(activity, selectedIds, "群聊");// 创建并打开聊天界面
            finish();// 创建讨论组后关闭该界面
        }
        return disable;
    }

    /**
     * Catches back key-down to close the dialog. Returning false leaves the event to the dialog's
     * own handling.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    private void loadData() {
        // Set to the number of requests started below; each callback calls onRequestDone once,
        // whether it succeeds or fails.
        pendingRequests = 2;
        loadSpecFocusList();//特别关注
        loadFriendList();//普通朋友
    }

    private void onRequestDone() {
        // Example: the count is 2 after loadData, 1 after the first answer and 0 after the second,
        // which dismisses the dialog. The <= test also covers calls made after zero, which only
        // try to dismiss again.
        if (--pendingRequests <= 0) {
            dismissDialog();
        }
    }

    private void readIntentExtras() {
        selectedUserIds = getIntent().getStringArrayListExtra("userIdList");
        // A missing extra becomes an empty list, so the contains checks in the callbacks always
        // have a list to query.
        if (selectedUserIds == null) {
            selectedUserIds = new ArrayList<>();
        }
        enableSelect = getIntent().getBooleanExtra("enable", false);
    }

    /**
     * 特别关注
     */
    private void loadSpecFocusList() {
        // The body names the service and nests the business parameters, here only the current
        // user's id from Constant.userInfo.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "getSpecFocusList");
        Map<String, Object> busiParamMap = new HashMap<String, Object>();
        busiParamMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        paramMap.put("BusiParams", busiParamMap);
        httpPost(paramMap,
                new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void loading(long arg0, long arg1, boolean arg2) {

                    }

                    @Override
                    public void failure(HttpException arg0, JSONObject json) {
                        onRequestDone();
                        Log.e("ldr用户群聊选择器：", "failure: " + json.toString());
                        ToastUtils.getInstance().showMessage(activity, "获取特别关注失败");
                    }

                    @Override
                    public void success(JSONObject json) {
                        // Counted first, so the loading dialog still closes if the parsing below
                        // throws.
                        onRequestDone();
                        String retStatus = JSON.parseObject(
                                json.getString("ErrorInfo"), ErrorInfo.class)
                                .getReturnCode();
                        // Only return code "0000" fills the list; any other code leaves
                        // specAdapter null and the section as laid out.
                        if ("0000".equals(retStatus)) {// 成功
                            List<SpecFocusEntity> errorList = JSON.parseArray(json
                                            .getJSONObject("ReturnInfo")
                                            .getString("ListOut"),
                                    SpecFocusEntity.class);
                            List<SpecFocusEntity> successList = new ArrayList<>();
                            // Keeps only entries whose objType equals "1"; for example, types "1",
                            // "2", "1" keep the first and third entries.
                            for (int i = 0; i < errorList.size(); i++) {
                                SpecFocusEntity e = errorList.get(i);
                                if ("1".equals(e.getObjType())) {
                                    successList.add(e);
                                }
                            }
                            Log.e("ldr用户群聊选择器：", "findSpecFocussuccess: " + successList.toString());
                            fillSpecList(successList);
                        }
                    }
                });
    }

    /**
     * 填充特别关注列表
     */
    private void fillSpecList(List<SpecFocusEntity> list) {
        // An empty filtered list hides the whole section and skips adapter creation.
        if (list.size() == 0) {
            rlSpe.setVisibility(View.GONE);
        } else {
            rlSpe.setVisibility(View.VISIBLE);
            Log.i("ldr用户群聊选择器：", "fillSpec: -------------");

            Log.i("ldr用户群聊选择器：", "fillSpec: -------------");
            // Sets the select flag on the entity itself, so the adapter built next shows the entry
            // as already chosen.
            for (int j = 0; j < list.size(); j++) {
                if (selectedUserIds.contains(list.get(j).getObjCard().getUserSeqId())) {
                    list.get(j).setSelect(true);
                }
            }
            Log.i("ldr用户群聊选择器：", "fillSpec: " + list.toString());

            specAdapter = new SepSelectAdapter(instance, list);
            lvSpe.setAdapter(specAdapter);
        }

    }

    /**
     * 好友
     */
    private void loadFriendList() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "getUserFriends");

        Map<String, Object> busiParamMap = new HashMap<String, Object>();
        busiParamMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParamMap.put("startNum", 0);
        // Asks for rows 0 to 500 in one call; no further pages are requested here.
        busiParamMap.put("endNum", 500);
        busiParamMap.put("isContains","1");
        paramMap.put("BusiParams", busiParamMap);

        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject json) {
                onRequestDone();
                String retStatus = JSON.parseObject(
                        json.getString("ErrorInfo"), ErrorInfo.class)
                        .getReturnCode();
                if ("0000".equals(retStatus)) {// 成功
                    List<AddressListEntity> friends = JSON.parseArray(json
                            .getJSONObject("ReturnInfo").getString("ListOut"), AddressListEntity.class);
                    Log.i("ldrfriendlist", friends.toString());

                    // Example: with userIdList ["u7"], a friend whose card id is "u7" starts
                    // selected, and ids that match no friend are ignored.
                    for (int i = 0; i < friends.size(); i++) {
                        if (selectedUserIds.contains(friends.get(i).getUserCard()
                                .getUserSeqId())) {
                            friends.get(i).setSelect(true);
                        }
                    }
                    if (friends.size() == 0) {
                        rlFriend.setVisibility(View.GONE);
                    } else {
                        rlFriend.setVisibility(View.VISIBLE);
                    }
                    fillFriendList(friends);
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void loading(long arg0, long arg1, boolean arg2) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject json) {
                onRequestDone();
                ToastUtils.getInstance().showMessage(instance, "获取好友列表失败");
            }
        });
    }


    private void fillFriendList(final List<AddressListEntity> friends) {
        // Built even for an empty list, so confirm reads this adapter's selection, which may be
        // empty, after any successful response.
        friendAdapter = new SelectAdapter2(activity, friends);
        lvFriend.setAdapter(friendAdapter);
        if (friends.size() == 0) {
            rlFriend.setVisibility(View.GONE);
        } else {
            rlFriend.setVisibility(View.VISIBLE);
        }
    }


    public void dismissDialog() {
        // Does nothing while the activity is finishing, and dismisses only a dialog that exists
        // and is showing. This lets it be called from either callback, the back key or onCreate's
        // catch.
        if (!isFinishing()) {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }


}
