/*
 * Checks the user's login password before a payment password reset. Tapping ensure trims the typed
 * text and rejects an empty value with a toast. Otherwise it posts checkPassword behind a
 * non-cancelable loading dialog, sending the DES-encoded password and the account's type, phone
 * and email. A "0000" reply whose isOk is true opens AlterpwdActivity, while isOk false clears the
 * field for another try. The forgot link opens ForgetActivity with the account type, and the eye
 * icon switches the field between masked and plain text.
 */
package com.lanlanix.dhome.wallet.pwd;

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
import com.lanlanix.util.DesUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class RecoverPaymentPasswordActivity extends BaseActivity {

    @Bind(R.id.hv_recover)
    HeaderView hvRecover;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    /**
     * Used as the context for dialogs, toasts and intents inside the anonymous listeners.
     */
    private RecoverPaymentPasswordActivity activityRef;
    /**
     * Created on the first check only, which is why dismissDialog checks it for null.
     */
    private Dialog loadingDialog;
    @Bind(R.id.iv_oldpassword_hiddenorshow)
    ImageView ivOldpasswordHiddenorshow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_payment_password);
        // Fields must be bound before initView, which sets a listener on btnEnsure. An exception
        // there is only logged.
        ButterKnife.bind(this);
        activityRef = this;
        try {
            initView();
        } catch (Exception e) {
            Log.e("ldrRecoverPaymentPasswo", "onCreate: ",e );
        }
    }

    private void initView() {
        hvRecover.setHtext("找回支付密码");
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input made only of whitespace trims to empty and is rejected the same as no
                // input.
                String p = etPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(p)) {
                    checkPassword(p);
                } else {
                    ToastUtils.getInstance().showMessage(activityRef, "登录密码不能为空");
                }
            }
        });
    }

    public void checkPassword(String password) {
        // Back cannot cancel this dialog; keyListener dismisses it on Back instead.
        loadingDialog = createDialog(activityRef, "提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "checkPassword");
        Map p = new HashMap();
        p.put("userSeqId", Constant.userInfo.getUserSeqId());
        // Encoded with DesUtil.enString, a different helper from the Des3.encodePay used for
        // payment passwords on the modify screen.
        p.put("password", DesUtil.enString(password));
        p.put("accountType", Constant.userInfo.getAccountType());
        p.put("phoneNum", Constant.userInfo.getPhone());
        p.put("emailAddress", Constant.userInfo.getEmailAddress());
        map.put("BusiParams", p);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject obj) {
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject rs = obj.getJSONObject("ReturnInfo");
                    // Boolean.parseBoolean returns true only for "true" in any letter case. A
                    // missing or other value counts as a wrong password and clears the field.
                    if (Boolean.parseBoolean(rs.getString("isOk"))) {
                        Intent intent = new Intent(activityRef, AlterpwdActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.getInstance().showMessage(activityRef, "密码错误，请重新输入");
                        etPwd.setText("");
                    }
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void failure(HttpException e, JSONObject obj) {
                Log.e("ldrRecoverPaymentPasswo", "失败failure: " + obj.toString());
                // Shows a fixed failure message rather than the server's text, and the typed
                // password is kept.
                ToastUtils.getInstance().showMessage(activityRef, "校验失败");
                loadingDialog.dismiss();
            }

            @Override
            public void loading(long l, long l1, boolean b) {
            }

            @Override
            public void start() {
            }
        });
    }


    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing.
     */
    public void dismissDialog() {
        if (!activityRef.isFinishing() && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A Back key-down dismisses the loading dialog, and returning false leaves the event
     * unconsumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    @OnClick(R.id.tv_forget)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, ForgetActivity.class);
        intent.putExtra("accountType", Constant.userInfo.getAccountType());
        startActivity(intent);
    }
    /**
     * Holds the mask state for the toggle. It starts true, so the first tap switches the field to
     * plain text and the show icon.
     */
    private boolean passwordHidden = true;
    @OnClick(R.id.iv_oldpassword_hiddenorshow)
    public void onClickOld() {
        // Each tap flips the state and sets the matching transformation method and eye icon
        // together, so the icon always reflects what the field shows.
        if (passwordHidden){
            passwordHidden = false;
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivOldpasswordHiddenorshow.setImageResource(R.drawable.ic_sign_show_2x);
        }else {
            passwordHidden = true;
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivOldpasswordHiddenorshow.setImageResource(R.drawable.ic_sign_hidden_2x);
        }
        // Focus is taken back and the cursor is placed after the last character, so typing
        // continues at the end. For example, with eight characters the selection goes to 8.
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();
        String trim = etPwd.getText().toString();
        etPwd.setSelection(trim.length()); // 光标移到末尾

    }
}
