/*
 * 选择讨论组成员的界面：lets the user pick contacts for a group chat, then either creates a RongIM discussion
 * or returns the picks to the caller. onCreate binds the views, sets up the header's confirm
 * button, reads the intent extras and starts two chained HTTP requests. The first request fetches
 * special-focus users and the second fetches friends; both append to contactList. fillContacts
 * then removes duplicates, locks the ids passed in and creates userAdapter. Until that adapter
 * exists, the search box and the confirm button only log. The search box re-filters the adapter on
 * every keystroke.
 */
package com.lanlanix.addressbook.discussion;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.addressbook.adapter.SelectUserAdapter;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.addressbook.entity.NewMembersInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.sortlistview.CharacterParser;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.RemoveDuplicate;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDiscusSelectContactsActivity extends BaseActivity {

    /**
     * 选择人员界面
     */
    @Bind(R.id.hv_select)
    HeaderView hvSelect;

    /**
     * 讨论组名
     */
    @Bind(R.id.edDesName)
    EditText edDesName;
    /**
     * 头部确定控件
     */
    private TextView headerTextBtn;
    /**
     * 选择人员列表
     */
    @Bind(R.id.lv_user)
    InnerListView lvUser;
    /**
     * 输入人员列表
     */
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    /**
     * 汉字转拼音
     */
    private CharacterParser characterParser;
    /**
     * 人员列表
     */
    private ArrayList<NewMembersInfo> contactList;
    /**
     * 为true时返回所选成员，否则直接创建讨论组
     */
    private boolean enabled;
    /**
     * 自定义人员适配器
     */
    private SelectUserAdapter userAdapter;
    /**
     * 选择的讨论组成员
     */
    public static List<MemberInfo> members;
    /**
     * 传入的用户ID，这些用户不可选择
     */
    private ArrayList<String> selectedUserIds;
    /**
     * Kept so that the anonymous listeners and HTTP callbacks can pass this activity as a Context.
     */
    private NewDiscusSelectContactsActivity activity;
    /**
     * Holds the last parsed special-focus reply; it is read only inside the success callback that
     * fills it.
     */
    private List<SpecFocusEntity> specFocusList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcontacts);
        ButterKnife.bind(this);
        activity = this;
        // Any exception thrown during setup is logged and swallowed, so the screen can open with
        // the list never loaded.
        try {
            setupHeader();
            //读取传递参数
            readIntentExtras();
            //初始化好友列表
            initContactList();
            setupSearch();
        } catch (Exception e) {
            Log.e("ldrSelectContacts", "onCreate: ", e);
        }

    }


    /**
     * 设置搜索框  焦点  搜索界面
     */
    private void setupSearch() {
        // Moves the starting focus onto the header, so the search box is not focused when the
        // screen opens.
        hvSelect.setFocusable(true);
        hvSelect.setFocusableInTouchMode(true);
        hvSelect.requestFocus();
        hvSelect.requestFocusFromTouch();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, including deletions back to an empty query, which
                // restores the full list.
                filterContacts(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置头部确定按钮
     */
    private void setupHeader() {
        // The discussion-name input stays hidden; the chat name is always the fixed string "群聊".
        edDesName.setVisibility(View.GONE);
        characterParser = CharacterParser.getInstance();
        hvSelect.setHtext("发起群聊");
        headerTextBtn = hvSelect.getTextBtn();
        // Confirm handler. It maps the adapter's selected ids back to contacts, converts them to
        // MemberInfo and then branches on enabled.
        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                List<MemberInfo> listOut = new ArrayList<>();
                //所选择用户
                List<NewMembersInfo> listSeleted = new ArrayList<NewMembersInfo>();
                // userAdapter is only created in fillContacts, so a tap before the friend list
                // arrives, or after it failed, just logs.
                if (userAdapter == null) {
                    Log.e("ldrSelectContacts", "未初始化 ");
                } else {
                    // mSelect holds user ids. Each id is matched against every contact, so the
                    // picks come out in selection order. For example, checked ["b","a"] over
                    // contacts a, b, c gives [b, a].
                    List<String> checked = userAdapter.mSelect;
                    //根据所选择ID  返回成员信息
                    for (int i = 0; i < checked.size(); i++) {
                        String id = checked.get(i);
                        for (int j = 0; j < contactList.size(); j++) {
                            if (id.equals(contactList.get(j).getUserSeqId())) {
                                listSeleted.add(contactList.get(j));
                            }
                        }
                    }
                    // Only id, name, face URL and user type are carried into MemberInfo; company,
                    // department and tags are dropped.
                    for (int i = 0; i < listSeleted.size(); i++) {
                        MemberInfo info = new MemberInfo();
                        NewMembersInfo data = listSeleted.get(i);
                        info.setUserSeqId(data.getUserSeqId());
                        info.setUserName(data.getUserName());
                        info.setUserFaceUrl(data.getUserFaceUrl());
                        info.setUserType(data.getUserType());
                        listOut.add(info);
                    }

                    // An empty selection shows a toast and keeps the screen open.
                    if (listOut.size() <= 0) {
                        ToastUtils.getInstance().showMessage(activity, "群聊的成员不能为空");
                        return;
                    }


                    // enabled comes from the "enable" extra. When it is true, the caller reads the
                    // picks from the static members field after receiving RESULT_OK; only the name
                    // "disName" travels in the intent.
                    if (!enabled) {
                        //创建讨论组
                        createDiscussion(listOut);
                    } else {
                        //增加讨论组成员
                        members = listOut;
                        //讨论组名
                        String disName = "群聊";
                        Intent intent = new Intent();
                        intent.putExtra("disName", disName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Collects the picked ids, and if ActivityKey.conn is false it only shows a toast and stays
     * open. Otherwise it registers the current user from Constant.userInfo with RongIM: it sets
     * the current user, attaches user info to messages and refreshes the cache. It then opens a
     * discussion chat with those ids titled "群聊" and finishes.
     */
    private void createDiscussion(List<MemberInfo> listOut) {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < listOut.size(); i++) {
            ids.add(listOut.get(i).getUserSeqId());
        }
        if (!ActivityKey.conn) {
            ToastUtils.getInstance().showMessage(instance, "当前网络不可用", Toast.LENGTH_LONG);
        } else {
            UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant
                    .userInfo.getUserName(), Uri
                    .parse(Constant.userInfo.getUserFaceUrl()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            RongIM.getInstance().createDiscussionChat(activity, ids, "群聊");
            finish();
        }
    }

    /**
     * Keeps a contact when its name contains the query, or when characterParser.getSelling(name)
     * starts with it. Both tests are case-sensitive. For example, "zh" matches a name whose
     * spelling begins with "zh", and an empty query hands the whole contactList back.
     */
    private void filterContacts(String s) {
        List<NewMembersInfo> list = new ArrayList<NewMembersInfo>();
        // Both are needed: contactList exists from onCreate, but userAdapter only after
        // fillContacts.
        if (contactList == null || userAdapter == null) {
            Log.e("ldrSelectContacts", "数据加载中");
        } else {
            if (TextUtils.isEmpty(s)) {
                list = contactList;
            } else {
                list.clear();

                for (NewMembersInfo user : contactList) {
                    String name = user.getUserName();
                    // Names built with "" + are never null, though a missing name becomes the text
                    // "null" and can match the query "nu".
                    if (name.indexOf(s.toString()) != -1 ||
                            characterParser.getSelling(name).startsWith(s.toString())) {
                        list.add(user);
                    }
                }
            }
            userAdapter.updateListView(list);
        }
    }

    /**
     * 初始化好友列表
     */
    private void initContactList() {
        // Created empty before any request, so both callbacks append to the same list in order:
        // special focus first, then friends.
        contactList = new ArrayList<NewMembersInfo>();
        loadSpecFocusList();
    }

    /**
     * 读取传递进来的参数
     */
    private void readIntentExtras() {
        // A missing "userIdList" extra becomes an empty list, so the contains check in
        // fillContacts needs no null test.
        selectedUserIds = getIntent().getStringArrayListExtra("userIdList");
        if (selectedUserIds == null) {
            selectedUserIds = new ArrayList<String>();
        }
        // The default of false makes the confirm button create a discussion directly.
        enabled = getIntent().getBooleanExtra("enable", false);
    }

    /**
     * First of two chained requests. Only entries with objType "1" become contacts, tagged
     * "★特别关注". Their isBub is 11 when their userType is "10", otherwise 22. The friend list is
     * requested after a "0000" reply or a failure.
     */
    private void loadSpecFocusList() {
        // Requests follow one shape: ServiceName names the server call and BusiParams carries its
        // arguments.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ServiceName", "getSpecFocusList");
        Map<String, String> map = new HashMap<>();
        map.put("userSeqId", Constant.userInfo.getUserSeqId());
        hashMap.put("BusiParams", map);
        httpPost(hashMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // On failure the special-focus entries are lost but the friend list is still
            // requested, so the screen still fills.
            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                Log.e("ldrSelectContacts", "failure: " + errorMsg.toString());
                ToastUtils.getInstance().showMessage(activity, "获取特别关注失败");
                loadFriendList();
            }

            @Override
            public void success(JSONObject result) {
                String rcode = JSON.parseObject(result.getString("ErrorInfo"),
                        ErrorInfo.class).getReturnCode();
                // Any other return code ends the chain here: loadFriendList is not called, so
                // userAdapter stays null.
                if ("0000".equals(rcode)) {
                    JSONObject jsonObject = result.getJSONObject("ReturnInfo");
                    specFocusList = JSON.parseArray(jsonObject.getString("ListOut"), SpecFocusEntity.class);
                    for (int i = 0; i < specFocusList.size(); i++) {
                        SpecFocusEntity specFocusEntity = specFocusList.get(i);
                        if ("1".equals(specFocusEntity.getObjType())) {
                            NewMembersInfo user = new NewMembersInfo();
                            // "" + turns a null field into the string "null" rather than leaving
                            // it null.
                            user.setCompanyName("" + specFocusEntity.getObjCard().getCompanyName());
                            user.setDeptName("" + specFocusEntity.getObjCard().getDeptName());
                            user.setProfessionalTitle("" + specFocusEntity.getObjCard().getProfessionalTitle());
                            user.setUserFaceUrl("" + specFocusEntity.getObjCard().getUserFaceUrl());
                            user.setUserLevel("" + specFocusEntity.getObjCard().getUserLevel());
                            user.setUserName("" + specFocusEntity.getObjCard().getUserName());
                            user.setUserSeqId("" + specFocusEntity.getObjCard().getUserSeqId());
                            user.setUserType("" + specFocusEntity.getObjCard().getUserType());
                            user.setCustomType("★特别关注");
                            if ("10".equals(specFocusEntity.getObjCard().getUserType())) {
                                user.setIsBub(11);
                            } else {
                                user.setIsBub(22);
                            }
                            contactList.add(user);
                        }
                    }

                    loadFriendList();
                }
            }
        });
    }

    /**
     * 获取好友列表
     */
    private void loadFriendList() {
        // type is "2" when the current user's type is "10", else "1"; fillContacts branches on the
        // same test to read sellers or buyers.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ServiceName", "getUserFriends");
        Map<String, String> map = new HashMap<>();
        map.put("userSeqId", Constant.userInfo.getUserSeqId());
        if ("10".equals(Constant.userInfo.getUserType())) {
            map.put("type", "2");
        } else {
            map.put("type", "1");
        }
        map.put("isContains", "1");
        hashMap.put("BusiParams", map);
        httpPost(hashMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Only a toast: no adapter is created, so the list stays blank and search and confirm
            // only log.
            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                ToastUtils.getInstance().showMessage(instance, "获取好友列表失败");
            }

            @Override
            public void success(JSONObject result) {
                String rcode = JSON.parseObject(result.getString("ErrorInfo"),
                        ErrorInfo.class).getReturnCode();
                if ("0000".equals(rcode)) {
                    JSONObject jsonObject = result.getJSONObject("ReturnInfo");
                    fillContacts(jsonObject);
                }
            }
        });
    }

    /**
     * 填充通信录好友信息
     */
    private void fillContacts(JSONObject result) {
        // Re-parses the ReturnInfo JSON text into DocAddressBookBuyers.
        DocAddressBookBuyers contact = JSON.parseObject(result.toString(), DocAddressBookBuyers.class);
        //工作室
        if ("10".equals(Constant.userInfo.getUserType())) {
            List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers = contact.getListOut().getSellers();
            Log.i("ldrSelectContacts", "工作室" + DjsonUtils.bean2Json(sellers));
            for (int i = 0; i < sellers.size(); i++) {
                DocAddressBookBuyers.ListOutBean.SellersBean sellersBean = sellers.get(i);
                NewMembersInfo user = new NewMembersInfo();
                user.setUserName("" + sellersBean.getUserCard().getUserName());
                user.setUserFaceUrl("" + sellersBean.getUserCard().getUserFaceUrl());
                user.setUserSeqId("" + sellersBean.getUserCard().getUserSeqId());
                user.setProfessionalTitle("" + sellersBean.getUserCard().getProfessionalTitle());
                user.setCompanyName("" + sellersBean.getUserCard().getCompanyName());
                user.setDeptName("" + sellersBean.getUserCard().getDeptName());
                user.setCustomType("工作室");
                user.setIsBub(11);
                // Here the value comes before + "", which gives the same "null" text for a missing
                // value.
                user.setUserType(sellersBean.getUserCard().getUserType() + "");
                user.setUserLevel(sellersBean.getUserCard().getUserLevel() + "");
                contactList.add(user);
            }
        } else {
            //买家
            List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers = contact.getListOut().getBuyers();
            Log.i("ldrSelectContacts", "买家" + DjsonUtils.bean2Json(buyers));
            for (int i = 0; i < buyers.size(); i++) {
                DocAddressBookBuyers.ListOutBean.BuyersBean buyersBean = buyers.get(i);
                NewMembersInfo user = new NewMembersInfo();
                user.setUserName("" + buyersBean.getUserCard().getUserName());
                user.setUserFaceUrl("" + buyersBean.getUserCard().getUserFaceUrl());
                user.setUserSeqId("" + buyersBean.getUserCard().getUserSeqId());
                user.setCustomType("买家");
                user.setIsBub(11);
                user.setUserType(buyersBean.getUserCard().getUserType() + "");
                user.setUserLevel(buyersBean.getUserCard().getUserLevel() + "");
                contactList.add(user);
            }
        }
        // Duplicates are removed once after the sellers or buyers are added, and again after the
        // friends.
        new RemoveDuplicate().removeNewMembersInfoDuplicate(contactList);
        //好友
        List<DocAddressBookBuyers.ListOutBean.FriendsBean> friends = contact.getListOut().getFriends();
        Log.e("ldrSelectContacts", "好友" + DjsonUtils.bean2Json(friends));
        for (int i = 0; i < friends.size(); i++) {
            DocAddressBookBuyers.ListOutBean.FriendsBean friendsBean = friends.get(i);
            NewMembersInfo user = new NewMembersInfo();
            user.setUserSeqId("" + friendsBean.getUserCard().getUserSeqId());
            user.setUserFaceUrl("" + friendsBean.getUserCard().getUserFaceUrl());
            user.setUserName("" + friendsBean.getUserCard().getUserName());
            user.setProfessionalTitle("" + friendsBean.getUserCard().getProfessionalTitle());
            user.setDeptName("" + friendsBean.getUserCard().getDeptName());
            user.setCompanyName("" + friendsBean.getUserCard().getCompanyName());
            user.setUserLevel("" + friendsBean.getUserCard().getUserLevel());
            user.setCustomType("好友");
            user.setIsBub(22);
            // Unlike the other fields, userType is copied without "" +, so a missing value stays
            // null for friends.
            user.setUserType(friendsBean.getUserCard().getUserType());
            contactList.add(user);
        }
        new RemoveDuplicate().removeNewMembersInfoDuplicate(contactList);
        //设置人员是否可选
        for (int i = 0; i < contactList.size(); i++) {
            // Ids from "userIdList" are matched as strings against userSeqId; matching contacts
            // are flagged final, which the field comment describes as not selectable.
            if (selectedUserIds.contains(contactList.get(i).getUserSeqId())) {
                //不能选择
                contactList.get(i).setFinal(true);
            }
        }
        //初始化好友列表适配器
        userAdapter = new SelectUserAdapter(activity, contactList);
        lvUser.setAdapter(userAdapter);
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the key-down of Back triggers the dismissal. Returning false leaves the event
            // unconsumed, so the dialog's own Back handling still runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // Nothing is dismissed once the activity is finishing, and nothing is done when the dialog
        // is null or not showing.
        if (!this.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
