/*
 * Edits or creates an address-book tag: the tag's name and its member list, shown in a grid.
 * onCreate injects the views, sets up the header and reads the intent extras. For an existing tag
 * it then loads the members from the server. The contact picker result, the header save button and
 * the delete button each lead to a "dealTagGroupInfo" request that differs only in operateType. A
 * successful request ends the screen through returnResult. The flags membersChanged, isModified
 * and exitAfterDelete decide whether leaving the screen first asks to save or to confirm.
 */
package com.lanlanix.addressbook.lable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.lanlanix.adapter.EditLableUserGradViewAdpater;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.addressbook.entity.TagDetail;
import com.lanlanix.addressbook.entity.TagGroupInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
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
public class EditLableActivity extends BaseActivity {

    private static final String TAG = "ldrEditLableActivity";

    /**
     * Request code used when the contact selector is started for a result, and matched in
     * onActivityResult.
     */
    public static final int USERIDLIST = 333;
    /**
     * Reference to this activity, kept so the anonymous callbacks and dialogs can pass it as their
     * context.
     */
    private EditLableActivity activity;

    @ViewInject(R.id.ll_editlable)
    private LinearLayout rootLayout;

    @ViewInject(R.id.hv_edit_lable)
    private HeaderView headerView;
    @ViewInject(R.id.et_lable_name)
    private ClearableEditText lableNameEdit;

    @ViewInject(R.id.gv_label_users)
    private IndexGridView userGridView;

    private TagDetail tagDetail;
    private String tagName;
    private EditLableUserGradViewAdpater memberAdapter;
    private boolean isNewTag;

    /**
     * Set once the contact selector has returned a list; onBackPressed and onDeleteTag then treat
     * the screen as having unsaved changes.
     */
    private boolean membersChanged;
    private TextView saveButton;
    private UserDefinedDialog deleteDialog;
    /**
     * Once true, confirming the delete dialog only closes the screen and sends no delete request;
     * it is set only for a new tag and is never reset.
     */
    private boolean exitAfterDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(this);
        // Any exception during setup is logged and swallowed, so the screen still opens, possibly
        // with empty fields.
        try {
            initData();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the current grid and membersChanged untouched.
        if (resultCode != RESULT_OK) {
            Log.e(TAG, "onActivityResult: 未成功");
            return;
        }
        switch (requestCode) {
            case USERIDLIST:
                try {
                    // The selector hands its result back through a static field rather than the
                    // intent; clearing it right away stops a later return from reusing the same
                    // list.
                    List<MemberInfo> ids = SelectContactsActivity.members;
                    SelectContactsActivity.members = null;
                    Log.i(TAG, "选择器返回的数据：" + DjsonUtils.bean2Json(ids));

                    // Two extra entries with fixed user names are appended after the picked
                    // members, matching what setMembers adds, so the adapter receives the same
                    // layout on both paths.
                    MemberInfo m = new MemberInfo();
                    m.setUserName("aaaaaaaaaaaaaaa");

                    MemberInfo m2 = new MemberInfo();
                    m2.setUserName("ddddddddddddddd");

                    ids.add(m);
                    ids.add(m2);

                    // A new adapter replaces the grid's contents wholesale, so members shown
                    // before the pick are not merged in.
                    memberAdapter = new EditLableUserGradViewAdpater(ids, activity);
                    userGridView.setAdapter(memberAdapter);
                    membersChanged = true;
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: ", e);
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Registering here is paired with unregistering in onDestroy; while registered,
        // onEventMainThread keeps isModified updated.
        EventBus.getDefault().register(this);
        // The header must be set up before anything else uses saveButton, since submitTag,
        // deleteTag and showProgressDialog all call it.
        initHeader();
        readIntentExtras();
        if (!isNewTag) {
            loadTagMembers(tagDetail);
        } else {
            // A new tag has no members to load, so the grid starts with one fixed-name entry, the
            // same one setMembers adds for an empty list.
            List<MemberInfo> l = new ArrayList<>();

            MemberInfo m = new MemberInfo();
            m.setUserName("aaaaaaaaaaaaaaa");
            l.add(m);

            memberAdapter = new EditLableUserGradViewAdpater(l, activity);
            userGridView.setAdapter(memberAdapter);
        }


    }

    private void loadTagMembers(TagDetail tag) {
        Log.e(TAG, "findMembersInfo: " + tag.toString());
        Map<String, Object> paramcontent = new HashMap<String, Object>();
        paramcontent.put("ServiceName", "queryTagGroupInfo");

        Map<String, Object> busiparam = new HashMap<>();
        // The request asks for members from offset 0 with a page size of 500, so at most the first
        // 500 members are fetched.
        busiparam.put("tagId", tag.getTagId());
        busiparam.put("beginNum", "0");
        busiparam.put("sizeNum", "500");

        paramcontent.put("BusiParams", busiparam);
        httpPost(paramcontent, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                // Failure only logs and shows a toast; the grid keeps whatever adapter it already
                // had.
                Log.e(TAG, "failure: " + errMsg.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" is treated as success; any other code is ignored
                // silently and the grid stays as it was.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    // The member list is nested as a JSON string under ReturnInfo.ListOut and is
                    // parsed a second time into TagGroupInfo.
                    TagGroupInfo tagGroupInfo = JSON.parseObject(returnInfo.getString("ListOut"), TagGroupInfo.class);
                    List<MemberInfo> memberInfos = tagGroupInfo.getTagMembers();
                    setMembers(memberInfos);
                }
            }
        });
    }

