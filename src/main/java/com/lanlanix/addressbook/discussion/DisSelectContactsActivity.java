/*
 * Shows three selectable contact sections (special focus, patients, friends), pre-marks users
 * whose ids came in through the intent, and on confirm turns the selection into a member list.
 * onCreate binds views, sets up the confirm button, reads the intent, shows a loading dialog and
 * fires two requests; pendingRequests counts their answers so the dialog closes once both have
 * replied. The friends reply is split by fillPat, which for some user types moves patients into
 * their own section. On confirm, the chosen members either open a discussion chat directly through
 * RongIM or are stored in the static members list and handed back with RESULT_OK, depending on the
 * intent's "enable" flag.
 */
package com.lanlanix.addressbook.discussion;

import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组选择联系人
 */
public class DisSelectContactsActivity extends BaseActivity {

    private static final String TAG = "ldr群聊选择器：";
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

    /**
     * Each adapter stays null until its section's data arrives and is non-empty; the confirm
     * handler checks each one for null before reading its selection.
     */
    private SepSelectAdapter adapterSpe;
    private SelectAdapter1 adapterPat;
    private SelectAdapter2 adapterFriend;
    @Bind(R.id.edDesName)
    BootstrapEditText edDesName;

    private DisSelectContactsActivity context;
    /**
     * The header's text button, made unclickable while a confirm is being handled and clickable
     * again on every path that rejects it.
     */
    private TextView hvOK;

