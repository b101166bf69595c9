/*
 * Lets the user pick contacts for a tag, then either creates a new tag group on the server or
 * hands the picked members back to the caller. onCreate calls initHeader, readIntent, initContacts
 * and setupSearch in that order, and readIntent depends on the confirm button that initHeader
 * fetches. Contacts load in a chain: the special-focus request calls loadFriends on success or
 * failure, and only a successful friends response fills the shared contacts list and builds the
 * adapter. The search box filters that list, and the confirm button turns the adapter's selected
 * ids into MemberInfo objects. An EventBus event keeps the button's count label current.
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

/**
 * Besides its own screen, the activity passes data back through the static members list, which the
 * caller reads after a RESULT_OK without extras.
 */
public class UserSelectContactsActivity extends BaseActivity {

    /**
     * Holds the activity itself so that anonymous callbacks can pass it as a context.
     */
    private UserSelectContactsActivity activity;

    @Bind(R.id.hv_select)
    HeaderView hvSelect;

    @Bind(R.id.edDesName)
    EditText edDesName;

    /**
     * Ids that the caller had already picked. Matching contacts are marked as selected once the
     * list loads, and the size sets the first count on the confirm button.
     */
    private  ArrayList<String>  selectedUserIds;
    /**
     * All rows: special-focus entries first, then buyers, then friends, in the order the requests
     * add them. The same person can appear more than once.
     */
    private ArrayList<NewMembersInfo> contacts;

    @Bind(R.id.lv_user)
    InnerListView lvUser;

    /**
     * Null until the friends request succeeds, so every method that uses it checks for null first,
     * except the event handler.
     */
    private SelectUserAdapter adapter;
    private CharacterParser characterParser;