    /**
     * Appends entries to the list passed in, so that list must accept additions. Example: 3 loaded
     * members give the adapter 5 entries (3 plus two fixed names), while 0 members give it 1
     * entry.
     */
    private void setMembers(List<MemberInfo> m) {
        if (m.size() == 0) {
            MemberInfo i = new MemberInfo();
            i.setUserName("aaaaaaaaaaaaaaa");
            m.add(i);
        } else {
            MemberInfo i = new MemberInfo();
            i.setUserName("aaaaaaaaaaaaaaa");
            MemberInfo ii = new MemberInfo();
            ii.setUserName("ddddddddddddddd");
            m.add(i);
            m.add(ii);
        }
        memberAdapter = new EditLableUserGradViewAdpater(m, activity);
        userGridView.setAdapter(memberAdapter);
    }

    private void initHeader() {
        headerView.setHtext("编辑标签");
        saveButton = headerView.getTextBtn();
        headerView.showTextBtn("保存", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                saveLabel();
            }
        });
    }

    /**
     * Validates the adapter's member ids and the tag name before sending. When a check fails it
     * shows a toast and returns, so the save popup can dismiss without the screen closing.
     */
    private void saveLabel() {

        if (memberAdapter != null) {
            List<String> addMembersId = memberAdapter.getAddMembersId();
            // The check uses the ids the adapter reports; with zero ids nothing is sent.
            if (addMembersId.size() == 0) {
                Log.e(TAG, "onFastClick: 如果0个组员,不能提交数据");
                ToastUtils.getInstance().showMessage(activity, "没有组员");
                return;
            }
            String lableName = lableNameEdit.getText().toString();
            lableName = lableName.trim();
            // The name is trimmed before checking, so input of only spaces counts as empty. The
            // limit is 10 characters after trimming: "  abcdefghijk " (11 letters) is rejected.
            if (TextUtils.isEmpty(lableName)) {
                Log.e(TAG, "onFastClick: 没有标签名字");
                ToastUtils.getInstance().showMessage(activity, "没有标签名字");
                return;
            } else if (lableName.length() > 10) {
                ToastUtils.getInstance().showMessage(activity, "最多10个字符");
                return;
            }

            // remove duplicate member ids
            List<String> members = new ArrayList<>();
            // Passing the ids through a HashSet drops duplicates but loses their order. Example:
            // ["7", "9", "7"] sends two ids, in an order the set decides.
            for (String s : new HashSet<String>(addMembersId)) {
                members.add(s);
            }

            submitTag(members);
        } else {
            ToastUtils.getInstance().showMessage(activity, "组员不能空");
        }
    }

    private void submitTag(final List<String> members) {
        // Disables save and shows a blocking dialog before the request, so a second tap cannot
        // send another save while this one runs.
        showProgressDialog(false);
        Map<String, Object> paramcontent = new HashMap<String, Object>();
        paramcontent.put("ServiceName", "dealTagGroupInfo");

        Map<String, Object> busiparam = new HashMap<>();
        busiparam.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The name is sent trimmed, exactly as validated above.
        busiparam.put("tagName", lableNameEdit.getText().toString().trim());
        // operateType "1" creates a tag; "2" updates the existing tag, so it also needs tagId,
        // which comes from the intent extra read in readIntentExtras.
        if (isNewTag) {
            busiparam.put("operateType", "1");
        } else {
            busiparam.put("operateType", "2");
            busiparam.put("tagId", tagDetail.getTagId());
        }
        busiparam.put("objUserSeqIds", members);

        paramcontent.put("BusiParams", busiparam);

        httpPost(paramcontent, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                Log.e(TAG, "failure: " + errMsg.toString());
                // The server's ErrorMessage is shown as it is. When it equals the fixed text
                // compared below, the screen is closed with an update result, just as on success.
                String msg = errMsg.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(activity, errMsg.getString("ErrorMessage"));
                saveButton.setClickable(true);
                dialog.dismiss();
                if ("分组名称已存在!".equals(msg)) {
                    returnResult();
                }
            }

            @Override
            public void success(JSONObject result) {
                // The progress dialog is closed on every response. The save button is re-enabled
                // and the screen closed only when the return code is "0000".
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    saveButton.setClickable(true);
                    returnResult();
                }
            }
        });
    }

    /**
     * isDeleteTag only chooses the dialog's message; delete and save share the same dialog field
     * and button handling.
     */
    private void showProgressDialog(boolean isDeleteTag) {
        saveButton.setClickable(false);
        if (isDeleteTag) {
            dialog = createDialog(activity, "删除中...");
        } else {
            dialog = createDialog(activity, "保存中...");
        }
        dialog.setOnKeyListener(keyListener);
        // The dialog cannot be cancelled by touch, but keyListener still closes it on a back-key
        // press.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 键盘事件监听对象
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        // Closes the progress dialog when back is pressed down. Returning false leaves the key
        // event unconsumed, so default handling still runs; the pending request is not cancelled.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissDialog();
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        // Dismissing is skipped while the activity is finishing, or when there is no dialog or it
        // is not showing.
        if (!isFinishing() && dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // When "newtag" is absent it defaults to false, so the caller must then supply
        // "lable_item"; the else branch reads its name without a null check.
        tagDetail = (TagDetail) intent.getSerializableExtra("lable_item");
        isNewTag = intent.getBooleanExtra("newtag", false);
        if (isNewTag) {
            Log.i(TAG, "getLableName: 新标签");
        } else {
            tagName = tagDetail.getTagName();
            lableNameEdit.setText("" + tagName);
            Log.i(TAG, "getLableName: " + tagName);

            // move the cursor to the end of the name
            Editable editable = lableNameEdit.getText();
            // Placing the selection at the text length puts the cursor after the prefilled name,
            // so typing continues at its end.
            if (editable instanceof Spannable) {
                Spannable text = (Spannable) editable;
                Selection.setSelection(text, editable.length());
            }
        }
    }


    @OnClick(R.id.bt_edit_deletetag)
    public void onDeleteTag(View v) {
        // For a new tag with a typed name or changed members, confirming the dialog only closes
        // the screen. Otherwise the screen is closed at once without the dialog.
        if (isNewTag) {
            // Only a name that is non-empty after trimming, or a completed pick from the selector,
            // counts as a change here.
            if (lableNameEdit.getText().toString().trim().length() > 0 || membersChanged) {
                exitAfterDelete = true;
                showDeleteDialog();
                return;
            } else {
                finish();
                return;
            }
        }
        // For an existing tag the dialog's confirm button sends the delete request through
        // deleteTag.
        showDeleteDialog();
    }

    /**
     * Sends operateType "3" with the existing tagId. Unlike submitTag, the name is sent without
     * trimming.
     */
    private void deleteTag() {
        showProgressDialog(true);
        Map<String, Object> paramcontent = new HashMap<String, Object>();
        paramcontent.put("ServiceName", "dealTagGroupInfo");

        Map<String, Object> busiparam = new HashMap<>();
        busiparam.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiparam.put("tagName", lableNameEdit.getText().toString());
        busiparam.put("operateType", "3");
        busiparam.put("tagId", tagDetail.getTagId());

        paramcontent.put("BusiParams", busiparam);

        httpPost(paramcontent, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                Log.e(TAG, "failure: " + errMsg.toString());
                ToastUtils.getInstance().showMessage(activity, "失败");
                saveButton.setClickable(true);
                // On failure the save button is re-enabled and the dialog closed, so the user can
                // try again.
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" closes the dialog and returns a result. Any other code
                // is only logged, and the progress dialog stays up until back is pressed.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Log.i(TAG, "success: 提交成功");
                    dialog.dismiss();
                    returnResult();
                } else {
                    Log.e(TAG, "success: 不是0000 ");
                }
            }
        });
    }

    private void showDeleteDialog() {


        // A new dialog is built on each call and replaces the previous deleteDialog reference.
        deleteDialog = new UserDefinedDialog(activity, null, "删除标签？", "确认", null, R.style.Theme_Transparent, R.layout.dialog_deletetag);
        deleteDialog.setCancelable(true);
        deleteDialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button confirmButton) {
                // exitAfterDelete is set only by onDeleteTag for a new tag, which has no server
                // record to delete, so confirming just closes the screen.
                if (exitAfterDelete) {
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

    /**
     * Finishes with RESULT_OK and "update" set to true, telling the calling screen that the tag
     * list changed; save, delete and the duplicate-name failure all end here.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("update", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Mirrors the latest DhomeEvent.Change received; onBackPressed reads it to decide whether to
     * offer saving.
     */
    private boolean isModified;

    @Override
    public void onBackPressed() {
        // Any pending change, from the selector or from an event, offers save or give up instead
        // of leaving.
        if (membersChanged || isModified) {
            showSavePopup();
        } else {
            if (isNewTag) {
                // For a new tag, a name typed in the field also counts as a change, even with no
                // members picked.
                if (lableNameEdit.getText().toString().trim().length() > 0 || membersChanged) {
                    showSavePopup();
                    return;
                } else {
                    finish();
                }
            }
            finish();
        }
    }

    private void showSavePopup() {
        try {
            List<PopupItem> popuplist = new ArrayList<PopupItem>();
            PopupItem save = new PopupItem();
            save.setItemname("保存");
            save.setColor(getResources().getColor(R.color.search_bg));
            save.setiPopupItemCallback(new IPopupItemCallback() {
                @Override
                public void itemClickFunc(PopupWindow window) {
                    // saveLabel may stop on validation with only a toast; the popup is dismissed
                    // either way, and the screen closes only when a request succeeds.
                    saveLabel();
                    window.dismiss();
                }
            });

            PopupItem giveup = new PopupItem();
            giveup.setItemname("放弃");
            giveup.setColor(getResources().getColor(R.color.search_bg));
            giveup.setiPopupItemCallback(new IPopupItemCallback() {
                @Override
                public void itemClickFunc(PopupWindow window) {
                    // Giving up closes the screen without saving and without setting a result.
                    finish();
                    window.dismiss();
                }
            });
            popuplist.add(save);
            popuplist.add(giveup);

            // Constructing the ListPopup is the only call made; the instance is not kept. Any
            // exception while building the items is printed and the popup is not shown.
            new ListPopup(this, popuplist, rootLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under this EventBus's naming convention, a method named onEventMainThread receives posted
     * DhomeEvent.Change events on the main thread while the activity is registered. Each event
     * overwrites isModified, so a later false clears an earlier true.
     */
    public void onEventMainThread(DhomeEvent.Change event) {
        boolean check = event.isModify();
        isModified = check;
        Log.e(TAG, "onEventMainThread: " + event.isModify());
    }
}
