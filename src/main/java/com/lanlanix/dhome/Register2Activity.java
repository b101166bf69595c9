/*
 * Second registration step: the user requests an SMS code for a phone number and then submits it.
 * The checkCode service checks the code; if it is accepted, the same phone and code sign the user
 * in through LoginHelper.doCodeLogin, and the flow moves to AboutYou3Activity. sentPhone ties the
 * two clicks together, so Next proceeds only for the number the code was requested for. The
 * progress dialog opened for checkCode stays up through sign-in and is closed by signIn's
 * callbacks.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * 注册第二步: 验证手机号并登录新帐号, 然后填写个人信息
 */
@ContentView(R.layout.activity_register2)
public class Register2Activity extends BaseActivity {
    @ViewInject(R.id.hv_register2)
    private HeaderView headerView;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_vcode)
    private EditText codeEdit;
    @ViewInject(R.id.btn_get_code)
    private Button getCodeButton;

    private int accountType;
    /**
     * This holds the number the last code request was made for; it stays null until a number first
     * passes validation.
     */
    private String sentPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("注册");
        accountType = getIntent().getIntExtra("accountType", 11);
        addRegisterActivitys(this);
    }

    @OnClick(R.id.btn_get_code)
    public void clickbtn_get_code(View v) {
        FireEye fireEye = new FireEye(this);
        fireEye.add(phoneEdit, StaticPattern.Required.setMessage("手机号码不可为空"), StaticPattern.Mobile);
        if (fireEye.test().passed) {
            // The number is recorded before the reply arrives, so it is kept even if sending
            // fails.
            sentPhone = phoneEdit.getText().toString();
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("ServiceName", "sendVerificationCode");
            Map<String, Object> busiParamMap = new HashMap<>();
            busiParamMap.put("authAccount", sentPhone);
            busiParamMap.put("busiType", "1");
            busiParamMap.put("sysType", "1");
            paramMap.put("BusiParams", busiParamMap);
            httpPost(paramMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void failure(HttpException e, JSONObject json) {
                    ToastUtils.getInstance().showMessage(instance, json.getString("ErrorMessage"));
                }

                @Override
                public void success(JSONObject json) {
                    ToastUtils.getInstance().showMessage(instance, "验证码已发送");
                    // Focus moves to the code field so the user can type the received code.
                    codeEdit.requestFocus();
                }
            });
        }
    }

    @OnClick(R.id.btn_next)
    public void clickbtn_next(View v) {
        final String phone = phoneEdit.getText().toString();
        // Editing the number after requesting a code blocks this step: if the code was requested
        // for number A and the field now shows B, the user is told to get a code first.
        if (sentPhone == null || !sentPhone.equals(phone)) {
            ToastUtils.getInstance().showMessage(instance, "请先获取验证码");
            return;
        }
        FireEye fireEye = new FireEye(this);
        fireEye.add(codeEdit, StaticPattern.Required.setMessage("请输入验证码"));
        if (!fireEye.test().passed) {
            return;
        }
        final String code = codeEdit.getText().toString();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "checkCode");
        Map<String, Object> busiParamMap = new HashMap<>();
        busiParamMap.put("authAccount", phone);
        busiParamMap.put("captcha", code);
        paramMap.put("BusiParams", busiParamMap);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void failure(HttpException e, JSONObject json) {
                dialog.dismiss();
                // Any checkCode failure is reported as a wrong code, whatever the reply says.
                ToastUtils.getInstance().showMessage(instance, "验证码错误");
            }

            @Override
            public void success(JSONObject json) {
                // The dialog is not dismissed here; it stays open until signIn's callbacks close
                // it.
                signIn(phone, code);
            }
        });
    }

    /**
     * 用验证过的手机号和验证码登录新帐号, 然后填写个人信息
     */
    private void signIn(String phone, String code) {
        LoginHelper.doCodeLogin(phone, code, accountType, instance, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException e, JSONObject json) {
                // A failed sign-in only closes the dialog; this screen shows no message for it.
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject json) {
                dialog.dismiss();
                Intent intent = new Intent(instance, AboutYou3Activity.class);
                // accountType is 11 unless the Intent carried another value, and it is handed on
                // unchanged.
                intent.putExtra("accountType", accountType);
                startActivity(intent);
            }
        });
    }
}
