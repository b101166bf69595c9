/*
 * Lets the signed-in user change their name. The current name arrives in the launching intent
 * under "UserName" and fills an edit field whose clear row is shown only while the field holds
 * text. The header's confirm button sends the new name, with the user's id and type from
 * Constant.userInfo, to the "dealCmUserBaseInfo" service. A progress dialog stays up from the
 * request's start until its failure or success callback. A "0000" return code finishes the screen
 * with result code 411 and the new name; any other code shows the server's error message and keeps
 * the screen open.
 */
package com.lanlanix.self.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class UserChangeNameActivity extends BaseActivity {
    @Bind(R.id.hv_user_change_name)
    HeaderView hvUserChangeName;
    @Bind(R.id.et_user_change_name)
    EditText etUserChangeName;
    @Bind(R.id.ll_delete_user_change_name)
    LinearLayout llDeleteUserChangeName;
    /**
     * Held so the anonymous callbacks below can use the screen as a Context and finish it.
     */
    private UserChangeNameActivity activity;
    /**
     * Starts as the name passed in, then is overwritten with the text being submitted.
     */
    private String userName;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_name);
        // Must run after setContentView, because binding looks up views in the inflated layout,
        // and before any of the bound fields below is used.
        ButterKnife.bind(this);
        activity = this;
        progressDialog = createDialog(activity, "请稍候...");
        hvUserChangeName.setHtext("姓名");
        hvUserChangeName.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Only a zero-length field is rejected; a name of only spaces is still sent.
                if (etUserChangeName.getText().toString().length() == 0) {
                    etUserChangeName.setError("请输入姓名");
                } else {
                    userName = etUserChangeName.getText().toString();
                    Map<String, Object> map = new HashMap<>();
                    map.put("ServiceName", "dealCmUserBaseInfo");
                    Map<String, Object> params = new HashMap<>();
                    // Id and type are read from the shared Constant.userInfo at click time, so it
                    // must be filled before this screen is used.
                    params.put("userSeqId", Constant.userInfo.getUserSeqId());
                    params.put("userName", userName);
                    params.put("userType", Constant.userInfo.getUserType());
                    map.put("BusiParams", params);
                    DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                        @Override
                        public void start() {
                            progressDialog.show();
                        }

                        @Override
                        public void loading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void failure(HttpException e, JSONObject errorResponse) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(JSONObject data) {
                            progressDialog.dismiss();
                            // The status arrives as a JSON string under "ErrorInfo" and is parsed
                            // into its own object.
                            ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                            // Comparing from the literal means a null return code counts as
                            // failure instead of throwing.
                            if ("0000".equals(errorInfo.getReturnCode())) {
                                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                Bundle b = new Bundle();
                                // The name is read again from the field rather than from userName,
                                // so the caller receives whatever the field holds when the reply
                                // arrives.
                                b.putString("UserName", etUserChangeName.getText().toString());
                                b.putBoolean("isChange", true);
                                intent.putExtras(b);
                                // Code 411 tells the caller this result came from the name screen;
                                // the single-field screen uses 412, 414 and 415.
                                setResult(411, intent);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        Intent intent = getIntent();
        // The caller must supply "UserName": getStringExtra returns null when it is absent, and
        // the emptiness check below calls equals on the result.
        userName = intent.getStringExtra("UserName");
        etUserChangeName.setText(userName);
        // Puts the cursor after the pre-filled text.
        etUserChangeName.setSelection(etUserChangeName.getText().toString().length());
        // The visibility is set by hand here because the text watcher is added only after the
        // setText call above, so it never sees the initial text.
        if (!userName.equals("")) {
            llDeleteUserChangeName.setVisibility(View.VISIBLE);
        } else {
            llDeleteUserChangeName.setVisibility(View.GONE);
        }
        etUserChangeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    llDeleteUserChangeName.setVisibility(View.VISIBLE);
                } else {
                    llDeleteUserChangeName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clearing the text also makes the watcher hide the row; hiding it here gives the same end
     * state.
     */
    @OnClick(R.id.ll_delete_user_change_name)
    public void onClick() {
        etUserChangeName.setText("");
        llDeleteUserChangeName.setVisibility(View.GONE);
    }
}
