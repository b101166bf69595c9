/*
 * Lets the user pick contacts either for a new tag group or for changing an existing group's
 * members, and reports the choice. onCreate wires the header and reads the preselected ids and the
 * new-tag flag from the intent. It then starts a chain of requests: the special-focus list first,
 * then the friends list, both appended to allMembers. After that, showContacts drops duplicates,
 * marks preselected entries and creates the adapter. Search and confirm both depend on that
 * adapter, so they do nothing until the chain has finished. Confirm either submits a new group to
 * the server or hands the picked members back through the static members field.
 */
package com.lanlanix.duser.addressbook.lable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.sortlistview.CharacterParser;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.RemoveDuplicate;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NewUserSelectContactsActivity extends BaseActivity {

    @Bind(R.id.hv_select)
    HeaderView hvSelect;
    @Bind(R.id.edDesName)
    EditText edDesName;
    @Bind(R.id.lv_user)
    InnerListView lvUser;
    @Bind(R.id.et_search)
    ClearableEditText etSearch;

    /**
     * Ids passed in as userIdList; never null after readIntentExtras, and entries of allMembers
     * with these ids start out selected.
     */
    private ArrayList<String> selectedUserIds;
    /**
     * True when the intent's newtag extra is true: the name field is shown and confirm submits a
     * new group instead of returning the list.
     */
    private boolean newTag;
    /**
     * Every candidate, in the order special focus, sellers, friends; created empty in initMembers
     * and filled by the two request callbacks.
     */
    private ArrayList<NewMembersInfo> allMembers;
    /**
     * Null until the friends request succeeds; its mSelect list of chosen ids is what confirm and
     * the count label read.
     */
    private SelectUserAdapter adapter;
    private NewUserSelectContactsActivity activity;
    private CharacterParser characterParser;

    /**
     * Set to the chosen members when confirm runs in edit mode, and to null after a new-group
     * submit starts; being static, it is shared by every instance of the activity.
     */
    public static List<MemberInfo> members;
    /**
     * The header's text button, fetched in initHeader; readIntentExtras writes to it, so
     * initHeader must run first.
     */
    private TextView confirmText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcontacts);
        ButterKnife.bind(this);

        activity = this;

        // The order matters: initHeader sets confirmText, which readIntentExtras writes, and
        // initMembers creates allMembers before the requests that fill it. Any exception here is
        // logged and the screen stays open, only partly set up.
        try {
            initHeader();
            readIntentExtras();
            initMembers();
            initSearch();

        } catch (Exception e) {
            Log.e("NewUserSelect", "onCreate: ", e);
        }

    }

    private void initSearch() {

        // 让hvSelect获取焦点，取消edittext的焦点
        hvSelect.setFocusable(true);
        hvSelect.setFocusableInTouchMode(true);
        hvSelect.requestFocus();
        hvSelect.requestFocusFromTouch();

        // 根据输入框输入值的改变来过滤搜索
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterMembers(s.toString());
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
     * EventBus delivers ClearEditTextStatus here on the main thread while registered, from
     * initHeader until onDestroy. The label shows the adapter's current selection count: three
     * chosen ids give "确定(3)", and zero gives plain "确定".
     */
    public void onEventMainThread(DhomeEvent.ClearEditTextStatus event) {
        if (adapter.mSelect.size() == 0) {
            confirmText.setText("确定");
        } else {
            confirmText.setText("确定(" + adapter.mSelect.size() + ")");
        }
    }

    private void initHeader() {

        // Registered here and unregistered in onDestroy; onEventMainThread needs this registration
        // to receive events.
        EventBus.getDefault().register(this);

        /* 实例化汉字转拼音类 */
        characterParser = CharacterParser.getInstance();


        hvSelect.setHtext("新建标签");

        // Kept so the count label can be rewritten later; showTextBtn below sets its text and
        // click handler.
        confirmText = hvSelect.getTextBtn();

        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                List<MemberInfo> list = new ArrayList<>();
                List<NewMembersInfo> selectMembers = new ArrayList<>();
                // The adapter only exists once the friend request has succeeded, so a tap
                // before then does nothing.
                if (adapter == null) {
                    Log.e("NewUserSelect", "适配器未初始化");
                    return;
                }
                List<String> select = adapter.mSelect;
                if (select.size() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "成员不能为空");
                    return;
                }

                // Looks each chosen id up in allMembers, so selectMembers follows the order of
                // mSelect. For example, mSelect [b, a] yields b's entry, then a's, and an id not
                // found in allMembers is skipped.
                for (int i = 0; i < select.size(); i++) {
                    String userSeqId = select.get(i);
                    for (int j = 0; j < allMembers.size(); j++) {
                        if (userSeqId.equals(allMembers.get(j).getUserSeqId())) {
                            selectMembers.add(allMembers.get(j));
                        }
                    }
                }
                // 从新整合
                for (int i = 0; i < selectMembers.size(); i++) {
                    // Only id, name and face URL are carried over into MemberInfo.
                    MemberInfo bean = new MemberInfo();
                    NewMembersInfo selectMember = selectMembers.get(i);
                    bean.setUserSeqId(selectMember.getUserSeqId());
                    bean.setUserName(selectMember.getUserName());
                    bean.setUserFaceUrl(selectMember.getUserFaceUrl());

                    list.add(bean);
                }

                // saveNewTag validates first and may return without submitting, in which case the
                // screen stays open.
                if (newTag) {// 是新的标签分组
                    saveNewTag(list);
                    members = null;
                } else { // 是修改标签组员
                    // Edit mode hands the list back through the static field, sets RESULT_OK
                    // without an intent and closes.
                    members = list;
                    Log.e("NewUserSelect", "onFastClick: 从新整合 ：" + list.toString());

                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
    }

    /**
     * Empty text restores allMembers itself rather than a copy. Otherwise a member matches when
     * its name contains the text or its getSelling form starts with it. Matching is case-sensitive
     * and runs on every keystroke, and is skipped until the adapter exists.
     */
    private void filterMembers(String filterStr) {

        if (adapter == null) {
            return;
        }
        List<NewMembersInfo> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterList = allMembers;
        } else {
            filterList.clear();
            for (NewMembersInfo bean : allMembers) {
                String name = bean.getUserName();
                // For example, the text "an" keeps a member named "Jane" through the contains
                // test, while the getSelling test only matches at the start of the converted name.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterList.add(bean);
                }

            }
        }

        adapter.updateListView(filterList);
    }

    private void initMembers() {
        // A fresh list each time, created before loadSpecFocus starts the requests that append to
        // it.
        allMembers = new ArrayList<>();
        loadSpecFocus();
    }

    private void readIntentExtras() {
        // A missing extra becomes an empty list, so later contains checks need no null test; three
        // ids, for example, show "确定(3)" on the button.
        selectedUserIds = getIntent().getStringArrayListExtra("userIdList");
        if (selectedUserIds == null) {
            selectedUserIds = new ArrayList<>();
        }
        if (selectedUserIds.size() == 0) {
            confirmText.setText("确定");
        } else {
            confirmText.setText("确定(" + selectedUserIds.size() + ")");
        }

        // Defaults to false, i.e. edit mode, when the extra is missing.
        newTag = getIntent().getBooleanExtra("newtag", false);
        if (newTag) {// 是新建tag
            edDesName.setVisibility(View.VISIBLE);
        } else {
            edDesName.setVisibility(View.GONE);
        }
    }


    // 获取特别关注
    private void loadSpecFocus() {
        // Friends are requested after this call returns "0000", and after a failure too.
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("ServiceName", "getSpecFocusList");

        Map<String, Object> busiParams = new HashMap<>();
        // Both requests use the signed-in user's id from Constant.userInfo.
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        innerMap.put("BusiParams", busiParams);

        httpPost(innerMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject dataObj) {
                // TODO: 处理加载失败的情况
                Log.e("NewUserSelect", "failure: " + dataObj.toString());
                ToastUtils.getInstance().showMessage(activity, "获取特别关注失败");
                // A failure here does not stop the screen: friends are still loaded.
                loadFriends();
            }

            @Override
            public void success(JSONObject dataObj) {

                // A success callback with a code other than "0000" adds nothing and does not call
                // loadFriends, so the adapter is never created.
                ErrorInfo errorInfo = JSON.parseObject(dataObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnObj = dataObj.getJSONObject("ReturnInfo");

                    List<SpecFocusEntity> specFocusEntityList = JSON.parseArray(returnObj.getString("ListOut"), SpecFocusEntity.class);

                    for (int i = 0; i < specFocusEntityList.size(); i++) {
                        SpecFocusEntity specFocusEntity = specFocusEntityList.get(i);

                        // Only entries with objType "1" become members. Their card fields are
                        // copied with + "", so a null field becomes the text "null".
                        if ("1".equals(specFocusEntity.getObjType())) {
                            NewMembersInfo bean = new NewMembersInfo();
                            bean.setCompanyName(specFocusEntity.getObjCard().getCompanyName() + "");
                            bean.setDeptName(specFocusEntity.getObjCard().getDeptName() + "");
                            bean.setProfessionalTitle(specFocusEntity.getObjCard().getProfessionalTitle() + "");
                            bean.setUserFaceUrl(specFocusEntity.getObjCard().getUserFaceUrl() + "");
                            bean.setUserLevel(specFocusEntity.getObjCard().getUserLevel() + "");
                            bean.setUserName(specFocusEntity.getObjCard().getUserName() + "");
                            bean.setUserSeqId(specFocusEntity.getObjCard().getUserSeqId() + "");
                            bean.setUserType(specFocusEntity.getObjCard().getUserType() + "");
                            bean.setCustomType("★特别关注");
                            // isBub is 11 when the card's userType is "10" and 22 otherwise, the
                            // same two values showContacts uses for sellers and friends.
                            if ("10".equals(specFocusEntity.getObjCard().getUserType())) {
                                bean.setIsBub(11);
                            } else {
                                bean.setIsBub(22);
                            }

                            allMembers.add(bean);
                        }

                    }

                    loadFriends();

                }

            }
        });
    }


    // 加载好友
    private void loadFriends() {

        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("ServiceName", "getUserFriends");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("type", "2");
        busiParams.put("isContains", "1");
        innerMap.put("BusiParams", busiParams);

        httpPost(innerMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            // On failure the adapter stays null, so search and confirm have no effect.
            @Override
            public void failure(HttpException e, JSONObject dataObj) {
                // TODO: 处理加载失败的情况
                ToastUtils.getInstance().showMessage(instance, "获取好友列表失败");
            }

            @Override
            public void success(JSONObject dataObj) {

                ErrorInfo errorInfo = JSON.parseObject(dataObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnObj = dataObj.getJSONObject("ReturnInfo");
                    // ReturnInfo is passed whole; showContacts reads its ListOut.
                    showContacts(returnObj);
                }

            }
        });
    }


    // 数据回来，显示通讯录列表
    private void showContacts(JSONObject listOut) {

        // Re-parses the JSON text into DocAddressBookBuyers and reads the sellers and friends
        // lists under ListOut.
        DocAddressBookBuyers docAddressBook = JSON.parseObject(listOut.toString(), DocAddressBookBuyers.class);
        List<DocAddressBookBuyers.ListOutBean.SellersBean> sellersList = docAddressBook.getListOut().getSellers();
        Log.i("NewUserSelect", "卖家" + DjsonUtils.bean2Json(sellersList));
        for (int i = 0; i < sellersList.size(); i++) {
            DocAddressBookBuyers.ListOutBean.SellersBean seller = sellersList.get(i);
            NewMembersInfo bean = new NewMembersInfo();
            bean.setUserName(seller.getUserCard().getUserName() + "");
            bean.setUserFaceUrl(seller.getUserCard().getUserFaceUrl() + "");
            bean.setUserSeqId(seller.getUserCard().getUserSeqId() + "");
            bean.setDeptName(seller.getUserCard().getDeptName() + "");
            bean.setProfessionalTitle(seller.getUserCard().getProfessionalTitle() + "");
            bean.setCompanyName(seller.getUserCard().getCompanyName() + "");
            bean.setUserType(seller.getUserCard().getUserType() + "");
            bean.setUserLevel(seller.getUserCard().getUserLevel() + "");
            // Sellers are tagged "工作室" with isBub 11, and friends below are tagged "好友" with 22.
            // Both are appended after any special-focus entries already in allMembers.
            bean.setCustomType("工作室");
            bean.setIsBub(11);

            allMembers.add(bean);
        }

        List<DocAddressBookBuyers.ListOutBean.FriendsBean> friendsList = docAddressBook.getListOut().getFriends();
        Log.e("NewUserSelect", "好友" + DjsonUtils.bean2Json(friendsList));
        for (int i = 0; i < friendsList.size(); i++) {
            DocAddressBookBuyers.ListOutBean.FriendsBean friend = friendsList.get(i);
            NewMembersInfo bean = new NewMembersInfo();
            bean.setUserSeqId(friend.getUserCard().getUserSeqId() + "");
            bean.setUserFaceUrl(friend.getUserCard().getUserFaceUrl() + "");
            bean.setUserName(friend.getUserCard().getUserName() + "");
            bean.setProfessionalTitle(friend.getUserCard().getProfessionalTitle() + "");
            bean.setDeptName(friend.getUserCard().getDeptName() + "");
            bean.setCompanyName(friend.getUserCard().getCompanyName() + "");
            bean.setUserType(friend.getUserCard().getUserType() + "");
            bean.setUserLevel(friend.getUserCard().getUserLevel() + "");
            bean.setCustomType("好友");
            bean.setIsBub(22);

            allMembers.add(bean);
        }


        RemoveDuplicate removeDuplicate = new RemoveDuplicate();
        // allMembers can hold one user once per source list, so repeats are dropped here before
        // selection marking runs on the remaining entries.
        removeDuplicate.removeNewMembersInfoDuplicate(allMembers);
        // Preselection: for example, userIdList [a] marks the entry whose userSeqId is a.
        for (int i = 0; i < allMembers.size(); i++) {
            if (selectedUserIds.contains(allMembers.get(i).getUserSeqId())) {
                allMembers.get(i).setSelect(true);
            }
        }

        // The adapter is built over allMembers itself; from here on, search and confirm are
        // active.
        adapter = new SelectUserAdapter(activity, allMembers);
        lvUser.setAdapter(adapter);
    }

    private void saveNewTag(List<MemberInfo> members) {

        // Trimmed first, so "  Family  " counts as 6 characters and all-space input counts as
        // empty.
        String desName = edDesName.getText().toString();
        desName = desName.trim();
        if (TextUtils.isEmpty(desName)) {
            Log.e("NewUserSelect", "onFastClick: 没有标签名字");
            ToastUtils.getInstance().showMessage(instance, "没有标签名字");
            return;
        }
        // Eleven characters or more is rejected with a toast and nothing is sent.
        if (desName.length() > 10) {
            ToastUtils.getInstance().showMessage(instance, "最多10个字符");
            return;
        }
        if (members.size() == 0) {
            Log.e("NewUserSelect", "onFastClick: 如果0个组员,不能提交数据");
            ToastUtils.getInstance().showMessage(instance, "没有组员");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            ids.add(members.get(i).getUserSeqId());
        }

        // A HashSet drops repeated ids, so [a, b, a] becomes two ids; the resulting order follows
        // the set's iteration, not the selection.
        HashSet<String> hashSet = new HashSet<>(ids);
        List<String> listA = new ArrayList<>();
        for (String tg : hashSet) {
            listA.add(tg);
        }
        submitTagGroup(listA);
    }

    /**
     * Shows the blocking save dialog, then posts the group. The tag name is read again from
     * edDesName and trimmed, as saveNewTag checked it.
     */
    private void submitTagGroup(List<String> ids) {
        showSaveDialog();

        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("ServiceName", "dealTagGroupInfo");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("tagName", edDesName.getText().toString().trim());
        busiParams.put("operateType", "1");    //操作类型：1-新增分组
        busiParams.put("objUserSeqIds", ids);
        innerMap.put("BusiParams", busiParams);

        httpPost(innerMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject dataObj) {
                // TODO: 处理加载失败的情况
                Log.e("NewUserSelect", "failure: " + dataObj.toString());
                // The server's ErrorMessage is always toasted; when it equals the duplicate-name
                // message, a second, shorter toast follows.
                String object = dataObj.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(instance, dataObj.getString("ErrorMessage"));
                dialog.dismiss();
                if ("分组名称已存在!".equals(object)) {
                    ToastUtils.getInstance().showMessage(activity, "该分组已存在");
                }
            }

            @Override
            public void success(JSONObject dataObj) {

                ErrorInfo errorInfo = JSON.parseObject(dataObj.getString("ErrorInfo"), ErrorInfo.class);
                // On "0000" the dialog is dismissed and finishWithUpdate returns update=true to
                // the caller; any other code only logs and leaves the dialog showing.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    dialog.dismiss();
                    finishWithUpdate();
                    finish();
                } else {
                    Log.i("NewUserSelect", "success: 不是0000");
                }

            }
        });
    }

    /**
     * dialog and createDialog are inherited from BaseActivity. setCancelable(false) blocks the
     * usual back dismissal, and dialogKeyListener dismisses on a back press instead.
     */
    private void showSaveDialog() {
        dialog = createDialog(instance, "保存中...");
        dialog.setOnKeyListener(dialogKeyListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        // Skips dismissal once the activity is finishing, or when there is no dialog on screen.
        if (!isFinishing() && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the key-down of back triggers dismissal; returning false leaves the event
            // unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }

    };

    /**
     * The update extra makes the result intent non-null, which UAddressBookLableActivity requires
     * before it reloads.
     */
    private void finishWithUpdate() {
        Intent intent = new Intent();
        intent.putExtra("update", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initHeader.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