    /**
     * Assigned only on the path that returns a result, just before finish, so the calling screen
     * can read the chosen members after this activity closes.
     */
    public static List<MemberInfo> members;//群成员容器（单例集合）
    /**
     * Never null after receiveIntentData; every list-filling step checks membership here to
     * pre-mark users.
     */
    private ArrayList<String> selectUserInfo;//上一次群成员容器(可能被更新)
    /**
     * From the "enable" extra: true starts the chat from here, false returns the selection to the
     * caller.
     */
    private boolean isStart;
    /**
     * Contact requests that have not answered yet. The loading dialog closes when it reaches zero.
     */
    private int pendingRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks up views in the
        // layout that was just set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sidselectcontacts);
        ButterKnife.bind(this);
        context = DisSelectContactsActivity.this;
        // initView and receiveIntentData run before any request, so the confirm button exists and
        // selectUserInfo is non-null by the time a reply is handled.
        try {
            initView();
            receiveIntentData();
            dialog = createDialog(this, "加载中...");
            // The dialog cannot be cancelled by touch; only the key listener or the request
            // counter closes it.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(onKeyListener);
            dialog.show();
            findContacts();
        } catch (Exception e) {
            // Any exception during setup is logged and the dialog is closed, so the screen does
            // not stay blocked behind it.
            Log.e(TAG, "onCreate: ", e);
            dismissDialog();
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        hvSelect.setHtext("群聊");
        hvOK=hvSelect.getTextBtn();
        // The click listener disables the button first so repeated taps do nothing while one
        // confirm is in progress.
        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                hvOK.setClickable(false);
                String dname="群聊";
                if (TextUtils.isEmpty(dname)) {
                    Log.i(TAG, "onFastClick: 组名不能为空");
                    ToastUtils.getInstance().showMessage(context, "请输入讨论组名称");
                    hvOK.setClickable(true);
                } else if (dname.length() > 10) {
                    ToastUtils.getInstance().showMessage(instance, "10个字符");
                    hvOK.setClickable(true);
                } else {
                    // Selected users are gathered in section order: special focus, then patients,
                    // then friends. No check for repeats is made, so a user selected in two
                    // sections gets two entries.
                    List<MemberInfo> memberLs = new ArrayList<>();//群成员容器
                    // adapterSpe is null when the special-focus reply failed or held no matching
                    // entries, and that section then adds nothing.
                    if (adapterSpe != null) {
                        Log.e(TAG, "onFastClick: " + adapterSpe.getSelectList().size() + "个");
                        Log.e(TAG, "特别关注: " + adapterSpe.getSelectList().toString());
                        Log.i(TAG, "------------ ");
                        List<SpecFocusEntity> speLs = adapterSpe.getSelectList();
                        for (int i = 0; i < speLs.size(); i++) {
                            MemberInfo m = new MemberInfo();
                            SpecFocusEntity user = speLs.get(i);
                            m.setUserSeqId(user.getObjCard().getUserSeqId());
                            m.setUserName(user.getObjCard().getUserName());
                            m.setUserFaceUrl(user.getObjCard().getUserFaceUrl());
                            memberLs.add(m);
                        }
                    }
                    if (adapterPat != null) {
                        Log.e(TAG, "onFastClick: " + adapterPat.getSelectList().size() + "个");
                        Log.e(TAG, "患者: " + adapterPat.getSelectList().toString());
                        Log.i(TAG, "------------ ");
                        List<AddressListEntity> patLs = adapterPat.getSelectList();
                        for (int i = 0; i < patLs.size(); i++) {
                            MemberInfo m = new MemberInfo();
                            AddressListEntity pat = patLs.get(i);
                            m.setUserSeqId(pat.getUserCard().getUserSeqId());
                            m.setUserName(pat.getUserCard().getUserName());
                            m.setUserFaceUrl(pat.getUserCard().getUserFaceUrl());
                            memberLs.add(m);
                        }
                    }
                    if (adapterFriend != null) {
                        Log.e(TAG, "onFastClick: " + adapterFriend.getSelectList().size() + "个");
                        Log.e(TAG, "好友: " + adapterFriend.getSelectList().toString());
                        List<AddressListEntity> friLs = adapterFriend.getSelectList();
                        Log.i(TAG, "------------ ");
                        for (int i = 0; i < friLs.size(); i++) {
                            MemberInfo m = new MemberInfo();
                            AddressListEntity pat = friLs.get(i);
                            m.setUserSeqId(pat.getUserCard().getUserSeqId());
                            m.setUserName(pat.getUserCard().getUserName());
                            m.setUserFaceUrl(pat.getUserCard().getUserFaceUrl());
                            memberLs.add(m);
                        }
                    }
                    Log.e(TAG, "onFastClick: 从新整合 ：" + memberLs.toString());
                    // With nothing selected in any section the button is re-enabled, so the user
                    // can pick someone and try again.
                    if (memberLs.size() <= 0) {
                        ToastUtils.getInstance().showMessage(context, "群聊的成员不能为空");
                        hvOK.setClickable(true);
                    } else if (isStart) {
                        // startDis returns true only when the chat was not started, and the button
                        // is re-enabled only in that case; on success the activity is already
                        // finishing.
                        if (startDis(memberLs))//启动失败后，返回为true（还可以再次点击启动聊天）
                            hvOK.setClickable(true);
                    } else {
                        // The members are stored before setResult and finish, so they are in place
                        // when the caller handles the result.
                        members = memberLs;
                        Intent intent = new Intent();
                        intent.putExtra("disName", dname);
                        DisSelectContactsActivity.this.setResult(RESULT_OK, intent);
                        DisSelectContactsActivity.this.finish();
                    }

                }
            }
        });

    }

    /**
     * 发起群聊
     *
     * @param memberLs
     * @return 网络不可用、未发起时为true
     */
    private boolean startDis(List<MemberInfo> memberLs) {
        // The ids are copied out in the same order as memberLs, so that order carries through to
        // the chat request.
        ArrayList<String> userIds = new ArrayList<>();
        for (int i = 0; i < memberLs.size(); i++) {
            userIds.add(memberLs.get(i).getUserSeqId());
        }
        boolean flag = false;
        // ActivityKey.conn is read as the current network state; when it is false a long toast is
        // shown and flag stays true so the caller lets the user retry.
        if (!ActivityKey.conn) {
            ToastUtils.getInstance().showMessage(instance, "当前网络不可用", Toast.LENGTH_LONG);
            flag = true;
        } else {
            // The discussion is created with the collected ids and the fixed title "群聊", then the
            // activity finishes; flag stays false.
            RongIM.getInstance().createDiscussionChat(context, userIds, "群聊");
            finish();
        }
        return flag;

    }


    /**
     * 查询特别关注和好友信息
     */
    private void findContacts() {
        // The count is set before either request starts, and it is 2 because exactly two requests
        // are sent here; adding a request means raising this number, or the dialog closes too
        // early.
        pendingRequests = 2;
        findSpecFocus();
        findFriends();
    }

    private void onRequestDone() {
        // Decrements first, then checks; the <= test means an extra call still leaves the dialog
        // closed. Example: 2 → special focus answers → 1 → friends fail → 0 → dialog dismissed.
        if (--pendingRequests <= 0) {
            dismissDialog();
        }
    }

    /**
     * 获得控制跳转过来的控制值
     */
    private void receiveIntentData() {
        // The ids of users chosen earlier; a missing extra becomes an empty list so later contains
        // calls never run on null.
        selectUserInfo = getIntent().getStringArrayListExtra("userIdList");
        if (selectUserInfo == null) {
            selectUserInfo=new ArrayList<>();
        }
        // Defaults to false when the extra is absent, which means the selection is returned to the
        // caller.
        isStart = getIntent().getBooleanExtra("enable", false);
    }
    /**
     * 获取特别关注
     */
    private void findSpecFocus() {
        // The request has the shape {ServiceName, BusiParams{userSeqId}}, and Constant.userInfo
        // must already be set or building it throws.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "getSpecFocusList");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                // The counter is decremented before the reply is parsed, so a reply that fails to
                // parse still counts as answered and cannot hold the dialog open.
                onRequestDone();
                // Only return code "0000" fills the list; any other code leaves the section as
                // laid out and shows no message.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    List<SpecFocusEntity> res = JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"), SpecFocusEntity.class);
                    List<SpecFocusEntity> templist = new ArrayList<>();
                    for (int i = 0; i < res.size(); i++) {
                        SpecFocusEntity tempEntity = res.get(i);
                        // Only entries whose objType is "1" are kept for the special-focus
                        // section; every other type is dropped.
                        if ("1".equals(tempEntity.getObjType()))
                            templist.add(tempEntity);
                    }
                    Log.e(TAG, "findSpecFocussuccess: " + templist.toString());
                    fillSpec(templist);
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                // A failure also counts as an answer, so the dialog still closes once the friends
                // request has replied.
                onRequestDone();
                Log.e(TAG, "failure: "+jobj.toString());
                ToastUtils.getInstance().showMessage(context, "获取特别关注失败");
            }
        });

    }

    /**
     * @desc 填充特别关注
     */
    private void fillSpec(List<SpecFocusEntity> res) {
        // An empty list hides the whole section and leaves adapterSpe unset, which the confirm
        // handler then skips.
        if (res.size() == 0) {
            rlSpe.setVisibility(View.GONE);
        } else {
            rlSpe.setVisibility(View.VISIBLE);
            Log.i(TAG, "fillSpec: -------------");
            Log.i(TAG, "fillSpec: -------------");
            for (int i = 0; i < res.size(); i++) {
                // Entries whose card id is in selectUserInfo start out selected, so the earlier
                // choice shows again.
                if (selectUserInfo.contains(res.get(i).getObjCard().getUserSeqId())) {
                    res.get(i).setSelect(true);
                }
            }
            Log.i(TAG, "fillSpec: " + res.toString());
            adapterSpe = new SepSelectAdapter(instance, res);
            lvSpe.setAdapter(adapterSpe);
        }


    }

    /**
     * 查询患者信息,并展示
     */
    private void findPatient() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryDoctorPatientFollowList");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("accountType", "1");
        busiParams.put("isContainsSpecFocus", "1");
        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    List<AddressListEntity> sourceDateList = JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"), AddressListEntity.class);
                    Log.i("ldrpatient:", sourceDateList.toString());
                    //展示上一次选中患者
                    for (int i = 0; i < sourceDateList.size(); i++) {
                        if (selectUserInfo.contains(sourceDateList.get(i).getUserCard().getUserSeqId())) {
                            sourceDateList.get(i).setSelect(true);
                        }
                    }
                    if (sourceDateList.size() == 0) {
                        rlPat.setVisibility(View.GONE);
                    }
                    adapterPat = new SelectAdapter1(context, sourceDateList);
                    lvPat.setAdapter(adapterPat);
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                ToastUtils.getInstance().showMessage(instance, "获取失败");
            }
        });
    }

    /**
     * 查询好友信息
     */
    private void findFriends() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "getUserFriends");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        // Asks for the friend range from 0 to 500.
        busiParams.put("startNum", 0);
        busiParams.put("endNum", 500);
        busiParams.put("isContains", "1");
        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                // Counted before parsing, as in the special-focus reply.
                onRequestDone();
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    List<AddressListEntity> friendsList = JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"), AddressListEntity.class);
                    Log.i("ldrfriendlist", friendsList.toString());
                    //展示上一次选中好友
                    for (int i = 0; i < friendsList.size(); i++) {
                        if (selectUserInfo.contains(friendsList.get(i).getUserCard().getUserSeqId())) {
                            friendsList.get(i).setSelect(true);
                        }
                    }
                    // This visibility is provisional: fillPat may move every friend into the
                    // patient section and then sets it again.
                    if (friendsList.size() == 0)
                        rlFriend.setVisibility(View.GONE);
                    else
                        rlFriend.setVisibility(View.VISIBLE);
                    //剥离患者
                    fillPat(friendsList);
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                onRequestDone();
                ToastUtils.getInstance().showMessage(instance, "获取好友列表失败");
            }
        });
    }

    /**
     * 按照用户角色，把装有好友的集合结构处理一下
     *
     * @param friendsList 好友集合
     */
    private void fillPat(List<AddressListEntity> friendsList) {
        // Integer.valueOf throws on a user type that is null or not numeric, and since this runs
        // inside the reply callback the onCreate catch does not cover it.
        int tempUserType = Integer.valueOf(Constant.userInfo.getUserType());
        switch (tempUserType) {
            // For user types 2, 8 and 9, friends whose card type is "10" are split into the
            // patient section; every other user type gets no patient section.
            case 2:
            case 8:
            case 9:
                List<AddressListEntity> paList = new ArrayList<>();
                for (int i = 0; i < friendsList.size(); i++) {
                    if ("10".equals(friendsList.get(i).getUserCard().getUserType())) {
                        // remove shifts the later entries left, so i-- makes the next pass check
                        // the element that moved into this index. Example: [A("10"), B("3")] → A
                        // moved to paList, i becomes -1, then 0 → B is checked and stays in the
                        // friends list.
                        paList.add(friendsList.remove(i));
                        i--;
                    }
                }
                //展示上一次选中患者
                for (int i = 0; i < paList.size(); i++) {
                    if (selectUserInfo.contains(paList.get(i).getUserCard().getUserSeqId())) {
                        paList.get(i).setSelect(true);
                    }
                }
                if (paList.size() == 0) {
                    rlPat.setVisibility(View.GONE);
                } else {
                    rlPat.setVisibility(View.VISIBLE);
                }
                // The patient adapter is built even when paList is empty; its section is hidden
                // then, and the confirm step adds nothing from it.
                adapterPat = new SelectAdapter1(context, paList);
                lvPat.setAdapter(adapterPat);
                break;
            default:
                Log.i(TAG, "success: 医生版中的：其他，或者学生");
                // adapterPat stays null on this path, so the confirm handler reads no patients.
                rlPat.setVisibility(View.GONE);
                break;
        }
        // The friends adapter gets whatever is left after patients were removed, so nobody appears
        // in both lists.
        adapterFriend = new SelectAdapter2(context, friendsList);
        lvFriend.setAdapter(adapterFriend);
        // Visibility is set again here because removing patients may have emptied the list after
        // the reply handler first set it.
        if (friendsList.size() == 0) {
            rlFriend.setVisibility(View.GONE);
        } else {
            rlFriend.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Needed because the dialog is not cancelable: a back-key press closes it, and returning false
     * leaves the key event unconsumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is acted on, so one press does not trigger this twice through the
            // down and up events.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }

    };

    public void dismissDialog() {
        // Skips the dismiss while the activity is finishing, when no dialog has been created, or
        // when the dialog is already hidden; this lets repeated calls from the counter, the key
        // listener and onCreate's catch do no harm.
        if (!this.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
