/*
 * Lets the user create a new address-book tag, or edit or delete an existing one, by setting its
 * name and its members through server requests. Intent extras decide new or edit mode. In edit
 * mode the tag's members are queried and shown in the grid, and a contact picker's result replaces
 * the grid's adapter. Saving and deleting both post to the "dealTagGroupInfo" service with an
 * operateType, show a blocking progress dialog, and on success return RESULT_OK with an "update"
 * flag. The name field, hasSelectedMembers and modified decide whether back or delete asks before
 * leaving.
 */
package com.lanlanix.duser.addressbook.lable;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.addressbook.entity.TagDetail;
import com.lanlanix.addressbook.entity.TagGroupInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.addressbook.adapter.UEditLableUserGradViewAdpater;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_editlable)
public class UEditLableActivity extends BaseActivity {


    @ViewInject(R.id.hv_edit_lable)
    private HeaderView headerView;
    @ViewInject(R.id.et_lable_name)
    private ClearableEditText lableNameEdit;
    @ViewInject(R.id.gv_label_users)
    private IndexGridView usersGridView;
    @ViewInject(R.id.ll_editlable)
    private LinearLayout editLableLayout;
    /**
     * Tag passed in the "lable_item" extra; its name fills the edit field in edit mode, and its id
     * is sent when updating, deleting or querying members.
     */
    private TagDetail tagDetail;
    private String lableName;
    private UEditLableUserGradViewAdpater userAdapter;
    /**
     * Read from the "newtag" extra, defaulting to false; it picks operateType "1" or "2" on save
     * and decides whether delete removes a server tag or just discards input.
     */
    private boolean newTag;
    private UEditLableActivity activity;
    /**
     * Set only after a picker result is applied; it makes back and delete ask for confirmation
     * before leaving.
     */
    private boolean hasSelectedMembers;
    private TextView saveTextButton;
    private UserDefinedDialog deleteDialog;
    /**
     * Set only for a new tag that has input; it turns the delete dialog's confirm into a plain
     * finish, since no server tag exists yet.
     */
    private boolean finishOnConfirm;
    /**
     * Holds the last value carried by a DhomeEvent.Change event.
     */
    private boolean modified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Injection must run before initData, because initData and readIntent read headerView,
        // lableNameEdit and usersGridView.
        ViewUtils.inject(this);
        try {
            initData();
        } catch (Exception e) {
            // If setup throws, the error is only logged and the activity stays open in whatever
            // state it reached.
            Log.e("ldrEditLableActivity", "onCreate: ", e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Any non-OK result, such as a cancelled picker, leaves the grid unchanged.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("ldrEditLableActivity", "onActivityResult: 未成功");
            return;
        }
        switch (requestCode) {
            case USERIDLIST:
                try {
                    // The picker hands back its selection through a static field rather than the
                    // Intent; clearing it right after reading stops a later result from reusing
                    // the same list.
                    List<MemberInfo> members = NewUserSelectContactsActivity.members;
                    NewUserSelectContactsActivity.members = null;
                    Log.i("ldrEditLableActivity", "选择器返回的数据：" + DjsonUtils.bean2Json(members));
                    MemberInfo memberInfo1 = new MemberInfo();
                    memberInfo1.setUserName("aaaaaaaaaaaaaaa");
                    MemberInfo memberInfo2 = new MemberInfo();
                    memberInfo2.setUserName("ddddddddddddddd");
                    // The two fixed entries are appended after the picked members, as showMembers
                    // does. The adapter is rebuilt, so the grid shows only this pick plus those
                    // entries, and members loaded earlier are not merged in.
                    members.add(memberInfo1);
                    members.add(memberInfo2);
                    userAdapter = new UEditLableUserGradViewAdpater(members, activity);
                    usersGridView.setAdapter(userAdapter);
                    hasSelectedMembers = true;
                } catch (Exception e) {
                    Log.e("ldrEditLableActivity", "onActivityResult: ", e);
                }
                break;
        }


    }

