/*
 * Sets the login password during registration. The entry must pass validation and match the repeat
 * field before it is passed through Des3.encode and sent with the signed-in user's id to
 * dealUserPwd. On success the flow moves to AboutYouActivity with the same accountType, and a
 * progress dialog covers the request.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.fire.ValuePattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册: 设置登录密码(dealUserPwd)保护帐号, 然后添加头像
 */
@ContentView(R.layout.activity_protect_account)
public class ProtectAccountActivity extends BaseActivity {
    @ViewInject(R.id.hv_protect_account)
    private HeaderView headerView;
    @ViewInject(R.id.et_pwd)
    private EditText pwdEdit;
    @ViewInject(R.id.et_pwd_again)
    private EditText pwdAgainEdit;

    private int accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("设置密码");
        // accountType defaults to 11 when the caller sends none, and this screen only passes it on
        // to the next step.
        accountType = getIntent().getIntExtra("accountType", 11);
        addRegisterActivitys(this);
    }

    @OnClick(R.id.btn_continue)
    public void clickbtn_continue(View v) {
        FireEye fireEye = new FireEye(this);
        fireEye.add(pwdEdit, StaticPattern.Required.setMessage("请输入密码"));
        // The limits 6 and 16 are checked on the first field only; the repeat field is covered by
        // the equality test below.
        fireEye.add(pwdEdit, ValuePattern.MinLength.setValue(6L), ValuePattern.MaxLength.setValue(16L));
        if (!fireEye.test().passed) {
            return;
        }
        // The comparison is plain text and runs only after validation, so a mismatch is reported
        // only once the first entry is valid.
        if (!pwdEdit.getText().toString().equals(pwdAgainEdit.getText().toString())) {
            ToastUtils.getInstance().showMessage(instance, "两次输入的密码不一致");
            return;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "dealUserPwd");
        Map<String, Object> busiParamMap = new HashMap<>();
        busiParamMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The map carries the output of Des3.encode, not the typed text.
        busiParamMap.put("password", Des3.encode(pwdEdit.getText().toString()));
        paramMap.put("BusiParams", busiParamMap);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void failure(HttpException e, JSONObject json) {
                // The dialog is dismissed on both outcomes; the shown text is taken from the
                // reply's ErrorMessage field.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(instance, json.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject json) {
                dialog.dismiss();
                Intent intent = new Intent(instance, AboutYouActivity.class);
                intent.putExtra("accountType", accountType);
                startActivity(intent);
            }
        });
    }
}
