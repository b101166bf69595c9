/*
 * Lets the user pick contacts from a friend list, then either creates a new tag group from them or
 * hands the picks back to the calling screen. onCreate binds the views, sets up the header confirm
 * button, reads the extras and starts two list requests. The friend response marks the ids passed
 * in as selected and installs the list adapter. On confirm, the picks in every non-null adapter
 * are merged into MemberInfo objects. In new-tag mode they are checked, de-duplicated and posted
 * as a create request behind a progress dialog. Otherwise they are stored in the static members
 * field and the screen finishes with RESULT_OK.
 */
package com.lanlanix.duser.addressbook.lable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class USelectContactsActivity extends BaseActivity {
    @Bind(R.id.hv_select)
    HeaderView hvSelect;
    @Bind(R.id.ivs)
    ImageView ivs;
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    @Bind(R.id.lv_user)
    InnerListView lvUser;
    @Bind(R.id.edDesName)
    EditText edDesName;
    /**
     * Filled from the "userIdList" extra, or with an empty list, so it is never null by the time
     * markSelected reads it.
     */
    private ArrayList<String> selectedUserIds;//已经选择的好友id
    private TextView textBtn;
    /**
     * Read from the "newtag" extra with a default of false. It chooses the confirm path and
     * whether the tag name field is shown.
     */
    private boolean newTag;
    /**
     * Static, so it lives beyond this activity instance. It holds the merged picks after a plain
     * confirm and is set to null in new-tag mode.
     */
    public static List<MemberInfo> members;
    private SelectAdapter1 patientAdapter;
    private SelectAdapter2 friendAdapter;
    private SepSelectAdapter specFocusAdapter;
    /**
     * Holds this activity for use inside the anonymous request callbacks.
     */
    private USelectContactsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcontacts);
        // Must run before initHeader and readIntent, because both use the bound fields hvSelect
        // and edDesName.
        ButterKnife.bind(this);
        activity = this;

        // readIntent runs before loadData so that selectedUserIds is set before the friend
        // callback calls markSelected. Any exception is only logged, and setup stops at the step
        // that threw.
        try {
            initHeader();
            readIntent();
            loadData();
        } catch (Exception ex) {
            Log.e("ldrSelectContacts", "onCreate: ", ex);
        }
    }

    /**
     * step1,首先初始化头部,并为头部的控件新增响应事件
     */
    private void initHeader() {
        hvSelect.setHtext("新建标签");
        textBtn = hvSelect.getTextBtn();
        hvSelect.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Picks are appended in the order special focus, patients, friends. The same user
                // from two adapters appears twice here; only the new-tag path removes duplicates.
                List<MemberInfo> membersNew = new ArrayList<>();
                if (specFocusAdapter != null) {
                    Log.e("ldrSelectContacts", "onFastClick: " + specFocusAdapter.getSelectList().size() + "个");
                    Log.e("ldrSelectContacts", "特别关注: " + specFocusAdapter.getSelectList().toString());
                    Log.i("ldrSelectContacts", "------------ ");

                    List<SpecFocusEntity> specmems = specFocusAdapter.getSelectList();
                    for (int i = 0; i < specmems.size(); i++) {
                        MemberInfo mi = new MemberInfo();
                        SpecFocusEntity temp = specmems.get(i);
                        // Only the id, name and face URL are copied from each card into the new
                        // MemberInfo.
                        mi.setUserSeqId(temp.getObjCard().getUserSeqId());
                        mi.setUserName(temp.getObjCard().getUserName());
                        mi.setUserFaceUrl(temp.getObjCard().getUserFaceUrl());
                        membersNew.add(mi);
                    }
                }
                if (patientAdapter != null) {
                    Log.e("ldrSelectContacts", "onFastClick: " + patientAdapter.getSelectList().size() + "个");
                    Log.e("ldrSelectContacts", "患者: " + patientAdapter.getSelectList().toString());
                    Log.i("ldrSelectContacts", "------------ ");

                    List<AddressListEntity> patientmems = patientAdapter.getSelectList();
                    for (int i = 0; i < patientmems.size(); i++) {
                        MemberInfo mi = new MemberInfo();
                        AddressListEntity temp = patientmems.get(i);
                        mi.setUserSeqId(temp.getUserCard().getUserSeqId());
                        mi.setUserName(temp.getUserCard().getUserName());
                        mi.setUserFaceUrl(temp.getUserCard().getUserFaceUrl());
                        membersNew.add(mi);
                    }
                }
                if (friendAdapter != null) {
                    Log.e("ldrSelectContacts", "onFastClick: " + friendAdapter.getSelectList().size() + "个");
                    Log.e("ldrSelectContacts", "好友: " + friendAdapter.getSelectList().toString());

                    List<AddressListEntity> friends = friendAdapter.getSelectList();
                    Log.i("ldrSelectContacts", "------------ ");
                    for (int i = 0; i < friends.size(); i++) {
                        MemberInfo mi = new MemberInfo();
                        AddressListEntity temp = friends.get(i);
                        mi.setUserSeqId(temp.getUserCard().getUserSeqId());
                        mi.setUserName(temp.getUserCard().getUserName());
                        mi.setUserFaceUrl(temp.getUserCard().getUserFaceUrl());
                        membersNew.add(mi);
                    }
                }

                // In new-tag mode submitMembers may return early on bad input, leaving the screen
                // open. The static list is cleared either way.
                if (newTag){
                    submitMembers(membersNew);
                    members = null;
                }else{
                    // No checks are made on this path, so an empty selection is also returned with
                    // RESULT_OK.
                    members = membersNew;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * step2,获取数据
     */
    private void loadData() {
        loadSpecFocusList();//获取并刷新特别关注列表
        loadFriendList();//获取并刷新好友列表
    }

    private void readIntent() {
        selectedUserIds = getIntent().getStringArrayListExtra("userIdList");
        if (selectedUserIds == null) {
            selectedUserIds = new ArrayList<>();
        }

        // The name field is shown only when a tag is being created, because only that path reads
        // it.
        newTag = getIntent().getBooleanExtra("newtag",false);
        if (newTag){//需要输入标签名字
            edDesName.setVisibility(View.VISIBLE);
        }else{//直接只选择人员
            edDesName.setVisibility(View.GONE);
        }
    }

    /**
     * step3,先获取特别关注 然后再获取好友，然后标为已经选中
     */
    private void loadSpecFocusList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("ServiceName", "getSpecFocusList");
        Map<String, Object> busiMaps = new HashMap<>();
        // Constant.userInfo must already be set, because its id is read here as the request owner.
        busiMaps.put("userSeqId", Constant.userInfo.getUserSeqId());
        maps.put("BusiParams", busiMaps);

        httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject response) {
                Log.e("ldrSelectContacts", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(activity, "获取特别关注失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" is handled. Any other code leaves the screen unchanged
                // without a message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = response.getJSONObject("ReturnInfo");
                    List<SpecFocusEntity> addressListEntities = JSON.parseArray(jsonObject.getString("ListOut"), SpecFocusEntity.class);
                    List<SpecFocusEntity> list = new ArrayList<SpecFocusEntity>();
                    for (int i = 0; i < addressListEntities.size(); i++) {
                        SpecFocusEntity addr = addressListEntities.get(i);
                        // For example, a response with objType values "1", "2" and "1" keeps the
                        // first and third entries.
                        if ("1".equals(addr.getObjType())) {//只保留objType为1的项
                            list.add(addr);
                        }
                    }
                    handleSpecFocusList(list);
                }
            }
        });

    }

    private void handleSpecFocusList(List<SpecFocusEntity> addrLists) {

    }

    private void loadFriendList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("ServiceName", "getUserFriends");
        Map<String, Object> busiMaps = new HashMap<>();
        busiMaps.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiMaps.put("startNum", 0);
        // The friend list is requested as the fixed window from startNum 0 to endNum 500.
        busiMaps.put("endNum", 500);
        busiMaps.put("isContains", "1");
        maps.put("BusiParams", busiMaps);

        httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject response) {
                ToastUtils.getInstance().showMessage(USelectContactsActivity.this.instance,
                        "获取好友列表失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = response.getJSONObject("ReturnInfo");
                    List<AddressListEntity> addressListEntities = JSON.parseArray(jsonObject.getString("ListOut"), AddressListEntity.class);
                    // The flags are set before the adapter is built, so the first render already
                    // shows the earlier picks as selected.
                    markSelected(addressListEntities);
                    friendAdapter = new SelectAdapter2(activity, addressListEntities);
                    lvUser.setAdapter(friendAdapter);
                }
            }
        });
    }

    /**
     * Marks each friend whose card id is in selectedUserIds. Each check is a linear search of the
     * list, so the cost grows with friends times picked ids.
     */
    private void markSelected(List<AddressListEntity> frds) {
        for (int i = 0; i < frds.size(); ++i) {
            if (selectedUserIds.contains(frds.get(i).getUserCard().getUserSeqId())) {
                frds.get(i).setSelect(true);
            }
        }
    }

    /**
     * Checks run in order: a non-empty trimmed name, at most 10 characters, then at least one
     * member. The first failure shows a toast and stops before any request is sent.
     */
    private void submitMembers(List<MemberInfo> membersNew){
        //保存标签,包括标签名字,以及组员
        String des = edDesName.getText().toString();
        des = des.trim();
        if (TextUtils.isEmpty(des)){
            Log.e("ldrSelectContacts", "onFastClick: " + "没有标签名字");
            ToastUtils.getInstance().showMessage(instance,"没有标签名字");
            return;
        }

        // length counts UTF-16 chars, so a 4-character Chinese name passes and an 11-character
        // name is rejected.
        if (des.length()>10){
            ToastUtils.getInstance().showMessage(instance,"最多10个字符");
            return;
        }

        if (membersNew.size() == 0) {
            Log.e("ldrSelectContacts", "onFastClick: " + "如果0个组员,不能提交数据");
            ToastUtils.getInstance().showMessage(instance,"没有组员");
            return;
        }

        List<String> userids = new ArrayList<>();
        for (int i = 0; i < membersNew.size(); i++) {
            userids.add(membersNew.get(i).getUserSeqId());
        }
        //保证不能重复
        List<String> duplicateFreeUserids = new ArrayList<>();
        // Passing the ids through a HashSet drops repeats but loses their order; for example, [a,
        // b, a] becomes the two ids a and b in unspecified order.
        for (String userid :new HashSet<String>(userids)){
            duplicateFreeUserids.add(userid);
        }

        saveTagGroup(duplicateFreeUserids);
    }

    /**
     * 发送组员,创建标签分组
     * @param groupMemberIds
     */
    private void saveTagGroup(List<String> groupMemberIds) {


        // The dialog is shown before the request, and the callbacks dismiss it through the shared
        // dialog field.
        showSaveDialog();
        Map<String, Object> ops = new HashMap<>();
        ops.put("ServiceName", "dealTagGroupInfo");

        Map<String, Object> busiMaps = new HashMap<>();
        busiMaps.put("userSeqId", Constant.userInfo.getUserSeqId());//操作者
        // The name is read again from the field and trimmed, giving the same value that
        // submitMembers checked.
        busiMaps.put("tagName", edDesName.getText().toString().trim());
        // Operation type "1" marks this request as a create.
        busiMaps.put("operateType", "1");//操作类别：1：创建
        busiMaps.put("objUserSeqIds", groupMemberIds);
        ops.put("BusiParams", busiMaps);

        httpPost(ops, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject response) {
                Log.e("ldrSelectContacts", "failure: " + response.toString());
                // The server's ErrorMessage is always shown. When it equals the specific
                // duplicate-name text, a second toast follows.
                String error = response.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(instance, response.getString("ErrorMessage"));
                USelectContactsActivity.this.dialog.dismiss();
                if ("分组名称已存在!".equals(error)) {
                    ToastUtils.getInstance().showMessage(activity,"该分组已存在");
                }
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only on "0000" is the dialog dismissed and the update result returned to the
                // caller.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    USelectContactsActivity.this.dialog.dismiss();
                    finishWithUpdate();
                    finish();
                } else {
                    Log.i("ldrSelectContacts", "success: " + "不是0000");
                }
            }
        });

    }

    private void showSaveDialog() {
        dialog = createDialog(instance, "保存中...");
        // The dialog is not cancelable, so back does not close it by itself; keyListener dismisses
        // it by hand instead.
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Reacts only to the back key's ACTION_DOWN, so one press triggers a single dismiss
            // rather than one for down and one for up.
            if (keyCode == KeyEvent.KEYCODE_BACK

                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            // Returning false leaves the key event unconsumed.
            return false;
        }
    };

    /**
     * Skips the dismiss when the activity is finishing, the dialog was never created, or it is
     * already hidden.
     */
    public void dismissDialog() {
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 返回需要更新的结果,然后关闭此界面
     */
    private void finishWithUpdate() {
        // The caller receives RESULT_OK with the boolean extra "update" set to true.
        Intent intent = new Intent();
        intent.putExtra("update", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
