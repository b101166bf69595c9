/*
 * Checks the user's login password with the server before letting them change the payment
 * password. The ensure button sends the trimmed, DES-encoded entry together with account details
 * from Constant.userInfo. A confirmed match opens URecoverAlterpwdActivity with its close extra
 * set, and a mismatch clears the field. While alive, the screen is subscribed to the event bus, so
 * the exit event that screen posts after a successful change finishes this one too. A text link
 * opens the forgot-password screen, and an icon toggles whether the typed password is shown.
 */
package com.lanlanix.duser.wallet.pwd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.ForgetActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DesUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class URecoverPaymentPasswordActivity extends BaseActivity {

    @Bind(R.id.hv_recover)
    HeaderView hvRecover;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    private URecoverPaymentPasswordActivity activity;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    private Dialog loadingDialog;
    @Bind(R.id.iv_oldpassword_hiddenorshow)
    ImageView ivOldpasswordHiddenorshow;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    private boolean closeOnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_payment_password);
        ButterKnife.bind(this);
        activity = this;
        Log.e("ldrRecoverPaymentPasswo", "getUserSeqId:" + Constant.userInfo.getUserSeqId());
        try {
            initView();
        } catch (Exception e) {
            Log.e("ldrRecoverPaymentPasswo", "onCreate: ", e);
        }
    }

    private void initView() {
        closeOnFinish = getIntent().getBooleanExtra(ActivityKey.colse, false);
        // Registered here and unregistered in onDestroy; this registration is what lets
        // onEventMainThread receive the exit event.
        EventBus.getDefault().register(this);
        hvRecover.setHtext("找回支付密码");
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed before the emptiness check, so an entry
                // of only spaces is rejected with a toast and nothing is sent.
                String pwd = etPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    checkPassword(pwd);
                } else {
                    ToastUtils.getInstance().showMessage(activity, "登录密码不能为空");
                }
            }
        });
    }

    public void checkPassword(String password) {
        // The dialog cannot be cancelled and stays up until a response arrives or back is pressed.
        loadingDialog = createDialog(activity, "提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
        Map<String, Object> parm = new HashMap<>();
        parm.put("ServiceName", "checkPassword");
        Map<String, Object> busi = new HashMap<>();
        // Besides the password encoded with DesUtil.enString, the request carries the user's
        // sequence id, account type, phone number and email address.
        busi.put("userSeqId", Constant.userInfo.getUserSeqId());
        busi.put("password", DesUtil.enString(password));
        busi.put("accountType", Constant.userInfo.getAccountType());
        busi.put("phoneNum", Constant.userInfo.getPhone());
        busi.put("emailAddress", Constant.userInfo.getEmailAddress());
        parm.put("BusiParams", busi);
        httpPost(parm, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error_msg) {
                Log.e("ldrRecoverPaymentPasswo", "失败failure: " + error_msg.toString());
                ToastUtils.getInstance().showMessage(activity, "校验失败");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo erroInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(erroInfo.getReturnCode())) {
                    // The server's verdict is ReturnInfo.isOk read as text. Boolean.parseBoolean
                    // returns true only for "true" in any letter case, so a missing or different
                    // value is treated as a wrong password.
                    if (Boolean.parseBoolean(jsonObject.getJSONObject("ReturnInfo").getString("isOk"))) {
                        Intent intent = new Intent(activity, URecoverAlterpwdActivity.class);
                        // With this extra set, the next screen posts the exit event after a
                        // successful change, which also closes this screen.
                        intent.putExtra(ActivityKey.colse, true);
                        startActivity(intent);
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "密码错误，请重新输入");
                        // Clearing the field makes the user retype the whole password.
                        etPwd.setText("");
                    }
                    loadingDialog.dismiss();
                }
            }

        });
    }

    public void dismissDialog() {
        // Same guard as on the change screen: no dismiss while finishing, or when the dialog is
        // absent or already hidden.
        if (!activity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_forget)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, ForgetActivity.class);
        // ForgetActivity receives the account type under the key "accountType".
        intent.putExtra("accountType", Constant.userInfo.getAccountType());
        startActivity(intent);
    }


    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // A back key-down dismisses the non-cancelable dialog; returning false leaves the
            // event to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };


    /**
     * True while the entry is masked; the field starts masked.
     */
    private boolean passwordHidden = true;

    @OnClick(R.id.iv_oldpassword_hiddenorshow)
    public void onClickOld() {
        // HideReturnsTransformationMethod shows the text as typed, PasswordTransformationMethod
        // masks it, and the icon is swapped to match the new state.
        if (passwordHidden) {
            passwordHidden = false;
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivOldpasswordHiddenorshow.setImageResource(R.drawable.ic_sign_show_2x);
        } else {
            passwordHidden = true;
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivOldpasswordHiddenorshow.setImageResource(R.drawable.ic_sign_hidden_2x);
        }
        // After switching, focus returns to the field and the cursor is placed after the last
        // character, so further typing appends.
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();
        CharSequence text = etPwd.getText().toString();
        etPwd.setSelection(text.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event bus calls this on the main thread for each ExitPayRecomm posted while the screen
     * is registered; only events with exit set close the screen.
     */
    public void onEventMainThread(DhomeEvent.ExitPayRecomm recomm) {
        if (recomm.isExit()) {
            finish();
        }
    }
}
