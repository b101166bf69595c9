/*
 * Shows a doctor's brief description and honors, fetched from the server for the user id in the
 * launching intent, and lets the logged-in doctor edit and save their own. onCreate sets up the
 * two text fields, offers an edit button only when the ids match, and then starts
 * loadDoctorWorkInfo. The edit button calls enableEditing, whose confirm button calls
 * saveDoctorWorkInfo and restores the edit button. Both requests share loadingDialog, which start
 * shows and each failure or success branch dismisses. A successful save returns the honor text as
 * result 106 and closes the screen.
 */
package com.lanlanix.self.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.DoctorWorkInfo;

/**
 * 医生档案
 */
public class DoctorFileActivity extends BaseActivity {
    /**
     * These fields are filled by the generated binder during ButterKnife.bind in onCreate, so they
     * must not be read before that call.
     */
    @Bind(R.id.hv_doctor_file)
    HeaderView hvDoctorFile;
    @Bind(R.id.et_doctorfile_Brife)
    EditText etDoctorfileBrife;
    @Bind(R.id.ll_delete_Brife)
    LinearLayout llDeleteBrife;
    @Bind(R.id.et_doctorfile_honor)
    EditText etDoctorfileHonor;
    @Bind(R.id.ll_delete_honor)
    LinearLayout llDeleteHonor;

