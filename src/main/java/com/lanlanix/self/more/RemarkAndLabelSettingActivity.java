/*
 * Lets the user edit a remark name for another user and choose that user's tags, then saves both
 * through two chained service calls. On start it requests the stored relationship to prefill the
 * remark, and the target's current tags. When the tags arrive it requests the full tag list, so
 * each entry can be shown as chosen or not. Chosen tags sit in the top flow layout, with a text
 * field for a new tag kept last. All tags sit in the bottom layout, and lists and maps keyed by
 * tag id keep the two layouts in step. Saving posts the remark and, only on success, the tag
 * names, then returns them as result extras.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.addressbook.entity.TagDetail;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserRelationship;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_remark_and_label_setting)
public class RemarkAndLabelSettingActivity extends BaseActivity {

    @ViewInject(R.id.ll_root)
    private LinearLayout rootLayout;
    @ViewInject(R.id.hv_remark_information)
    private HeaderView headerView;
    @ViewInject(R.id.sv_scroll)
    private ScrollView scrollView;
    @ViewInject(R.id.et_remark)
    private EditText remarkEdit;
    @ViewInject(R.id.ll_delete)
    private LinearLayout deleteLayout;
    @ViewInject(R.id.tv_add_label_tips)
    private TextView labelTipsView;
    @ViewInject(R.id.tv_all_label)
    private TextView allLabelView;
    @ViewInject(R.id.fdl_label)
    private FlowLabelLayout deletableLabelLayout;
    @ViewInject(R.id.fl_label)
    private FlowLabelLayout addableLabelLayout;

    /**
     * Same object as this, kept so the anonymous listeners and callbacks have a Context to pass.
     */
    private RemarkAndLabelSettingActivity activity;
    private String objUserSeqId;
    private String userName;
    /**
     * Field for typing a new tag, created in init and added as the top layout's first child. Its
     * tag is "0", and its trimmed text is appended to the saved names.
     */
    private EditText labelEdit;
    /**
     * Captured in saveRemark and reused in the saveTags success callback for the result intent and
     * the event.
     */
    private String remarkText;
    /**
     * Disabled while a save is in flight; both failure callbacks re-enable it.
     */
    private TextView headerTextButton;

    private String className = this.getClass().getCanonicalName();
    /**
     * labelIds and labelNames are parallel lists of the currently chosen tags. Ids prevent
     * duplicate picks and mark matching entries in the full list; names are what saveTags sends.
     */
    private ArrayList<String> labelIds = new ArrayList<>();
    private ArrayList<String> labelNames = new ArrayList<>();
    /**
     * Maps a tag id to its bottom-layout view while that view is styled as chosen, so removing the
     * tag from the top can restore its gray style.
     */
    private HashMap<String, TextView> addableViews = new HashMap<>();
    /**
     * Maps a tag id to its view in the top layout, so either layout's handler can remove it.
     */
    private HashMap<String, TextView> selectedViews = new HashMap<>();
    /**
     * Per-id choice state of bottom-layout labels, written for every valid tag in loadTagList and
     * toggled by onAddLabelListener.
     */
    private HashMap<String, Boolean> labelSelected = new HashMap<>();
    /**
     * Per-id state of top-layout labels: false after being added, true after a first click shows
     * the delete style; a second click removes the tag.
     */
    private HashMap<String, Boolean> labelMarkedDelete = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the scroll view can still
        // reach the tip text; STATE_HIDDEN keeps the keyboard closed at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = this;
        // Injection must come before init, which reads every injected view.
        ViewUtils.inject(activity);
        init();
    }

    /**
     * Rebinds a click listener on every child of the top layout; it is called after each add or
     * removal so new children get one. Removal takes two clicks: the first restyles the label with
     * the " ×" suffix and marks it, the second removes it from the lists, maps and layout.
     */
    public void onDeleteLabelListener() {
        int childCount = deletableLabelLayout.getChildCount();
        for (int j = 0; j < childCount; j++) {
            final TextView label = (TextView) deletableLabelLayout.getChildAt(j);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String labelId = label.getTag().toString();
                    String labelName = label.getText().toString();
                    // The label input field carries tag "0" and is not a label.
                    if (labelId.equals("0")) {
                        return;
                    }
                    // Second click on a marked label, so it is removed from every structure.
                    if (labelMarkedDelete.get(labelId)) {
                        labelIds.remove(labelId);
                        // labelNames holds the name without the " ×" that styleLabel appended, so
                        // the last 2 characters are dropped, for example "Work ×" becomes "Work".
                        labelNames.remove(labelName.substring(0, labelName.length() - 2));
                        // Present only when the same tag is shown as chosen in the bottom layout;
                        // resetting it to gray keeps both layouts consistent.
                        TextView addableView = addableViews.remove(labelId);
                        if (addableView != null) {
                            styleLabel(addableView, "originalLabel");
                        }
                        deletableLabelLayout.removeView(selectedViews.remove(labelId));
                        labelSelected.put(labelId, false);
                        labelMarkedDelete.remove(labelId);
                        // Rebinds the remaining children after the removal.
                        onDeleteLabelListener();
                    } else {
                        // First click: show the delete style and arm removal.
                        styleLabel(label, "deleteLabel");
                        labelMarkedDelete.put(labelId, true);
                    }
                }
            });
        }
    }

    /**
     * Binds click handlers to every label in the bottom layout. A click on a chosen label undoes
     * the choice and removes its copy from the top layout. A click on an unchosen one adds a blue
     * copy at the top, records it in the lists and maps, and marks the bottom label blue.
     */
    public void onAddLabelListener() {
        int childCount = addableLabelLayout.getChildCount();
        for (int j = 0; j < childCount; j++) {
            final TextView label = (TextView) addableLabelLayout.getChildAt(j);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String labelId = label.getTag().toString();
                    String labelName = label.getText().toString();
                    // Already chosen, so the click reverses every step of the add branch below.
                    if (labelSelected.get(labelId)) {
                        labelIds.remove(labelId);
                        labelNames.remove(labelName);
                        addableViews.remove(labelId);
                        styleLabel(label, "originalLabel");
                        labelSelected.put(labelId, false);
                        deletableLabelLayout.removeView(selectedViews.remove(labelId));
                        labelMarkedDelete.remove(labelId);
                        onDeleteLabelListener();
                    } else {
                        // Skips ids already chosen, such as tags the target had when the screen
                        // loaded.
                        if (!labelIds.contains(labelId)) {
                            labelIds.add(labelId);
                            labelNames.add(labelName);
                            TextView labelSelected = new TextView(activity);
                            styleLabel(labelSelected, "addLabel");
                            labelSelected.setTag(labelId);
                            labelSelected.setText(labelName);
                            // Index 0 keeps the new-tag field last, since init added it first and
                            // every tag view goes in front of it.
                            deletableLabelLayout.addView(labelSelected, 0);
                            selectedViews.put(labelId, labelSelected);
                            onDeleteLabelListener();

                            styleLabel(label, "addLabel");
                            addableViews.put(labelId, label);
                            // Qualified because the local TextView named labelSelected shadows the
                            // map field.
                            RemarkAndLabelSettingActivity.this.labelSelected.put(labelId, true);
                            labelMarkedDelete.put(labelId, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the target id and name from the intent, sets up the header and its done button,
     * attaches the watcher, adds the new-tag field, and starts both loads without waiting on
     * either.
     */
    private void init() {
        Intent intent = getIntent();
        objUserSeqId = intent.getStringExtra(Constant.USER_SEQ_ID);
        userName = intent.getStringExtra(Constant.USER_NAME);
        headerView.setHtext("备注信息");
        headerTextButton = headerView.getTextBtn();
        headerView.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The tip is visible only while the new-tag text is over 18 characters, so saving
                // is blocked in that state.
                if (labelTipsView.getVisibility() == View.VISIBLE) {
                    ToastUtils.getInstance().showMessage(activity, "您添加的标签不符合要求");
                } else {
                    saveRemark();
                    // Disabled so repeated taps cannot start another save; the failure callbacks
                    // enable it again.
                    headerTextButton.setEnabled(false);
                }
            }
        });
        remarkEdit.setFocusable(true);
        remarkEdit.setFocusableInTouchMode(true);
        remarkEdit.requestFocus();
        // The same watcher type is attached to labelEdit; each instance checks both fields,
        // whichever one changed.
        remarkEdit.addTextChangedListener(new InputWatcher());
        labelEdit = new EditText(activity);
        // A null status makes styleLabel set this field up as the new-tag input with tag "0" and
        // its own watcher.
        styleLabel(labelEdit, null);
        deletableLabelLayout.addView(labelEdit);
        // The two requests run side by side; the full tag list is fetched only from
        // loadObjUserTags' success callback.
        loadUserRelation();
        loadObjUserTags();
    }

    /**
     * Posts the remark text as the target's nick name; its success callback starts saveTags, so
     * tags are sent only after this call succeeds.
     */
    private void saveRemark() {
        remarkText = remarkEdit.getText().toString();
        final HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "updateObjUserNickName");
        final Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        busiParam.put("objUserId", objUserSeqId);
        busiParam.put("nickName", remarkText);
        requestParams.put("BusiParams", busiParam);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {
                headerTextButton.setEnabled(true);
                // The failure message comes from the server's ErrorMessage field.
                ToastUtils.getInstance().showMessage(activity, errorMsg.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject responseInfo) {
                saveTags();
            }
        });
    }

    /**
     * Sends the complete set of chosen tag names, not ids: a copy of labelNames plus the trimmed
     * new-tag text when it is not blank. For example, chosen [A, B] and typed " C " send [A, B,
     * C].
     */
    private void saveTags() {
        String labelText = labelEdit.getText().toString();
        final ArrayList<String> tagNames = new ArrayList<>(labelNames);
        if (!labelText.trim().equals("")) {
            tagNames.add(labelText.trim());
        }
        final HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "dealObjUserTagInfos");
        final Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        busiParam.put("objUserId", objUserSeqId);
        busiParam.put("tagNames", tagNames);
        requestParams.put("BusiParams", busiParam);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {
                headerTextButton.setEnabled(true);
                ToastUtils.getInstance().showMessage(activity, "操作失败");
            }

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo errorInfo;
                String errorString = responseInfo.getString("ErrorInfo");
                errorInfo = JSON.parseObject(errorString, ErrorInfo.class);
                // Only return code "0000" shows success and closes the screen with a result.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "操作成功");
                    Intent data = new Intent();
                    data.putExtra("remark", remarkText);
                    // Broadcasts the new remark on the event bus to whatever screens subscribe to
                    // it.
                    EventBus.getDefault().post(new DhomeEvent.NickName(remarkText + ""));
                    // Joins the names with a comma after each, for example [A, B] becomes "A,B,".
                    StringBuffer sb = new StringBuffer();
                    for (String tag : tagNames) {
                        sb.append(tag + ",");
                    }
                    // The cast makes putExtra store the buffer as a CharSequence extra.
                    data.putExtra("label", (CharSequence) sb);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Fetches all tags of the signed-in user and rebuilds the bottom layout. Entries whose id is
     * already in labelIds are styled as chosen and registered in addableViews, while the others
     * are gray, and every valid entry gets an entry in labelSelected.
     */
    private void loadTagList() {
        final HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "queryTagList");
        final Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        requestParams.put("BusiParams", busiParam);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {

            }

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo errorInfo;
                String errorString = responseInfo.getString("ErrorInfo");
                errorInfo = JSON.parseObject(errorString, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    ArrayList<TagDetail> tagDetails = (ArrayList<TagDetail>) JSON.parseArray(listOut, TagDetail.class);
                    // With no tags, both the section title and the layout are hidden.
                    if (tagDetails == null || tagDetails.isEmpty()) {
                        allLabelView.setVisibility(View.GONE);
                        addableLabelLayout.setVisibility(View.GONE);
                    } else {
                        addableLabelLayout.setVisibility(View.VISIBLE);
                        // Clears earlier children so a reload does not duplicate labels.
                        addableLabelLayout.removeAllViews();
                        for (TagDetail tagDetail : tagDetails) {
                            String tagId = tagDetail.getTagId();
                            String tagName = tagDetail.getTagName();
                            // Entries with a null or empty id or name are skipped.
                            if (!(tagId == null || tagId.equals("")) && !(tagName == null || tagName.equals(""))) {
                                TextView label = new TextView(activity);
                                label.setTag(tagId);
                                label.setText(tagName);
                                if (labelIds.contains(tagId)) {
                                    styleLabel(label, "addLabel");
                                    addableViews.put(tagId, label);
                                    labelSelected.put(tagId, true);
                                } else {
                                    styleLabel(label, "originalLabel");
                                    labelSelected.put(tagId, false);
                                }
                                addableLabelLayout.addView(label);
                                // Runs after each added label and rebinds all children so far, so
                                // the final call covers the whole list.
                                onAddLabelListener();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the tags the target already has and shows each in the top layout as chosen,
     * registering it in the lists, selectedViews and labelMarkedDelete.
     */
    private void loadObjUserTags() {
        final HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "queryObjUserInTags");
        final Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        busiParam.put("objUserId", objUserSeqId);
        requestParams.put("BusiParams", busiParam);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {

            }

            @Override
            public void success(JSONObject responseInfo) {
                // Starts the full-list request first, whatever return code this response carries.
                loadTagList();
                ErrorInfo errorInfo;
                String errorString = responseInfo.getString("ErrorInfo");
                errorInfo = JSON.parseObject(errorString, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    ArrayList<TagDetail> tagDetails = (ArrayList<TagDetail>) JSON.parseArray(listOut, TagDetail.class);
                    if (!(tagDetails == null || tagDetails.isEmpty())) {
                        // The chosen lists are cleared only when the server returned tags, so an
                        // empty result leaves them unchanged.
                        labelIds.clear();
                        labelNames.clear();
                        for (TagDetail tagDetail : tagDetails) {
                            String tagId = tagDetail.getTagId();
                            String tagName = tagDetail.getTagName();
                            if (!(tagId == null || tagId.equals("")) && !(tagName == null || tagName.equals(""))) {
                                TextView labelSelected = new TextView(activity);
                                styleLabel(labelSelected, "addLabel");
                                labelSelected.setTag(tagId);
                                labelSelected.setText(tagName);
                                labelIds.add(tagId);
                                labelNames.add(tagName);
                                // Each tag is inserted at the front, so the top row shows the
                                // server order reversed with the input field last; server A, B
                                // gives B, A, then the field.
                                deletableLabelLayout.addView(labelSelected, 0);
                                selectedViews.put(tagId, labelSelected);
                                // False means shown normally; the first click will arm removal.
                                RemarkAndLabelSettingActivity.this.labelMarkedDelete.put(tagId, false);
                                onDeleteLabelListener();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one relationship record (begin 0, size 1) between the user and the target, without
     * the card data, to prefill the remark field.
     */
    private void loadUserRelation() {
        final HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "queryUserRel");
        final Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        busiParam.put("objId", objUserSeqId);
        busiParam.put("needCard", "0");
        busiParam.put("beginNum", "0");
        busiParam.put("sizeNum", "1");
        requestParams.put("BusiParams", busiParam);
        httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {

            }

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo errorInfo;
                String errorString = responseInfo.getString("ErrorInfo");
                errorInfo = JSON.parseObject(errorString, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                    // A missing ReturnInfo falls back to the user name passed in the intent.
                    if (!(returnInfo == null || returnInfo.equals(""))) {
                        String listOut = returnInfo.getString("ListOut");
                        ArrayList<UserRelationship> userRelationships = (ArrayList<UserRelationship>) JSON.parseArray(listOut, UserRelationship.class);
                        if (!(userRelationships == null || userRelationships.isEmpty())) {
                            for (UserRelationship userRelationship : userRelationships) {
                                String objId = userRelationship.getObjId();
                                // Only a record whose objId matches the target is used.
                                if (objId != null && objId.equals(objUserSeqId)) {
                                    String nickName = userRelationship.getNickName();
                                    // A non-empty nick name wins, an empty one falls back to the
                                    // intent's user name, and a null one leaves the field as it
                                    // was.
                                    if (nickName != null) {
                                        if (!nickName.equals("")) {
                                            remarkEdit.setText(nickName);
                                        } else if (userName != null) {
                                            remarkEdit.setText(userName);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (userName != null) {
                        remarkEdit.setText(userName);
                    }
                    // Puts the cursor after the loaded remark.
                    remarkEdit.setSelection(remarkEdit.getText().length());
                }
            }
        });
    }

    /**
     * Applies a shared margin (10 top, 20 right), then styles by status. Null sets up the new-tag
     * input; "originalLabel" is gray, "addLabel" is blue outline, and "deleteLabel" is filled with
     * " ×" appended. Any other string only centres the text.
     */
    private void styleLabel(TextView labelView, String labelStatus) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 20, 0);
        labelView.setLayoutParams(layoutParams);
        if (labelStatus == null) {
            labelView.addTextChangedListener(new InputWatcher());
            labelView.setTag("0");
            labelView.setHint("添加标签");
            labelView.setHintTextColor(getResources().getColor(R.color.font_cell));
            // A hard cap of 100 characters; the 18-character rule is enforced only by the warning
            // tip and the done button's check.
            labelView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            labelView.setTextColor(getResources().getColor(R.color.black));
            labelView.setTextSize(14);
            labelView.setBackground(getResources().getDrawable(R.drawable.flow_label_et_shape));
        } else {
            labelView.setGravity(Gravity.CENTER);
            if (labelStatus.equals("originalLabel")) {
                labelView.setTextColor(getResources().getColor(R.color.black));
                labelView.setBackground(getResources().getDrawable(R.drawable.flow_label_btn_shape_gray_stroke));
            } else if (labelStatus.equals("addLabel")) {
                labelView.setTextColor(getResources().getColor(R.color.search_bg));
                labelView.setBackground(getResources().getDrawable(R.drawable.flow_label_btn_shape_blue_stroke));
            } else if (labelStatus.equals("deleteLabel")) {
                labelView.setTextColor(getResources().getColor(R.color.white));
                // Callers strip these 2 characters again, as in onDeleteLabelListener; a marked
                // label is removed on its next click, so the suffix is not added twice.
                labelView.setText(labelView.getText().toString() + " ×");
                labelView.setBackground(getResources().getDrawable(R.drawable.flow_label_btn_shape_blue_bg));
            }
        }
    }

    /**
     * Clear button for the remark: empties the field, hides itself, returns focus and opens the
     * keyboard on the field.
     */
    @OnClick(R.id.ll_delete)
    public void clickll_delete(View view) {
        remarkEdit.setText("");
        remarkEdit.requestFocus();
        deleteLayout.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(remarkEdit, 0);
    }

    /**
     * Shared by both inputs. On every change it recomputes visibility from the current text of
     * both fields, not only the one that changed.
     */
    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows only while the remark has text.
            if (!"".equals(remarkEdit.getText().toString())) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            // While a new tag is being typed, the full tag list and its title are hidden.
            if (!"".equals(labelEdit.getText().toString())) {
                allLabelView.setVisibility(View.GONE);
                addableLabelLayout.setVisibility(View.GONE);
                if (labelEdit.getText().toString().length() > 18) {
                    labelTipsView.setVisibility(View.VISIBLE);
                    // For example, 21 characters gives 3 over the limit.
                    int overFlowCount = labelEdit.getText().toString().length() - 18;
                    labelTipsView.setText("标签最多支持18个字，已经超过" + overFlowCount + "个字");
                    // Posted so it runs after the tip's visibility change is laid out and its
                    // position and height are measured.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            labelTipsView.getLocationOnScreen(location);
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            int screenTop = r.top;
                            int rootBottom = rootLayout.getBottom();
                            // How far the tip's bottom lies below the root layout's bottom, with
                            // screen position converted by the visible frame's top; only a
                            // positive value scrolls, by exactly that amount.
                            int distance = location[1] + labelTipsView.getHeight() - rootBottom - screenTop;
                            if (distance > 0) {
                                scrollView.scrollBy(0, distance);
                            }
                        }
                    });
                } else {
                    labelTipsView.setVisibility(View.GONE);
                }
            } else {
                // An empty new-tag field hides the tip and shows the full tag list again.
                labelTipsView.setVisibility(View.GONE);
                allLabelView.setVisibility(View.VISIBLE);
                addableLabelLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
