/*
 * Forgot-password screen: the user enters a phone number, requests a code through
 * sendVerificationCode, then submits phone and code to checkCode. Both requests go through
 * BaseActivity.httpPost, so when offline the user sees its network toast followed by this screen's
 * failure toast. When the check passes, the page closes and tells the user to log in with the
 * code; no new password is set here.
 */
package com.lanlanix.dhome;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码: 用手机验证码验证身份
 */
@ContentView(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {
    @ViewInject(R.id.hv_forget)
    private HeaderView headerView;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_vcode)
    private EditText codeEdit;

    private int accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("忘记密码");
        // Without the extra, the account type falls back to 11, which LoginHelper documents as the
        // doctor side.
        accountType = getIntent().getIntExtra("accountType", 11);
    }

    @OnClick(R.id.btn_get_code)
    public void clickbtn_get_code(View v) {
        FireEye fireEye = new FireEye(this);
        // Required is checked first, with its own message, and Mobile then checks the number's
        // format; no request is sent unless every rule passes.
        fireEye.add(phoneEdit, StaticPattern.Required.setMessage("手机号码不可为空"), StaticPattern.Mobile);
        if (fireEye.test().passed) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("ServiceName", "sendVerificationCode");
            Map<String, Object> busiParamMap = new HashMap<>();
            busiParamMap.put("authAccount", phoneEdit.getText().toString());
            // busiType and sysType are fixed strings sent unchanged with every code request from
            // this screen.
            busiParamMap.put("busiType", "3");
            busiParamMap.put("sysType", "1");
            paramMap.put("BusiParams", busiParamMap);
            httpPost(paramMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void failure(HttpException e, JSONObject json) {
                    // Shows the server's ErrorMessage; when offline this is the text BaseActivity
                    // puts into the JSON it builds.
                    ToastUtils.getInstance().showMessage(instance, json.getString("ErrorMessage"));
                }

                @Override
                public void success(JSONObject json) {
                    ToastUtils.getInstance().showMessage(instance, "验证码已发送");
                }
            });
        }
    }

    @OnClick(R.id.btn_submit)
    public void clickbtn_submit(View v) {
        FireEye fireEye = new FireEye(this);
        fireEye.add(phoneEdit, StaticPattern.Required.setMessage("手机号码不可为空"), StaticPattern.Mobile);
        fireEye.add(codeEdit, StaticPattern.Required.setMessage("请输入验证码"));
        if (!fireEye.test().passed) {
            return;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "checkCode");
        Map<String, Object> busiParamMap = new HashMap<>();
        busiParamMap.put("authAccount", phoneEdit.getText().toString());
        busiParamMap.put("captcha", codeEdit.getText().toString());
        // accountType is sent as an int, unlike the string values in the code request.
        busiParamMap.put("accountType", accountType);
        paramMap.put("BusiParams", busiParamMap);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException e, JSONObject json) {
                // Every failure, including no network, shows the same wrong-code message whatever
                // the server returned.
                ToastUtils.getInstance().showMessage(instance, "验证码错误");
            }

            @Override
            public void success(JSONObject json) {
                // The page finishes without setting a result, so the caller sees the default
                // cancelled result.
                ToastUtils.getInstance().showMessage(instance, "验证通过, 请使用验证码登录");
                finish();
            }
        });
    }
}