    /**
     * True when the caller asks for a new tag. The confirm button then validates and submits to
     * the server instead of returning the members.
     */
    private boolean newTag;

    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    /**
     * Static so the caller can read the chosen members after finish(). The new-tag path resets it
     * to null.
     */
    public static List<MemberInfo> members;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcontacts);
        ButterKnife.bind(this);
        activity = UserSelectContactsActivity.this;
        // Any exception during setup is only logged, so the screen can stay open half-initialised.
        try {
            initHeader();
            readIntent();
            initContacts();
            setupSearch();
        } catch (Exception e) {
            Log.e("UserSelect", "onCreate: ",e);
        }
    }

    private void setupSearch() {
        //标题栏获取焦点
        hvSelect.setFocusable(true);
        hvSelect.setFocusableInTouchMode(true);
        hvSelect.requestFocus();
        hvSelect.requestFocusFromTouch();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the whole contact list from scratch with the full
                // current text.
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Attached to the saving dialog, which is not cancelable. Pressing back calls dismissDialog
     * and returns false, so the key event is still handled the normal way as well.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
                //Return 'true' if you don't want anything else to happen; 'false' will be normal behavior.
                return false;
            }
            return false;
        }
    };
    private TextView confirmText;

    /**
     * Fired through EventBus, which delivers it on the main thread, so the button text can be
     * changed directly. For example, three selected ids give "确定(3)" and none gives "确定".
     */
    public void onEventMainThread(DhomeEvent.ClearEditTextStatus toChat) {
       if(adapter.mSelect.size() == 0 ){
           confirmText.setText("确定");
       }else{
           confirmText.setText("确定(" + adapter.mSelect.size() + ")");
       }
    }

    private void initHeader() {

        // Registration happens here and is undone in onDestroy, so events are only received while
        // the activity is alive.
        EventBus.getDefault().register(this);

        characterParser = CharacterParser.getInstance();

        hvSelect.setHtext("新建标签");
        // Must run before readIntent, which writes the starting count into confirmText.
        confirmText = hvSelect.getTextBtn();
        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Before the friend list arrives, a tap does nothing at all.
                if (adapter == null) {
                    return;
                }
                List<String> mSelect = adapter.mSelect;

                List<MemberInfo> memners = new ArrayList<>();

                List<NewMembersInfo> newMembers = new ArrayList<>();
                HashSet<String> addedIds = new HashSet<>();
                if (mSelect.size() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "成员不能为空");
                    return;
                }
                // Only the first contact whose userSeqId matches is added, so a person listed both
                // as special focus and as a friend yields one entry here.
                for (int i = 0; i < mSelect.size(); i++) {
                    String userSeqId = mSelect.get(i);

                    for (int j = 0; j < contacts.size(); j++) {

                        // Selected ids with no matching contact are dropped, and the order of
                        // newMembers follows the order of mSelect.
                        if (userSeqId.equals(contacts.get(j).getUserSeqId()) && addedIds.add(userSeqId))
                            newMembers.add(contacts.get(j));
                    }

                }
                // Only the id, name and face URL are copied into each MemberInfo; the other
                // contact fields are not passed on.
                for (int i = 0; i < newMembers.size(); i++) {
                    MemberInfo memberInfo = new MemberInfo();
                    NewMembersInfo newmember = newMembers.get(i);

                    memberInfo.setUserSeqId(newmember.getUserSeqId());
                    memberInfo.setUserName(newmember.getUserName());
                    memberInfo.setUserFaceUrl(newmember.getUserFaceUrl());
                    memners.add(memberInfo);
                }


                // When creating a new tag, the static members list is cleared right away, even if
                // validation fails and the screen stays open.
                if (newTag) { //新建标签
                    validateAndSubmit(memners);
                    members = null;
                } else {

                    members = memners;

                    Log.e("UserSelect", "onFastClick: 从新整合 ："+members.toString() );
                    // The caller gets RESULT_OK with no Intent extras and must read the static
                    // members list instead.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterContacts(String filterStr) {
        // Filtering has no effect until the adapter exists.
        if (adapter == null) {
            return;
        }
        List<NewMembersInfo> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query passes the original contacts list itself, not a copy, so the full
            // list is shown again.
            filterDateList = contacts;
        } else {
            filterDateList.clear();
            for (NewMembersInfo sortModel : contacts) {
                String name = sortModel.getUserName();
                // A contact matches if the query appears anywhere in the name, or if the string
                // characterParser.getSelling builds from the name starts with the query. Names are
                // built with "" + value, so a missing name becomes the text "null" rather than a
                // null reference.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        adapter.updateListView(filterDateList);
    }

    private void initContacts() {
        // The list starts empty on each call, and the load callbacks append to it.
        contacts = new ArrayList<>();

        loadSpecFocusList();
    }

    private void readIntent() {
        // A missing extra is treated as an empty selection.
        selectedUserIds = getIntent().getStringArrayListExtra("userIdList");
        if(selectedUserIds==null)
            selectedUserIds = new ArrayList<>();

        // Writes the starting count label. This works only because initHeader has already set
        // confirmText.
        if(selectedUserIds.size() == 0 ){
            confirmText.setText("确定");
        }else{
            confirmText.setText("确定(" + selectedUserIds.size() + ")");
        }

        newTag = getIntent().getBooleanExtra("newtag",false);

        // The tag-name input is shown only when creating a new tag.
        if (newTag){
            edDesName.setVisibility(View.VISIBLE);
        }else{
            edDesName.setVisibility(View.GONE);
        }
    }

    /*
   **查询全部  "特别关注"  列表
   */
    private void loadSpecFocusList() {
        Map<String, Object> body = new HashMap<>();
        body.put("ServiceName", "getSpecFocusList");
        Map<String, Object> param = new HashMap<>();
        // Needs Constant.userInfo to be set already. If it is null, this throws, and onCreate
        // catches the exception.
        param.put("userSeqId", Constant.userInfo.getUserSeqId());
        body.put("BusiParams", param);
        httpPost(body, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                Log.e("UserSelect", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(activity, "获取特别关注失败");
                // A failure here still goes on to load friends, so the screen can still list
                // buyers and friends.
                loadFriends();
            }

            @Override
            public void success(JSONObject response) {
                String errorInfoStr = response.getString("ErrorInfo");
                ErrorInfo ErrorInfoBean = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                // Entries are added only for return code "0000". Any other code skips them, but
                // friends still load below.
                if ("0000".equals(ErrorInfoBean.getReturnCode())) {
                    JSONObject returnInfoJson = response.getJSONObject("ReturnInfo");
                    String listOut = returnInfoJson.getString("ListOut");
                    List<SpecFocusEntity> classicEntitiesList = JSON.parseArray(listOut, SpecFocusEntity.class);
                    //调用方法解析数据
                    for (int i = 0; i < classicEntitiesList.size(); i++) {
                        SpecFocusEntity bean = classicEntitiesList.get(i);
                        // Only objects with type "1" become contacts. The others are ignored.
                        if ("1".equals(bean.getObjType())) {
                            NewMembersInfo membersInfo =new NewMembersInfo();
                            membersInfo.setCompanyName("" + bean.getObjCard().getCompanyName());
                            membersInfo.setDeptName("" + bean.getObjCard().getDeptName());
                            membersInfo.setProfessionalTitle("" + bean.getObjCard().getProfessionalTitle());
                            membersInfo.setUserFaceUrl("" + bean.getObjCard().getUserFaceUrl());
                            membersInfo.setUserLevel("" + bean.getObjCard().getUserLevel());
                            membersInfo.setUserName("" + bean.getObjCard().getUserName());
                            membersInfo.setUserSeqId("" + bean.getObjCard().getUserSeqId());
                            membersInfo.setUserType("" + bean.getObjCard().getUserType());

                            membersInfo.setCustomType("★特别关注");
                            // User type "10" maps to isBub 11, the same value buyers get, and
                            // every other type maps to 22, the same as friends.
                            if ("10".equals(bean.getObjCard().getUserType())) {
                                membersInfo.setIsBub(11);
                            } else {
                                membersInfo.setIsBub(22);
                            }
                            contacts.add(membersInfo);
                        }
                    }

                }
                // Chaining the friends request here makes the special-focus rows come before
                // buyers and friends in contacts.
                loadFriends();

            }
        });
    }

    /*
    **查询全部  "好友"  列表
    */
    private void loadFriends() {
        Map<String, Object> body = new HashMap<>();
        body.put("ServiceName", "getUserFriends");
        Map<String, Object> param = new HashMap<>();
        param.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The request asks for type "2", and the response parsed below holds both buyers and
        // friends.
        param.put("type", "2");
        body.put("BusiParams", param);
        httpPost(body, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                // On failure no adapter is created, so the list stays empty and the confirm button
                // does nothing.
                ToastUtils.getInstance().showMessage(instance, "获取好友列表失败");
            }

            @Override
            public void success(JSONObject response) {
                String errorInfoStr = response.getString("ErrorInfo");
                ErrorInfo ErrorInfoBean = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                // A return code other than "0000" is ignored silently, which leaves the adapter
                // null just as a failure does.
                if ("0000".equals(ErrorInfoBean.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    parseFriendList(returnInfo);
                }

            }
        });
    }

    /*
**  解析好友(和买家成员)列表
*/
    private void parseFriendList(JSONObject returnInfo) {
        // The ReturnInfo object is turned back into text and parsed into the typed bean, so its
        // ListOut must hold both a buyers array and a friends array.
        DocAddressBookBuyers entityBean = JSON.parseObject(returnInfo.toString(), DocAddressBookBuyers.class);
        //买家
        List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers = entityBean.getListOut().getBuyers();
        Log.i("UserSelect", "买家"+DjsonUtils.bean2Json(buyers));
        // Buyers carry only name, face URL and id, and are tagged isBub 11.
        for (int i = 0; i < buyers.size(); i++) {
            DocAddressBookBuyers.ListOutBean.BuyersBean newBuyersBean = buyers.get(i);
            NewMembersInfo membersInfo = new NewMembersInfo();
            membersInfo.setUserName("" + newBuyersBean.getUserCard().getUserName());
            membersInfo.setUserFaceUrl("" + newBuyersBean.getUserCard().getUserFaceUrl());
            membersInfo.setUserSeqId("" + newBuyersBean.getUserCard().getUserSeqId());
            membersInfo.setCustomType("买家");
            membersInfo.setIsBub(11);
            contacts.add(membersInfo);
        }


        //好友
        List<DocAddressBookBuyers.ListOutBean.FriendsBean> friends = entityBean.getListOut().getFriends();
        Log.e("UserSelect", "好友"+DjsonUtils.bean2Json(friends));
        // Friends also carry title, department and company, and are tagged isBub 22.
        for (int i = 0; i < friends.size(); i++) {
            DocAddressBookBuyers.ListOutBean.FriendsBean newFriendsBean = friends.get(i);
            NewMembersInfo membersInfo = new NewMembersInfo();
            membersInfo.setUserSeqId("" + newFriendsBean.getUserCard().getUserSeqId());
            membersInfo.setUserFaceUrl("" + newFriendsBean.getUserCard().getUserFaceUrl());
            membersInfo.setUserName("" + newFriendsBean.getUserCard().getUserName());
            membersInfo.setProfessionalTitle("" + newFriendsBean.getUserCard().getProfessionalTitle());
            membersInfo.setDeptName("" + newFriendsBean.getUserCard().getDeptName());
            membersInfo.setCompanyName("" + newFriendsBean.getUserCard().getCompanyName());
            membersInfo.setCustomType("好友");
            membersInfo.setIsBub(22);

            contacts.add(membersInfo);
        }

        // Every row whose id is in selectedUserIds is marked, including each duplicate of the same
        // person.
        for (int i = 0; i < contacts.size(); i++) { //选中已选的
            if(selectedUserIds.contains(contacts.get(i).getUserSeqId())){
                contacts.get(i).setSelect(true);
            }
        }

        // This is the only place the adapter is created, and it happens after the friend request
        // succeeds. Until then, adapter is null.
        adapter = new SelectUserAdapter(activity, contacts);
        lvUser.setAdapter(adapter);

    }


    /**
     * Checks run in order: the trimmed name must not be empty, it must be at most 10 characters,
     * and there must be at least one member. The first check that fails shows a message and stops.
     */
    private void validateAndSubmit(List<MemberInfo> memners) {
        String trim = edDesName.getText().toString();
        trim = trim.trim();
        if (TextUtils.isEmpty(trim)){
            Log.e("UserSelect", "onFastClick: 没有标签名字");
            ToastUtils.getInstance().showMessage(instance, "没有标签名字");
            return;
        }else if (trim.length() > 10){
            ToastUtils.getInstance().showMessage(instance, "最多10个字符");
            return;
        }else if(memners.size() == 0){
            Log.e("UserSelect", "onFastClick: 如果0个组员,不能提交数据");
            ToastUtils.getInstance().showMessage(instance, "没有组员");
            return;
        }

        //去除重复id
        List<String> objuserSeqIds = new ArrayList<>();
        for (int i = 0; i < memners.size(); i++) {
            objuserSeqIds.add(memners.get(i).getUserSeqId());
        }
        // Duplicates are removed through a HashSet, so the order of the ids sent to the server is
        // not defined. For example, [a, b, a] becomes the two ids a and b in either order.
        List<String> objUserSeqIds1 = new ArrayList<>();
        HashSet<String> set = new HashSet<>(objuserSeqIds);
        for (String s : set) {
            objUserSeqIds1.add(s);
        }
        createTagGroup(objUserSeqIds1);
    }


    /*
**   新建小组
*/
    private void createTagGroup(List<String> objUserSeqIds) {

        // The blocking dialog is shown before the request, and each callback below is responsible
        // for closing it.
        showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        body.put("ServiceName", "dealTagGroupInfo");
        Map<String, Object> param = new HashMap<>();
        param.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The name is read from the field again and trimmed here, so it matches the text that
        // validateAndSubmit checked.
        param.put("tagName", edDesName.getText().toString().trim());
        // Operation type "1" is the value this screen sends to create the group.
        param.put("operateType", "1");
        param.put("objUserSeqIds", objUserSeqIds);
        body.put("BusiParams", param);
        httpPost(body, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                Log.e("UserSelect", "failure: " +response.toString());

                // The server's ErrorMessage is always shown, and one specific duplicate-name
                // message also shows a second, shorter toast.
                String errorMessage = response.getString("ErrorMessage");

                ToastUtils.getInstance().showMessage(instance, response.getString("ErrorMessage"));
                dialog.dismiss();
                if ("分组名称已存在!".equals(errorMessage)) {
                    ToastUtils.getInstance().showMessage(activity, "该分组已存在");

                }

            }

            @Override
            public void success(JSONObject response) {
                String errorInfoStr = response.getString("ErrorInfo");
                ErrorInfo ErrorInfoBean = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                if ("0000".equals(ErrorInfoBean.getReturnCode())) {
                    dialog.dismiss();
                    // finishWithResult already calls finish(), so the extra call that follows has
                    // no further effect.
                    finishWithResult();
                    finish();
                } else {
                    Log.i("UserSelect", "success: 不是0000");
                }

            }
        });
    }

    private void showLoadingDialog() {
        // The dialog is stored in the dialog field that the request callbacks and dismissDialog
        // close later.
        dialog = createDialog(instance, "保存中...");
        //这里拦截返回键
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(false);
        dialog.show();
    }
    public void dismissDialog() {
        // Once the activity is finishing, the dialog is left alone.
        if (isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /*
   **返回带参数
   */
    private void finishWithResult() {
        // The "update" extra tells the caller that a new tag group was created, unlike the other
        // confirm path, which sends no extras.
        Intent intent = new Intent();
        intent.putExtra("update",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy(), which ends the registration made in initHeader.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