    /**
     * Kept so the anonymous listeners and request callbacks can pass this activity as the Toast
     * context and, after a failed load, finish it.
     */
    private DoctorFileActivity activity;
    private Dialog loadingDialog;
    /**
     * Written only by a successful load.
     */
    private DoctorWorkInfo doctorWorkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_file);
        ButterKnife.bind(this);
        activity = this;
        // The multi-line flag, with single-line and horizontal scrolling turned off below, makes
        // long text wrap onto new lines in both fields instead of scrolling sideways.
        etDoctorfileBrife.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        etDoctorfileBrife.setSingleLine(false);
        etDoctorfileBrife.setHorizontallyScrolling(false);
        etDoctorfileHonor.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        etDoctorfileHonor.setSingleLine(false);
        etDoctorfileHonor.setHorizontallyScrolling(false);
        // Must exist before loadDoctorWorkInfo runs, because that request's start callback shows
        // it.
        loadingDialog = createDialog(activity, "请稍候...");

        // The id of the doctor whose profile is shown. It decides both what is requested and
        // whether editing is offered.
        String userSeqId = getIntent().getStringExtra(Constant.USER_SEQ_ID);

        hvDoctorFile.setHtext("医生简介");
        //编辑入口
        if (userSeqId.equals(Constant.userInfo.getUserSeqId())) {
            // The edit button appears only when the shown id equals the logged-in user's id, so
            // any other viewer gets a read-only screen.
            hvDoctorFile.showTextBtn("编辑", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    //切换UI
                    enableEditing();
                }
            });
        }
        loadDoctorWorkInfo(userSeqId);
    }

    /**
     * Puts the screen into edit mode. It makes both fields focusable, wires the clear buttons and
     * text watchers, and replaces the header button with a confirm button.
     */
    private void enableEditing() {
        etDoctorfileBrife.setFocusable(true);
        etDoctorfileBrife.setFocusableInTouchMode(true);
        etDoctorfileBrife.requestFocus();
        etDoctorfileHonor.setFocusable(true);
        etDoctorfileHonor.setFocusableInTouchMode(true);
        // Requested after the brief field, so the honors field ends up holding focus.
        etDoctorfileHonor.requestFocus();
        // Each clear button empties its own field and hides itself. The watcher added below would
        // also hide it once the text becomes empty.
        llDeleteBrife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDoctorfileBrife.setText("");
                llDeleteBrife.setVisibility(View.GONE);
            }
        });
        llDeleteHonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDoctorfileHonor.setText("");
                llDeleteHonor.setVisibility(View.GONE);
            }
        });
        // Moves the brief field's cursor to the end, so typing continues after the existing text.
        etDoctorfileBrife.setSelection(etDoctorfileBrife.getText().length());
        etDoctorfileBrife.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text. For example, deleting the
                // last character leaves a length of 0 and hides it.
                if(s.length()==0){
                    llDeleteBrife.setVisibility(View.GONE);
                }else{
                    llDeleteBrife.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etDoctorfileHonor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The honors clear button follows the same rule.
                if(s.length()==0){
                    llDeleteHonor.setVisibility(View.GONE);
                }else{
                    llDeleteHonor.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Confirm locks both fields and hides both clear buttons. It then sends the save request
        // and puts the edit button back before the reply arrives.
        hvDoctorFile.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                //切换UI
                etDoctorfileBrife.setFocusable(false);
                etDoctorfileHonor.setFocusable(false);
                llDeleteHonor.setVisibility(View.GONE);
                llDeleteBrife.setVisibility(View.GONE);
                //保存内容
                saveDoctorWorkInfo();
                //复原编辑按钮
                hvDoctorFile.showTextBtn("编辑", new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        enableEditing();
                    }
                });
            }
        });
    }

    /**
     * Posts the current text of both fields under the logged-in user's id, with the service name
     * and the BusiParams map forming the request body. An empty field is sent as an empty string.
     */
    private void saveDoctorWorkInfo() {
        HashMap<String, Object> parentMap = new HashMap<>();
        parentMap.put("ServiceName", "dealDoctorWorkInf");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiMap.put("userBrifeDesc", etDoctorfileBrife.getText().toString());
        busiMap.put("userHonorDesc", etDoctorfileHonor.getText().toString());
        parentMap.put("BusiParams", busiMap);
        DHttpService.httpPost(parentMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
                loadingDialog.dismiss();
                // The screen stays open in read mode, and the typed text remains in the fields.
                Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject jo) {
                // The reply's ErrorInfo string is parsed into an ErrorInfo object, and only return
                // code "0000" takes the success path.
                ErrorInfo errorInfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    intent.putExtra("userHonorDesc",etDoctorfileHonor.getText().toString());
                    // The caller receives result code 106 with the saved honor text under
                    // "userHonorDesc". The brief text is not returned.
                    setResult(106,intent);
                    finish();
                } else {
                    // Any other code shows the server's error message and keeps the screen open.
                    Toast.makeText(activity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the profile for the given id and fills both fields. A failed request closes the
     * screen, since there is nothing to show.
     */
    private void loadDoctorWorkInfo(final String userSeqId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "getUserDoctorWorkInf");
        Map<String, Object> busMap = new HashMap<>();
        busMap.put("userSeqId", userSeqId);
        paramMap.put("BusiParams", busMap);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
                loadingDialog.dismiss();
                Toast.makeText(activity, "查询失败,请检查网络", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void success(JSONObject jo) {
                ErrorInfo errorInfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                // With any other return code, the fields keep whatever they held and only the
                // dialog is closed.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jo.getJSONObject("ReturnInfo");
                    // The profile arrives as a JSON string under ReturnInfo's DoctorWorkInfo key
                    // and is parsed a second time here.
                    doctorWorkInfo = JSON.parseObject(returnInfo.getString("DoctorWorkInfo"), DoctorWorkInfo.class);
                    // A missing or empty brief gives the owner an empty field to type into, while
                    // other viewers see placeholder text instead.
                    if(doctorWorkInfo.getUserBrifeDesc() == null || TextUtils.isEmpty(doctorWorkInfo.getUserBrifeDesc())){
                        if(userSeqId.equals(Constant.userInfo.getUserSeqId())){
                            etDoctorfileBrife.setText("");
                        }else {
                            etDoctorfileBrife.setText("暂无简介");
                        }
                    }else{
                        etDoctorfileBrife.setText(doctorWorkInfo.getUserBrifeDesc());
                    }
                    // Honors follow the same rule and use the same placeholder text as the brief.
                    if(doctorWorkInfo.getUserHonorDesc() == null || TextUtils.isEmpty(doctorWorkInfo.getUserHonorDesc())){
                        if(userSeqId.equals(Constant.userInfo.getUserSeqId())){
                            etDoctorfileHonor.setText("");
                        }else {
                            etDoctorfileHonor.setText("暂无简介");
                        }
                    }else{
                        etDoctorfileHonor.setText(doctorWorkInfo.getUserHonorDesc());
                    }
                }
                // Dismissed whether or not the return code matched.
                loadingDialog.dismiss();
            }
        });
    }
}
