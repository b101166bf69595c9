/*
 * Edits one text attribute of the signed-in user, chosen by the "editdata" extra: "公司", "学校" or
 * "专业". That value becomes the header title and picks the input hint, the prompt label, which
 * request parameters are sent and the result code. The "data" extra fills the field with the
 * current value. Confirming posts to "dealCmUserBaseInfo" with the user's stored id, name and type
 * plus the edited field. A "0000" reply finishes with code 412, 414 or 415 and the text under
 * "UserName", and any other code shows the server's message. The clear row is shown only while the
 * field holds text.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class UserChangeSingledataActivity extends BaseActivity{
    @Bind(R.id.hv_user_change_single)
    HeaderView hvUserChangeSingle;
    @Bind(R.id.et_user_change_single)
    EditText etUserChangeSingle;
    @Bind(R.id.ll_delete_user_change_single)
    LinearLayout llDeleteUserChangeSingle;
    /**
     * Held so the anonymous callbacks can use the screen as a Context and finish it.
     */
    private UserChangeSingledataActivity activity;
    /**
     * Starts as the "data" extra and is overwritten with the submitted text on confirm.
     */
    private String originalData;
    /**
     * Expected to be one of the three type strings; any other value leaves the default hint and
     * label and sends no field-specific parameter.
     */
    private String editType;
    @Bind(R.id.tv_user_change_single)
    TextView tvUserChangeSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_singledata);
        activity =this;
        ButterKnife.bind(activity);
        // dialog is declared in BaseActivity, so it is assigned here rather than declared.
        dialog=createDialog(activity,"请稍候...");
        Intent intent=getIntent();
        // editType must be present, because setupViews calls equals on it without a null check.
        editType=intent.getStringExtra("editdata");
        originalData=intent.getStringExtra("data");
        setupViews();
    }

    /**
     * Builds the screen from editType and originalData, so both must be read from the intent
     * before this runs.
     */
    private void setupViews() {
        hvUserChangeSingle.setHtext(editType);
        if (editType.equals("公司")){
            etUserChangeSingle.setHint("请输入公司名称");
            tvUserChangeSingle.setText("请输入正确的公司名称");
        }else if (editType.equals("学校")){
            etUserChangeSingle.setHint("请输入学校名称");
            tvUserChangeSingle.setText("请输入正确的学校名称");
        }else if (editType.equals("专业")){
            etUserChangeSingle.setHint("请输入专业名称");
            tvUserChangeSingle.setText("请输入正确的专业");
        }
        // The title, hint and label have already been set from editType before this confirm
        // handler is attached.
        hvUserChangeSingle.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if(etUserChangeSingle.getText().toString().length()==0){
                    etUserChangeSingle.setError("请输入"+editType);
                }else{
                    originalData =etUserChangeSingle.getText().toString();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ServiceName", "dealCmUserBaseInfo");
                    Map<String, Object> params = new HashMap<>();
                    params.put("userSeqId", Constant.userInfo.getUserSeqId());
                    // The stored name is sent unchanged alongside the edited field.
                    params.put("userName", Constant.userInfo.getUserName());
                    params.put("userType", Constant.userInfo.getUserType());
                    // "公司" and "学校" both write companyName with companyId fixed at "0"; only the
                    // result code below tells them apart.
                    if (editType.equals("公司")){
                        params.put("companyName", etUserChangeSingle.getText().toString());
                        params.put("companyId", "0");
                    }else if (editType.equals("学校")){
                        params.put("companyName", etUserChangeSingle.getText().toString());
                        params.put("companyId", "0");
                    }else if (editType.equals("专业")){
                        // "专业" sends deptName and deptId instead, with deptId also fixed at "0".
                        params.put("deptName", etUserChangeSingle.getText().toString());
                        params.put("deptId", "0");
                    }

                    map.put("BusiParams", params);
                    DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                        @Override
                        public void start() {
                            dialog.show();
                        }

                        @Override
                        public void loading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void failure(HttpException e, JSONObject errorResponse) {
                            dialog.dismiss();
                            Toast.makeText(activity,"修改失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(JSONObject data) {
                            dialog.dismiss();
                            // The status is a JSON string under "ErrorInfo" that is parsed
                            // separately; comparing from "0000" treats a null return code as
                            // failure.
                            ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                            if ("0000".equals(errorInfo.getReturnCode())) {
                                Toast.makeText(activity,"修改成功",Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent();
                                Bundle b=new Bundle();
                                // The edited value is returned under "UserName" for every type, so
                                // callers must read that key whether it holds a company, school or
                                // major.
                                b.putString("UserName",etUserChangeSingle.getText().toString());
                                b.putBoolean("isChange",true);
                                intent.putExtras(b);
                                // For an editType outside the three strings no setResult runs, so
                                // the screen finishes with the default cancelled result.
                                if (editType.equals("公司")){
                                    setResult(412, intent);
                                }else if (editType.equals("学校")){
                                    setResult(414, intent);
                                }else if (editType.equals("专业")){
                                    setResult(415, intent);
                                }
                                activity.finish();
                            } else {
                                Toast.makeText(activity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });

        // Unlike the name screen, a missing or empty "data" extra is tolerated and simply leaves
        // the field blank.
        if (originalData!=null&&!originalData.equals("")){
            etUserChangeSingle.setText(originalData);
            etUserChangeSingle.setSelection(originalData.length());
        }
        // Set by hand because the watcher is added only after the setText above and so never sees
        // the initial text.
        if(originalData!=null&&!originalData.equals("")){
            llDeleteUserChangeSingle.setVisibility(View.VISIBLE);
        }else{
            llDeleteUserChangeSingle.setVisibility(View.GONE);
        }
        etUserChangeSingle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear row in step with the field: a length of 0 hides it and any other
                // length shows it.
                if (s.length() != 0) {
                    llDeleteUserChangeSingle.setVisibility(View.VISIBLE);
                } else {
                    llDeleteUserChangeSingle.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clearing the text triggers the watcher, which hides the row too; the explicit hide gives the
     * same result.
     */
    @OnClick(R.id.ll_delete_user_change_single)
    public void onClick() {
        etUserChangeSingle.setText("");
        llDeleteUserChangeSingle.setVisibility(View.GONE);

    }
}
