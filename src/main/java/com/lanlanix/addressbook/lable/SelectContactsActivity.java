/*
 * Lets the user pick contacts from special-focus entries, buyers and friends, either to create a
 * new tag group on the server or to hand a member list back to the calling screen. onCreate wires
 * the confirm button, reads the preselected ids and mode from the Intent, starts the chained
 * network loads that fill candidateMembers and build userAdapter, and attaches a search filter.
 * The confirm button maps the adapter's selected ids back to candidates. In new-tag mode it
 * validates a tag name and posts the ids; otherwise it stores the static members list and
 * finishes. EventBus events keep the selected count on the confirm button current.
 */
package com.lanlanix.addressbook.lable;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends BaseActivity {
    @Bind(R.id.hv_select)
    HeaderView hvSelect;
    @Bind(R.id.edDesName)
    EditText edDesName;
    @Bind(R.id.lv_user)
    InnerListView lvUser;
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    private boolean newTagMode;//新建标签模式，true:新建模式，false：整合模式
    private TextView confirmTextView;
    private SelectUserAdapter userAdapter;
    /**
     * Static so the caller can read it after this activity finishes in integrate mode; the confirm
     * button sets it to null in new-tag mode, so callers must not rely on an old value.
     */
    public static List<MemberInfo> members;//需要更新的成员
    private ArrayList<NewMembersInfo> candidateMembers;//候选成员
    /**
     * Ids passed in as "userIdList"; never null after readIntentExtras, and used only to pre-mark
     * candidates as selected when the list is built.
     */
    private ArrayList<String> selectedUserIds;//已经选择的成员
    private CharacterParser characterParser;// 汉字转换成拼音的类
    /**
     * Explicit reference to this activity for use inside the anonymous listeners and request
     * callbacks.
     */
    private SelectContactsActivity activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcontacts);
        ButterKnife.bind(this);
        activityContext = this;
        // Order matters: initHeaderView sets confirmTextView, which readIntentExtras writes to,
        // and registers with EventBus. Any exception in setup is only logged, which can leave the
        // screen partly initialized.
        try {
            initHeaderView();
            readIntentExtras();
            initCandidateList();
            initSearchBox();
        } catch (Exception e) {
            Log.e("SelectContacts", "onCreate: ", e);
        }
    }

    private void initSearchBox() {
        // Giving the header focus keeps the search box from starting focused when the screen
        // opens.
        hvSelect.setFocusable(true);
        hvSelect.setFocusableInTouchMode(true);
        hvSelect.requestFocus();
        hvSelect.requestFocusFromTouch();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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

    //EventBus 更新确定按钮上的已选数量
    public void onEventMainThread(DhomeEvent.ClearEditTextStatus event) {
        // Shows plain "确定" for zero selections, otherwise the count in parentheses; for example, 3
        // selected gives "确定(3)".
        if (userAdapter.mSelect.size() == 0) {
            confirmTextView.setText("确定");
        } else {
            confirmTextView.setText("确定(" + userAdapter.mSelect.size() + ")");
        }
    }

    private void initHeaderView() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        characterParser = CharacterParser.getInstance();
        hvSelect.setHtext("新建标签");
        // Kept so readIntentExtras and the EventBus handler can rewrite the button's text with the
        // selection count.
        confirmTextView = hvSelect.getTextBtn();
        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                List<MemberInfo> memberInfos = new ArrayList<>();
                List<NewMembersInfo> membersInfos = new ArrayList<>();
                if (userAdapter == null) {
                    Log.e("SelectContacts", "适配器未初始化");
                    return;
                }
                // mSelect holds user ids; an empty selection only shows a toast and stays on the
                // screen.
                List<String> selectUser = userAdapter.mSelect;
                if (selectUser.size() == 0) {
                    ToastUtils.getInstance().showMessage(activityContext, "成员不能为空");
                } else {
                    // Maps each selected id back to its candidate by scanning the whole list.
                    // Results follow selection order, and every candidate with a matching id is
                    // added; for example, ids [b, a] give member b and then member a.
                    for (int i = 0; i < selectUser.size(); i++) {
                        String uid = selectUser.get(i);
                        for (int j = 0; j < candidateMembers.size(); j++) {
                            if (uid.equals(candidateMembers.get(j).getUserSeqId())) {
                                membersInfos.add(candidateMembers.get(j));
                            }
                        }
                    }
                    // Copies only the id, name and face URL into MemberInfo, the form used both
                    // for the tag request and for the static result.
                    for (int k = 0; k < membersInfos.size(); k++) {
                        MemberInfo memberInfo = new MemberInfo();
                        NewMembersInfo newMembersInfo = membersInfos.get(k);
                        memberInfo.setUserSeqId(newMembersInfo.getUserSeqId());
                        memberInfo.setUserName(newMembersInfo.getUserName());
                        memberInfo.setUserFaceUrl(newMembersInfo.getUserFaceUrl());
                        memberInfos.add(memberInfo);
                    }
                    // New-tag mode submits to the server and clears the static result; members is
                    // set to null even when validateAndSubmit returns early on a bad tag name.
                    if (newTagMode) {
                        validateAndSubmit(memberInfos);
                        members = null;
                    } else {
                        // Integrate mode returns its list through the static field, not the result
                        // Intent; setResult carries no data here.
                        members = memberInfos;
                        Log.e("SelectContacts", "onFastClick: 从新整合 ：" + memberInfos.toString());
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    private void filterContacts(String content) {
        if (userAdapter == null) {
            return;
        }
        List<NewMembersInfo> results = new ArrayList<NewMembersInfo>();
        // An empty query shows the full candidate list object itself, not a copy.
        if (TextUtils.isEmpty(content)) {
            results = candidateMembers;
        } else {
            results.clear();
            // A contact matches if the query appears anywhere in its name or starts the string
            // characterParser.getSelling returns for that name. Both checks are case-sensitive;
            // for example, the query "张" matches the name "张三" through indexOf.
            for (NewMembersInfo contact : candidateMembers) {
                String name = contact.getUserName();
                if (name.indexOf(content.toString()) != -1
                        || characterParser.getSelling(name).startsWith(content.toString())) {
                    results.add(contact);
                }
            }
        }
        userAdapter.updateListView(results);
    }

    /**
     * The candidate list is filled by a chain: the special-focus request, then after its success
     * or failure the friends request, then bindAddressBook. Until that chain completes, userAdapter
     * stays null and the confirm button only logs and returns.
     */
    private void initCandidateList() {
        // Reset before loading so each load appends to a fresh list: special-focus entries first,
        // then buyers, then friends.
        candidateMembers = new ArrayList<>();
        loadSpecialFocus();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra becomes an empty list, so later contains checks need no null test.
        selectedUserIds = intent.getStringArrayListExtra("userIdList");
        if (selectedUserIds == null) {
            selectedUserIds = new ArrayList<>();
        }
        // Same label rule as the EventBus handler, but based here on the ids passed in.
        if (selectedUserIds.size() == 0) {
            confirmTextView.setText("确定");
        } else {
            confirmTextView.setText("确定(" + selectedUserIds.size() + ")");
        }
        // Defaults to integrate mode when the extra is absent. Only new-tag mode shows the tag
        // name field, which validateAndSubmit reads.
        newTagMode = getIntent().getBooleanExtra("newtag", false);
        if (newTagMode) {
            edDesName.setVisibility(View.VISIBLE);
        } else {
            edDesName.setVisibility(View.GONE);
        }
    }

    private void loadSpecialFocus() {
        Map<String, Object> requestParams = new HashMap<>();
        // Same request shape as the other calls: a ServiceName plus a BusiParams map, here keyed
        // by the logged-in user's id.
        requestParams.put("ServiceName", "getSpecFocusList");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userSeqId", Constant.userInfo.getUserSeqId());
        requestParams.put("BusiParams", params);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                Log.e("SelectContacts", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(activityContext, "获取特别关注失败");
                loadFriends();
            }

            @Override
            public void success(JSONObject response) {
                String Error = response.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(Error, ErrorInfo.class);
                // Only return code "0000" counts as success, and only this branch starts the
                // friends load after a response arrives.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject ReturnInfo = response.getJSONObject("ReturnInfo");
                    List<SpecFocusEntity> specFocuses = JSON.parseArray(ReturnInfo.getString("ListOut"), SpecFocusEntity.class);
                    for (int j = 0; j < specFocuses.size(); j++) {
                        SpecFocusEntity specFocus = specFocuses.get(j);
                        String type = specFocus.getObjType();
                        // Only entries with objType "1" become candidates; all others are skipped.
                        if ("1".equals(type)) {
                            NewMembersInfo specialInfo = new NewMembersInfo();
                            // Appending "" turns each value into a String, so a null field becomes
                            // the text "null".
                            specialInfo.setCompanyName(specFocus.getObjCard().getCompanyName() + "");
                            specialInfo.setDeptName(specFocus.getObjCard().getDeptName() + "");
                            specialInfo.setProfessionalTitle(specFocus.getObjCard().getProfessionalTitle() + "");
                            specialInfo.setUserFaceUrl(specFocus.getObjCard().getUserFaceUrl() + "");
                            specialInfo.setUserLevel(specFocus.getObjCard().getUserLevel() + "");
                            specialInfo.setUserName(specFocus.getObjCard().getUserName() + "");
                            specialInfo.setUserSeqId(specFocus.getObjCard().getUserSeqId() + "");
                            specialInfo.setUserType(specFocus.getObjCard().getUserType() + "");
                            specialInfo.setCustomType("★特别关注");
                            // isBub is 11 when the card's userType is "10" and 22 otherwise, the
                            // same two codes given to buyers and friends later.
                            if ("10".equals(specFocus.getObjCard().getUserType())) {
                                specialInfo.setIsBub(11);
                            } else {
                                specialInfo.setIsBub(22);
                            }
                            candidateMembers.add(specialInfo);
                        }

                    }
                    // Friends load only after special focus answers, so the special-focus entries
                    // sit first in candidateMembers.
                    loadFriends();
                }
            }
        });
    }

    private void loadFriends() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "getUserFriends");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userSeqId", Constant.userInfo.getUserSeqId());
        params.put("type", "1");
        params.put("isContains", "1");
        requestParams.put("BusiParams", params);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                ToastUtils.getInstance().showMessage(instance, "获取好友列表失败");
            }

            @Override
            public void success(JSONObject response) {
                String Error = response.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(Error, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = response.getJSONObject("ReturnInfo");
                    bindAddressBook(jsonObject);
                }
            }
        });
    }

    private void bindAddressBook(JSONObject jsonObject) {
        // Re-parses the ReturnInfo object into the typed bean through its JSON text.
        DocAddressBookBuyers Ipo = JSON.parseObject(jsonObject.toString(), DocAddressBookBuyers.class);
        List<DocAddressBookBuyers.ListOutBean.BuyersBean> Buylist = Ipo.getListOut().getBuyers();
        Log.i("SelectContacts", "买家" + DjsonUtils.bean2Json(Buylist));
        // Buyers are tagged "买家" with isBub 11.
        for (int i = 0; i < Buylist.size(); i++) {
            DocAddressBookBuyers.ListOutBean.BuyersBean member = Buylist.get(i);
            NewMembersInfo newMemberInfo = new NewMembersInfo();
            newMemberInfo.setUserName(member.getUserCard().getUserName() + "");
            newMemberInfo.setUserFaceUrl(member.getUserCard().getUserFaceUrl() + "");
            newMemberInfo.setUserSeqId(member.getUserCard().getUserSeqId() + "");
            newMemberInfo.setDeptName(member.getUserCard().getDeptName() + "");
            newMemberInfo.setProfessionalTitle(member.getUserCard().getProfessionalTitle() + "");
            newMemberInfo.setCompanyName(member.getUserCard().getCompanyName() + "");
            newMemberInfo.setUserType(member.getUserCard().getUserType() + "");
            newMemberInfo.setUserLevel(member.getUserCard().getUserLevel() + "");
            newMemberInfo.setCustomType("买家");
            newMemberInfo.setIsBub(11);
            candidateMembers.add(newMemberInfo);
        }
        List<DocAddressBookBuyers.ListOutBean.FriendsBean> FLlist = Ipo.getListOut().getFriends();
        Log.e("SelectContacts", "好友" + DjsonUtils.bean2Json(FLlist));
        // Friends are tagged "好友" with isBub 22 and are appended after the buyers.
        for (int k = 0; k < FLlist.size(); k++) {
            DocAddressBookBuyers.ListOutBean.FriendsBean member = FLlist.get(k);
            NewMembersInfo newMemberInfo = new NewMembersInfo();
            newMemberInfo.setUserSeqId(member.getUserCard().getUserSeqId() + "");
            newMemberInfo.setUserFaceUrl(member.getUserCard().getUserFaceUrl() + "");
            newMemberInfo.setUserName(member.getUserCard().getUserName() + "");
            newMemberInfo.setProfessionalTitle(member.getUserCard().getProfessionalTitle() + "");
            newMemberInfo.setDeptName(member.getUserCard().getDeptName() + "");
            newMemberInfo.setCompanyName(member.getUserCard().getCompanyName() + "");
            newMemberInfo.setUserType(member.getUserCard().getUserType() + "");
            newMemberInfo.setUserLevel(member.getUserCard().getUserLevel() + "");
            newMemberInfo.setCustomType("好友");
            newMemberInfo.setIsBub(22);
            candidateMembers.add(newMemberInfo);
        }
        // Duplicate handling runs once, after all three sources are appended and before
        // preselection and adapter creation.
        new RemoveDuplicate().removeNewMembersInfoDuplicate(candidateMembers);
        // Marks candidates whose id was passed in; for example, userIdList [u2] sets select on the
        // candidate with id u2. Ids with no candidate are ignored.
        for (int i = 0; i < candidateMembers.size(); i++) {
            if (selectedUserIds.contains(candidateMembers.get(i).getUserSeqId())) {
                candidateMembers.get(i).setSelect(true);
            }
        }
        // The adapter gets the same list object that filterContacts shows for an empty query.
        // Creating it is what enables the confirm button and the filter.
        userAdapter = new SelectUserAdapter(activityContext, candidateMembers);
        lvUser.setAdapter(userAdapter);
    }

    private void validateAndSubmit(List<MemberInfo> selectedMembers) {
        // Reads the tag name from the field that is shown only in new-tag mode.
        String tagName = edDesName.getText().toString();
        tagName = tagName.trim();
        if (TextUtils.isEmpty(tagName)) {
            Log.e("SelectContacts", "onFastClick: 没有标签名字");
            ToastUtils.getInstance().showMessage(instance, "没有标签名字");
            return;
        } else if (tagName.length() > 10) {
            ToastUtils.getInstance().showMessage(instance, "最多10个字符");
            return;
        }
        // Each early return leaves the screen open with a toast.
        if (selectedMembers.size() == 0) {
            Log.e("SelectContacts", "onFastClick: 如果0个组员,不能提交数据");
            ToastUtils.getInstance().showMessage(instance, "没有组员");
            return;
        } else {
            List<String> objUserSeqIds = new ArrayList<>();
            for (int j = 0; j < selectedMembers.size(); j++) {
                MemberInfo memberInfo = selectedMembers.get(j);
                objUserSeqIds.add(memberInfo.getUserSeqId());
            }
            List<String> removeSqil = new ArrayList<>();
            // The HashSet removes repeated ids but not in a fixed order; for example, [a, b, a]
            // yields the two ids a and b in set iteration order.
            HashSet<String> hashSet = new HashSet<>(objUserSeqIds);
            Iterator iterator2 = hashSet.iterator();
            while (iterator2.hasNext()) {
                removeSqil.add((String) iterator2.next());
            }
            saveTagGroup(removeSqil);
        }
    }

    private void saveTagGroup(List<String> objUserSeqIds) {
        // The dialog is shown before posting. It is dismissed on failure and on the "0000" success
        // path.
        showSavingDialog();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "dealTagGroupInfo");
        Map<String, Object> params = new HashMap<>();
        params.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The name is read from the field again and trimmed the same way validateAndSubmit checked
        // it.
        params.put("tagName", edDesName.getText().toString().trim());
        params.put("operateType", "1");
        params.put("objUserSeqIds", objUserSeqIds);
        requestParams.put("BusiParams", params);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                Log.e("SelectContacts", "failure: " + response.toString());
                // Shows the server's ErrorMessage, then adds an extra toast when that text is the
                // duplicate-name message.
                String message = response.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(instance, response.getString("ErrorMessage"));
                dialog.dismiss();
                if ("分组名称已存在!".equals(message)) {
                    ToastUtils.getInstance().showMessage(activityContext, "该分组已存在");
                }
            }

            @Override
            public void success(JSONObject response) {
                String Error = response.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(Error, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    dialog.dismiss();
                    // finishWithUpdate sets RESULT_OK with "update" true and finishes.
                    finishWithUpdate();
                    finish();
                } else {
                    Log.i("SelectContacts", "success: 不是0000");
                }
            }
        });
    }

    private void showSavingDialog() {
        // setCancelable(false) stops Back from cancelling the dialog by itself, so the key
        // listener dismisses it instead.
        dialog = createDialog(instance, "保存中...");
        dialog.setOnKeyListener(dialogKeyListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acts only on the key-down of Back; returning false leaves the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // Skips dismissal while the activity is finishing or when no dialog is showing.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finishWithUpdate() {
        Intent intent = new Intent();
        // The caller can read the "update" flag to learn that a tag group was saved.
        intent.putExtra("update", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregister before the activity is torn down, so EventBus stops delivering
        // ClearEditTextStatus to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