    /*
    新标签时只显示占位项，编辑标签时查询显示标签下面的所有人员。
     */
    private void initData() {
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive change events
        // while the activity lives.
        EventBus.getDefault().register(this);
        initHeader();
        readIntent();
        if (!newTag) {
            loadTagMembers(tagDetail);
        } else {
            List<MemberInfo> memberInfos = new ArrayList<>();
            MemberInfo memberInfo1 = new MemberInfo();
            memberInfo1.setUserName("aaaaaaaaaaaaaaa");
            memberInfos.add(memberInfo1);
            userAdapter = new UEditLableUserGradViewAdpater(memberInfos, activity);
            usersGridView.setAdapter(userAdapter);
        }

    }

    /**
     * Queries the tag's members asynchronously. The grid is filled only when the reply's return
     * code is "0000"; for other codes nothing is shown and no message appears.
     */
    private void loadTagMembers(TagDetail tagDetail) {
        Log.e("ldrEditLableActivity", "findMembersInfo: " + tagDetail.toString());

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryTagGroupInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("tagId", tagDetail.getTagId());
        // Asks for the first page of at most 500 members starting at 0, with both numbers sent as
        // strings, so members past 500 are not fetched.
        busiParams.put("beginNum", "0");
        busiParams.put("sizeNum", "500");
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                Log.e("ldrEditLableActivity", "failure: " + errorMsg.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
            }

            @Override
            public void success(JSONObject result) {


                // The error block and the payload both arrive as JSON strings inside the reply, so
                // each is parsed again; "ListOut" holds a TagGroupInfo.
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    String listOut = result.getJSONObject("ReturnInfo").getString("ListOut");
                    TagGroupInfo tagGroupInfo = JSON.parseObject(listOut, TagGroupInfo.class);
                    Log.i("ldrEditLableActivity", "success: " + tagGroupInfo.toString());
                    List<MemberInfo> memberInfos = tagGroupInfo.getTagMembers();
                    Log.e("ldrEditLableActivity", "success kk: " + memberInfos.toString());
                    showMembers(memberInfos);
                }


            }
        });
    }

    /**
     * Mutates the caller's list before building the adapter: one fixed entry is added to an empty
     * list and two to a non-empty one. For example, three loaded members give a grid of five
     * items.
     */
    private void showMembers(List<MemberInfo> memberInfos) {
        if (memberInfos.size() == 0) {
            MemberInfo memberInfo1 = new MemberInfo();
            memberInfo1.setUserName("aaaaaaaaaaaaaaa");
            memberInfos.add(memberInfo1);
        } else {
            MemberInfo memberInfo1 = new MemberInfo();
            memberInfo1.setUserName("aaaaaaaaaaaaaaa");
            MemberInfo memberInfo2 = new MemberInfo();
            memberInfo2.setUserName("ddddddddddddddd");
            memberInfos.add(memberInfo1);
            memberInfos.add(memberInfo2);
        }
        userAdapter = new UEditLableUserGradViewAdpater(memberInfos, activity);
        usersGridView.setAdapter(userAdapter);
    }

    private void initHeader() {
        headerView.setHtext("编辑标签");
        // Kept so showLoading can disable the button and the request callbacks can enable it
        // again.
        saveTextButton = headerView.getTextBtn();
        headerView.showTextBtn("保存", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                validateAndSave();
            }
        });
    }

    /**
     * Checks in order that an adapter exists, that it has at least one member id, that the trimmed
     * name is non-empty, and that the name has at most 10 characters; the first failure shows a
     * toast and stops.
     */
    private void validateAndSave() {
        if (userAdapter != null) {
            List<String> memberIds = userAdapter.getAddMembersId();
            if (memberIds.size() == 0) {
                Log.e("ldrEditLableActivity", "onFastClick: 如果0个组员,不能提交数据");
                ToastUtils.getInstance().showMessage(activity, "没有组员");
                return;
            }
            // For example, "  Family " trims to "Family" (6 characters) and passes, while an
            // 11-character name is rejected.
            String name = lableNameEdit.getText().toString();
            name = name.trim();
            if (TextUtils.isEmpty(name)) {
                Log.e("ldrEditLableActivity", "onFastClick: 没有标签名字");
                ToastUtils.getInstance().showMessage(activity, "没有标签名字");
                return;
            }
            if (name.length() > 10) {
                ToastUtils.getInstance().showMessage(activity, "最多10个字符");
                return;
            }
            List<String> fragment = new ArrayList<>();
            // The HashSet drops duplicate ids, so [a, b, a] becomes two ids; the list then follows
            // the set's iteration order, not the grid's order.
            for (String s : new HashSet<>(memberIds)) {
                fragment.add(s);
            }
            saveTag(fragment);

        } else {
            ToastUtils.getInstance().showMessage(activity, "组员不能空");
        }
    }

    private void saveTag(List<String> fragment) {
        // Disables the save button and shows the "saving" dialog before posting; the callbacks
        // re-enable the button and dismiss the dialog on failure, or on success with code "0000".
        showLoading(false);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "dealTagGroupInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("tagName", lableNameEdit.getText().toString().trim());
        // operateType "1" creates a tag, "2" updates the tag named by tagId, and deleteTag uses
        // "3".
        if (newTag) {
            busiParams.put("operateType", "1");

        } else {
            busiParams.put("operateType", "2");
            busiParams.put("tagId", tagDetail.getTagId());
        }
        // The deduplicated member ids go out as a list under "objUserSeqIds"; the name is re-read
        // and trimmed here, matching what validateAndSave checked.
        busiParams.put("objUserSeqIds", fragment);
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                Log.e("ldrEditLableActivity", "failure: " + errorMsg.toString());
                // The server's ErrorMessage is shown as the toast. When it equals the "group name
                // already exists!" text, the activity still finishes with the update result, as a
                // successful save does.
                String action = errorMsg.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(activity, errorMsg.getString("ErrorMessage"));
                saveTextButton.setClickable(true);
                dialog.dismiss();
                if ("分组名称已存在!".equals(action)) {
                    finishWithUpdate();
                }

            }

            @Override
            public void success(JSONObject result) {


                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Only code "0000" closes the dialog, re-enables the button and returns to the
                // caller.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    saveTextButton.setClickable(true);
                    dialog.dismiss();
                    finishWithUpdate();
                } else {
                    Log.i("ldrEditLableActivity", "success: 不是0000");
                }


            }
        });


    }

    /**
     * isDeleted only chooses the dialog text, "deleting..." or "saving..."; both paths disable the
     * save button first.
     */
    private void showLoading(boolean isDeleted) {
        saveTextButton.setClickable(false);
        if (isDeleted) {
            dialog = createDialog(activity, "删除中...");
        } else {
            dialog = createDialog(activity, "保存中...");
        }
        // Because the dialog is not cancelable, a back press reaches dialogKeyListener, which
        // dismisses it through dismissDialog while the request keeps running.
        dialog.setOnKeyListener(dialogKeyListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacting only to key-down means one back press dismisses the dialog once; returning
            // false leaves the event unconsumed.
            if (keyCode ==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * Reads the tag and the mode from the Intent; in edit mode it also fills the name field and
     * puts the cursor at the end.
     */
    private void readIntent() {
        Intent intent = getIntent();
        tagDetail = (TagDetail) intent.getSerializableExtra("lable_item");
        newTag = intent.getBooleanExtra("newtag", false);
        if (newTag) {
            Log.i("ldrEditLableActivity", "getLableName: 新标签");
        } else {
            lableName = tagDetail.getTagName();
            lableNameEdit.setText("" + lableName);
            Log.i("ldrEditLableActivity", "getLableName: " + lableName);
            CharSequence etext = lableNameEdit.getText();
            if (etext instanceof Spannable) {
                // Placing the selection at the text's length moves the cursor after the last
                // character, for example after the 6th character of "Family".
                Selection.setSelection((Spannable) etext, etext.length());
            }
        }
    }

    /**
     * For a new tag, typed text or picked members lead to a confirmation that only discards; with
     * neither, the screen closes at once. For an existing tag, confirming sends a delete request.
     */
    @OnClick(R.id.bt_delete_label)
    public void onDeleteTag(View view) {
        if (newTag) {
            if (lableNameEdit.getText().toString().trim().length() > 0 || hasSelectedMembers) {
                finishOnConfirm = true;
                showDeleteConfirm();
            } else {
                finish();
            }
            return;
        }
        showDeleteConfirm();
    }

    /**
     * Sends operateType "3" with the tag id and the untrimmed name; only code "0000" dismisses the
     * dialog and finishes with the update result.
     */
    private void deleteTag() {
        showLoading(true);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "dealTagGroupInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("tagName", lableNameEdit.getText().toString());
        busiParams.put("operateType", "3");
        busiParams.put("tagId", tagDetail.getTagId());
        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                Log.e("ldrEditLableActivity", "failure: " + errorMsg.toString());
                ToastUtils.getInstance().showMessage(activity, "失败");
                saveTextButton.setClickable(true);
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject result) {


                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Log.i("ldrEditLableActivity", "success: 提交成功");
                    dialog.dismiss();
                    finishWithUpdate();


                } else {
                    Log.e("ldrEditLableActivity", "success: 不是0000 ");
                }


            }
        });
    }

    /**
     * Builds a new dialog on each call. Confirm either finishes, to discard a new tag, or starts
     * deleteTag and closes the dialog; cancel adds nothing beyond the dialog's own handling.
     */
    private void showDeleteConfirm() {
        deleteDialog = new UserDefinedDialog(activity, null, "删除标签？", "确认", null, R.style.Theme_Transparent, R.layout.dialog_deletetag);
        deleteDialog.setCancelable(true);
        deleteDialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button btn) {
                if (finishOnConfirm) {
                    finish();
                } else {
                    deleteTag();
                    deleteDialog.dismiss();
                }
            }

            @Override
            public void cancel() {

            }
        });

        deleteDialog.show();

    }

    private void finishWithUpdate() {
        Intent intent = new Intent();
        // The "update" extra set to true with RESULT_OK tells the caller the tag list changed;
        // this runs after a save, after a delete, and after the name-exists failure.
        intent.putExtra("update", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Picked members or a true change event always prompt. Otherwise a new tag prompts only
        // when a name was typed, and every other case finishes directly.
        if (hasSelectedMembers || modified) {
            showSavePopup();
            return;
        }
        if (newTag) {
            if (lableNameEdit.getText().toString().trim().length() > 0 || hasSelectedMembers) {
                showSavePopup();
            } else {
                finish();
            }
            return;
        }
        finish();
    }

    /**
     * Shows a two-item popup anchored on editLableLayout. "Save" runs the same validation as the
     * header button and closes the popup even when validation fails, which keeps the user on this
     * screen. "Discard" finishes without saving.
     */
    private void showSavePopup() {
        try {
            List<PopupItem> items = new ArrayList<>();
            PopupItem item1 = new PopupItem();
            item1.setItemname("保存");
            item1.setColor(getResources().getColor(R.color.search_bg));
            item1.setiPopupItemCallback(new IPopupItemCallback() {
                @Override
                public void itemClickFunc(PopupWindow popupWindow) {
                    validateAndSave();
                    popupWindow.dismiss();
                }
            });
            PopupItem item2 = new PopupItem();
            item2.setItemname("放弃");
            item2.setColor(getResources().getColor(R.color.search_bg));
            item2.setiPopupItemCallback(new IPopupItemCallback() {
                @Override
                public void itemClickFunc(PopupWindow popupWindow) {
                    finish();
                    popupWindow.dismiss();
                }
            });
            items.add(item1);
            items.add(item2);
            new ListPopup(this, items, editLableLayout, true);
        } catch (Exception e) {
            // Exceptions while building the popup are caught and printed, so the back press never
            // throws.
            e.printStackTrace();

        }
    }

    public void dismissDialog() {
        // Dismisses only while the activity is not finishing and the dialog exists and is showing.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code for the contact picker; onActivityResult acts on this code only.
     */
    public static final int USERIDLIST = 333;


    /**
     * 记录是否有修改，返回时据此提示保存
     */
    public void onEventMainThread(DhomeEvent.Change change) {
        // Each event overwrites the flag, so a later event carrying false clears an earlier true.
        modified = change.isModify();
        Log.e("ldrEditLableActivity", "onEventMainThread: " + change.isModify());
    }
}
