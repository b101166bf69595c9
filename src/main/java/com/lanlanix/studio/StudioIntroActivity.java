/*
 * Shows a screen for viewing or editing a text introduction, with the mode chosen by the "type"
 * intent extra. In "professor" mode, the submit button hides the keyboard and posts the text to
 * the server under the service name optOfficeServiceAttrByAttr. A reply whose return code is
 * "0000" closes the screen. In "studio" mode, submitting returns the non-empty text to the caller
 * directly, with no network call, and a read-only variant disables the field's focus. Both paths
 * end in finishWithDescription, which returns the field's current text under "studioDescription"
 * with RESULT_OK.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

public class StudioIntroActivity extends BaseActivity {

    /**
     * Holds this same instance so the anonymous click listeners can use it as a Context.
     */
    private StudioIntroActivity activity;

    @Bind(R.id.hv_studio_intro)
    HeaderView hvStudioIntro;
    @Bind(R.id.et_studio_intro)
    EditText etStudioIntro;

    private String type;
    private String officeServiceAttrId;
    private String description;
    private boolean editable;

    /**
     * Created once in onCreate, shown when the request starts, and dismissed on failure or on a
     * "0000" reply.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_intro);
        activity = this;
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(activity);
        progressDialog = ShowDialogUtil.createDialog(this, "正在提交...");

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Any other type leaves the header title unset and adds no submit button.
        if (type.equals("professor")) {
            hvStudioIntro.setHtext("专家简介");
            officeServiceAttrId = intent.getStringExtra("officeServiceAttrId");
            description = intent.getStringExtra("officeServiceDesc");
            // Prefills the field and puts the cursor at the end, so a 12-character description
            // sets the selection to 12.
            if (!TextUtils.isEmpty(description)) {
                etStudioIntro.setText(description);
                etStudioIntro.setSelection(description.length());
            }
            hvStudioIntro.showTextBtn("提交", new OnClickFastListener() {
                @Override
                public void onFastClick(View view) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etStudioIntro.getWindowToken(), 0);
                    // Unlike the studio branch, this sends the text even when it is empty.
                    submitDescription(etStudioIntro.getText().toString());
                }
            });
        } else if (type.equals("studio")) {
            hvStudioIntro.setHtext("工作室简介");
            description = intent.getStringExtra("desc");
            // "edit" defaults to true, so callers that omit it get an editable screen.
            editable = intent.getBooleanExtra("edit", true);
            if (!TextUtils.isEmpty(description) && description != null) {
                etStudioIntro.setText(description);
                etStudioIntro.setSelection(description.length());
            } else {
                // The placeholder text appears only in read-only mode; in editable mode the field
                // stays empty.
                if (!editable) {
                    etStudioIntro.setText("暂无简介");
                }
            }
            if (editable) {
                hvStudioIntro.showTextBtn( "提交", new OnClickFastListener() {
                    @Override
                    public void onFastClick(View view) {
                        // Empty text keeps the screen open and shows a toast instead of returning
                        // a result.
                        if (etStudioIntro.getText().length() == 0) {
                            ToastUtils.getInstance().showMessage(activity, "您还没有填写工作室简介");
                        } else {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etStudioIntro.getWindowToken(), 0);
                            finishWithDescription();
                        }
                    }
                });
            } else {
                // Making the field non-focusable keeps it read-only, and requestFocus then cannot
                // give it focus.
                etStudioIntro.setFocusable(false);
                etStudioIntro.setFocusableInTouchMode(false);
                etStudioIntro.requestFocus();
            }
        }

    }

    /**
     * The caller receives the field's text as it is at this moment, not the description that
     * arrived in the intent.
     */
    private void finishWithDescription() {
        Intent intent=new Intent();
        intent.putExtra("studioDescription",etStudioIntro.getText().toString());
        this.setResult(RESULT_OK,intent);
        this.finish();
    }

    private void submitDescription(String text) {
        // The request body is a map holding ServiceName plus a nested BusiParams map. The id key
        // is added only when the id is non-empty, so otherwise only the description is sent.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "optOfficeServiceAttrByAttr");
        Map<String, String> param = new HashMap<>();
        if(!TextUtils.isEmpty(officeServiceAttrId)) {
            param.put("officeServiceAttrId", officeServiceAttrId);
        }
        param.put("officeServiceAttrDesc",text);
        requestParams.put("BusiParams", param);

        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException arg0, JSONObject object) {
                progressDialog.dismiss();
                ToastUtils.getInstance().showMessage(StudioIntroActivity.this, "提交失败，请检查网络");
            }

            @Override
            public void start() {
                progressDialog.show();
            }

            @Override
            public void success(JSONObject object) {
                // The ErrorInfo value is read as a JSON string and parsed into an ErrorInfo object
                // to get the return code.
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                // Only "0000" counts as success here; it dismisses the dialog and returns the
                // field text to the caller.
                if ("0000".equals(returnCode)) {
                    progressDialog.dismiss();
                    finishWithDescription();
                }
            }

            // Upload and download progress is ignored.
            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

        });
    }

}
