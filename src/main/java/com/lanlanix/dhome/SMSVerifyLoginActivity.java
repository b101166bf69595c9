/*
 * Runs a login screen that uses a phone number and an SMS code. Tapping the get-code button
 * validates the number, stores it in sentPhone, posts a send-code request and starts a 60-second
 * countdown that disables the button. The isFinish flag is shared by the timer, the text watcher
 * and the callbacks, and it tracks whether that countdown is running. Tapping login first checks
 * that the entered number still matches sentPhone, then posts a code check, and only a success
 * return code leads to the account login request. A successful login fills global user state and
 * preferences, then opens a main screen chosen by the stored account type and closes this one.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.AppInfoUtils;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_sms_verify_login)
public class SMSVerifyLoginActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Self-reference used as the Context for injection, toasts and intents inside the anonymous
     * callbacks.
     */
    private SMSVerifyLoginActivity activity;
    /**
     * Canonical class name, used as the log tag.
     */
    private String className;
    private SharePerferenceUtil sharedPrefs;
    @ViewInject(R.id.hv_sms_login)
    private HeaderView headerView;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_vcode)
    private EditText codeEdit;
    @ViewInject(R.id.btn_get_code)
    private Button getCodeButton;
    @ViewInject(R.id.btn_login)
    private Button loginButton;
    private CodeCountDownTimer countDownTimer;
    /**
     * Number the last code was requested for. It stays null until a number first passes
     * validation, so a login attempt before any code request fails the equality check and is
     * refused.
     */
    private String sentPhone;
    /**
     * Number read from the field at login time; it is sent as the account in the login request and
     * stored as the user name on success.
     */
    private String loginPhone;
    /**
     * True when no countdown is running. onTick clears it, while onFinish, a failed send or
     * clearing the phone field set it again, and the watcher reads it so typing cannot re-enable
     * the button mid-countdown.
     */
    protected boolean isFinish = true;

    public SMSVerifyLoginActivity() {
        className = this.getClass().getCanonicalName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity = this;
        // Injection must come before initView, because every @ViewInject field is null until then.
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {
        headerView.setHtext("手机验证码登录");
        // Preferences under the user-info key; userLogin later reads the account type from here.
        sharedPrefs = SharePerferenceUtil.getInstance(activity, Constant.USER_INFO);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        final Timer timer = new Timer();
        // show the soft keyboard once the layout is ready
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm=(InputMethodManager)phoneEdit.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneEdit,0);
                // Cancelling from inside its own task is allowed and ends the timer thread after
                // this single run.
                timer.cancel();
            }
        }, 498);
        phoneEdit.addTextChangedListener(phoneWatcher);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    /**
     * Keeps the get-code button in step with the phone field; only afterTextChanged has any
     * effect.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty field enables the button only while no countdown is running.
            if (phoneEdit.getText().length() > 0) {
                if (isFinish) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setFocusable(true);
                }
            } else {
                // Clearing the field mid-countdown aborts it, restores the label and empties the
                // code field. countDownTimer is non-null here because isFinish only turns false on
                // a tick of a started timer, and the next keystroke re-enables the button through
                // the branch above.
                if (!isFinish) {
                    isFinish = true;
                    countDownTimer.cancel();
                    getCodeButton.setText("获取验证码");
                    codeEdit.setText("");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_code:
                funcBtnvcode();
                break;
            case R.id.btn_login:
                funcBtnContinue();
                break;
        }
    }

    public void funcBtnvcode(){
        FireEye fireEye = new FireEye(this);
        // The field must be non-empty, using the given message, and must match the mobile pattern;
        // sentPhone only changes when both checks pass.
        fireEye.add(phoneEdit, StaticPattern.Required.setMessage("手机号码不可为空"),StaticPattern.Mobile);
        if(fireEye.test().passed){
            sentPhone = phoneEdit.getText().toString();
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        // Request body shape: ServiceName selects the server operation and BusiParams carries its
        // arguments, the same layout the code check and the login use.
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName","sendVerificationCode");
        Map<String,Object> busiParamMap = new HashMap<>();
        busiParamMap.put("authAccount",sentPhone);
        busiParamMap.put("deviceId", AppInfoUtils.fetchDeviceId(this));// 设备id
        busiParamMap.put("busiType","2");
        busiParamMap.put("sysType","1");
        paramMap.put("BusiParams",busiParamMap);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                // Shows the server's ErrorMessage; if a countdown exists, it is stopped and the
                // button re-enabled so the user can retry at once.
                ToastUtils.getInstance().showMessage(activity, response.getString("ErrorMessage"));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);
                    isFinish = true;
                }
            }

            @Override
            public void success(JSONObject response) {
                // The ErrorInfo message is shown whatever its return code, then the code field is
                // cleared and focused for entry.
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                ToastUtils.getInstance().showMessage(activity,errorInfo.getErrorMessage());
                codeEdit.setText("");
                codeEdit.requestFocus();
            }
        });

        // Started right after posting and before any reply, so the button locks while the send is
        // pending; 60000 ms in total with a tick every 1000 ms.
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000);
        countDownTimer.start();

    }

    /**
     * Compares the field with sentPhone before posting the code check. For example, if a code is
     * sent to one number and the field is then edited to another, the mismatch branch clears the
     * code field and sends no request.
     */
    public void funcBtnContinue(){
        loginPhone =phoneEdit.getText().toString();
        if(loginPhone.equals("")){
            ToastUtils.getInstance().showMessage(activity,"请输入您的手机号码");
        }else if(!loginPhone.equals(sentPhone)){
            ToastUtils.getInstance().showMessage(activity,"请检查您的手机号码是否有误");
            codeEdit.setText("");
        }else{

            final String code = codeEdit.getText().toString();
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("ServiceName","checkCode");
            Map<String,Object> busiParamMap = new HashMap<>();
            busiParamMap.put("authAccount",sentPhone);
            busiParamMap.put("captcha",code);
            paramMap.put("BusiParams",busiParamMap);
            httpPost(paramMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                    // Progress dialog from the base activity; both callbacks dismiss it.
                    dialog.show();
                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException e, JSONObject response) {
                    ToastUtils.getInstance().showMessage(activity, "验证码错误");
                    codeEdit.setText("");
                    dialog.dismiss();
                }

                @Override
                public void success(JSONObject response) {
                    dialog.dismiss();
                    ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                    // Only 0000 moves on to login, passing the same code along; 1002 and 1001 get
                    // their own toasts, and any other return code shows nothing.
                    if("0000".equals(errorInfo.getReturnCode())){
                        userLogin(code);
                    }else if(errorInfo.getReturnCode().equals("1002")){
                        ToastUtils.getInstance().showMessage(activity,"验证码输入错误");
                    }else if(errorInfo.getReturnCode().equals("1001")){
                        ToastUtils.getInstance().showMessage(activity,"验证码已失效，请重新获取验证码");
                    }
                }
            });
        }

    }

    private void userLogin(String code) {
        // Account type read from the user-info preferences; it is sent with the login and
        // afterwards chooses the next screen.
        final int accountType = sharedPrefs.getIntValue("accountType");
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName","userAcctLogin");
        Map<String,Object> busiParamMap = new HashMap<>();
        busiParamMap.put("authAccount",loginPhone);
        busiParamMap.put("captcha",code);
        busiParamMap.put("accountType",accountType);
        paramMap.put("BusiParams",busiParamMap);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                // A failed login clears both the login-state and remember flags; the toast shows
                // the raw ErrorInfo text when a response exists.
                prefs.setBooleanValue("LoginState", false);
                prefs.setBooleanValue(Constant.USER_REMEMBER, false);
                if (response != null) {
                    ToastUtils.getInstance().showMessage(activity, "" + response.getString("ErrorInfo"));
                }
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // ReturnInfo.ListOut holds the user record as JSON, which is parsed into the
                    // global Constant.userInfo.
                    JSONObject jsonObject = response.getJSONObject("ReturnInfo");
                    Log.e(className, jsonObject.getString("ListOut"));
                    Constant.userInfo = JSON.parseObject(jsonObject.getString("ListOut"),UserInfo.class);
                    // Offset of the device clock from the server time. Example: device 1000500 ms
                    // and server 1000000 ms give timecorrect 500.
                    Constant.timecorrect = System.currentTimeMillis() - Constant.userInfo.getCurrentTime();
                    prefs.setStringValue(Constant.USER_NAME, loginPhone);
                    prefs.setStringValue(Constant.USER_SEQ_ID,Constant.userInfo.getUserSeqId());
                    prefs.setBooleanValue(Constant.USER_REMEMBER, true);
                    prefs.setBooleanValue("LoginState", true);
                    // Any exception from saving client data, the pay-password check or navigation
                    // is only logged, which leaves this screen open with the login flags already
                    // set.
                    try {
                        String userSeqId = Constant.userInfo.getUserSeqId();
                        LoginHelper.saveClientMessage(activity,userSeqId);
                        LoginHelper.checkUserPayPwdExist();
                        navigateAfterLogin(accountType);
                    }catch (Exception e){
                        Log.i(className,e.toString());
                    }
                }
            }
        });
    }

    private void navigateAfterLogin(int accountType){
        Intent intent = new Intent();
        // Type 11 opens MainActivity and type 12 opens UserMainActivity.
        if(accountType == 11){
            intent.setClass(activity, MainActivity.class);
        }else if(accountType == 12){
            intent.setClass(activity, UserMainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        this.finish();
    }

    /**
     * Countdown that drives the get-code button label. It is a non-static inner class because it
     * writes the outer activity's button and isFinish.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisUntilFinished,
                                  long countDownInterval) {
            super(millisUntilFinished, countDownInterval);

        }

        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
            isFinish = true;
        }

        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42500 ms displays 42 S. Each tick also disables
            // the button again and clears isFinish.
            getCodeButton.setText(millisUntilFinished / 1000 + " S");
            getCodeButton.setEnabled(false);
            isFinish = false;
        }
    }
}
