/*
 * Lets the user bind a phone number to the account or replace the one already there, depending on
 * the isBind intent extra. The flow chains three server calls through user actions and callbacks.
 * The get-code button validates the number and sends a verification code, while a 60-second
 * countdown locks the button. The confirm button checks the typed code against the number it was
 * sent to. A successful check then submits the change and closes the screen. One shared text
 * watcher and the isFinish flag keep both buttons' enabled state in step with the two inputs and
 * the countdown.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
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

@ContentView(R.layout.activity_bind_change_phone_number)
public class BindChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the Context for toasts inside the anonymous HTTP callbacks, where this would refer
     * to the callback object.
     */
    private BindChangePhoneActivity activity;
    @ViewInject(R.id.hv_bind_change_phone)
    private HeaderView headerView;        //标题栏
    @ViewInject(R.id.tv_bind_change_phone)
    private TextView promptView;
    @ViewInject(R.id.et_new_phone)
    private EditText phoneInput;
    @ViewInject(R.id.et_vcode)
    private EditText codeInput;
    @ViewInject(R.id.btn_get_code)
    private Button getCodeButton;
    @ViewInject(R.id.btn_confirm_bind_change)
    private Button confirmButton;

    /**
     * Refers to the same object as Constant.userInfo, so setPhone after a successful change
     * updates that shared object in place.
     */
    private UserInfo userInfo;
    private boolean isBind; //标记是绑定还是更换
    /**
     * Set only when a code is requested; confirm compares the current input with it, so a code
     * can't be used for a number edited afterwards.
     */
    private String sentPhone;//判断是已经发送验证码的手机号
    /**
     * Captured from the input at confirm time and reused by submitChangePhone and its success
     * callback.
     */
    private String newPhone;
    //定义一个CountDownTimer
    private CodeCountDownTimer countDownTimer;

    private String className = this.getClass().getCanonicalName();
    /**
     * True while no countdown is running; the text watcher re-enables the get-code button only
     * when this is true, and CodeCountDownTimer sets it on each tick and on finish.
     */
    protected boolean isFinish = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewUtils.inject(this);
        activity = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so its ticks end once the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        userInfo = Constant.userInfo;
        // A missing extra means bind mode.
        isBind = getIntent().getBooleanExtra("isBind", true);

        if (isBind) {   //绑定手机号码
            headerView.setHtext("绑定手机号码");
            promptView.setText(getResources().getString(R.string.bind_change_phone_prompt1));
            confirmButton.setText("确认绑定");
        } else {
            headerView.setHtext("更换手机号码");
            promptView.setText(getResources().getString(R.string.bind_change_phone_prompt2));
            confirmButton.setText("确认更换");
        }

        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // Both buttons start disabled; the text watcher enables them once the inputs have content.
        getCodeButton.setEnabled(false);
        confirmButton.setEnabled(false);

        // Shows the keyboard for the phone field after a 498 ms delay on the Timer's background
        // thread; the task cancels its own timer, so it runs once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneInput, 0);
            }
        }, 498);

        // One watcher serves both fields and recomputes every button state from both texts,
        // whichever field changed.
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);

        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // 60 s in total with a tick each second; started by funcBtnvcode.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                funcBtnvcode();
                // When validation leaves an error on the phone field, the code field is cleared
                // and disabled until a later send succeeds.
                if (phoneInput.getError() != null) {
                    codeInput.setText("");
                    codeInput.setEnabled(false);
                }
                break;
            case R.id.btn_confirm_bind_change:
                funcBtnContinue();
                break;
            default:
                break;
        }
    }

    /**
     * 停止倒计时并重置验证码状态
     */
    private void resetCodeState() {
        // Set before codeInput.setText below, because that setText re-enters the text watcher.
        // With isFinish already true, a non-empty number re-enables the get-code button, and an
        // empty one won't call back into this method.
        isFinish = true;
        countDownTimer.cancel();
        getCodeButton.setText("获取验证码");
        codeInput.setText("");
        phoneInput.requestFocus();
        phoneInput.setSelection(phoneInput.getText().length());
    }

    TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Example: number typed and code empty gives an enabled get-code button (if no
            // countdown is running) and a disabled confirm button; both fields filled enables
            // confirm.
            if (phoneInput.getText().length() > 0) {
                if (isFinish) {//产生新的手机号码，重置获取验证码按钮状态
                    getCodeButton.setEnabled(true);
                    getCodeButton.setFocusable(true);
                }
                if (codeInput.getText().length() > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setFocusable(true);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setFocusable(false);
                }
            } else {//手机号码为空时，恢复两个按钮
                // Clearing the number mid-countdown stops the timer and clears the code, so a new
                // number starts fresh.
                if (!isFinish) {
                    resetCodeState();
                }
                getCodeButton.setEnabled(false);
                getCodeButton.setFocusable(false);
                confirmButton.setEnabled(false);
                confirmButton.setFocusable(false);
            }
        }
    };

    /**
     * 获取验证码
     */
    public void funcBtnvcode() {
        FireEye fe = new FireEye(this);

        // Requires non-empty input that matches the mobile pattern; nothing is sent otherwise.
        fe.add(phoneInput, StaticPattern.Required.setMessage("手机号码不可为空"), StaticPattern.Mobile);
        if (fe.test().passed) {
            codeInput.setText("");
            codeInput.requestFocus();
            // Records the number before the request, so both the request and the later confirm
            // check use the number the code went to.
            sentPhone = phoneInput.getText().toString();
            requestVerificationCode();
            // The countdown starts at once, before the server replies; a failed send stops it
            // through resetCodeState.
            countDownTimer.start();//启动计时器
        }
    }

    /**
     * 发送验证码
     */
    private void requestVerificationCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "sendVerificationCode");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("authAccount", sentPhone);
        busiParams.put("deviceId", AppInfoUtils.fetchDeviceId(this));
        busiParams.put("busiType", "1");
        busiParams.put("sysType", "1");
        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorObject) {
                // Stops the countdown so the user can request a code again right away.
                resetCodeState();
                ToastUtils.getInstance().showMessage(activity, errorObject.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject returnJson) {
                ErrorInfo info = JSON.parseObject(returnJson.getString("ErrorInfo"), ErrorInfo.class);
                // Only a "0000" return code unlocks the code field; the server message is toasted
                // either way.
                if ("0000".equals(info.getReturnCode())) {
                    codeInput.setEnabled(true);
                    codeInput.requestFocus();
                }
                ToastUtils.getInstance().showMessage(activity, "" + info.getErrorMessage());
            }
        });

    }

    /**
     * 点击确认更改手机号码
     */
    public void funcBtnContinue() {
        newPhone = phoneInput.getText().toString();
        // Three outcomes: an empty number; a number differing from sentPhone, which includes never
        // having sent a code, since sentPhone is then null; or a match, which goes on to check the
        // code.
        if (newPhone.equals("")) {
            ToastUtils.getInstance().showMessage(activity, "请输入您的手机号码");
        } else if (!newPhone.equals(sentPhone)) {
            ToastUtils.getInstance().showMessage(activity, "请检查您的手机号码是否有误");
            codeInput.setText("");
        } else {
            verifyCode();
        }
    }

    /**
     * 检验验证码判断是否提交修改手机号
     */
    private void verifyCode() {
        final String code = codeInput.getText().toString();

        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "checkCode");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("authAccount", sentPhone); //已发验证码手机号码
        busiParams.put("captcha", code);       //验证码
        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // The progress dialog shown here stays up through a successful check and is
                // dismissed by submitChangePhone's callbacks.
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorObject) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "验证码错误");
                codeInput.setText("");
                // Clears the wrong code and reopens the keyboard on the code field for a retry.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, 0);
            }

            @Override
            public void success(JSONObject returnJson) {
                ErrorInfo info = JSON.parseObject(returnJson.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    // Bind mode sends an empty old number; change mode sends the number currently
                    // on the account.
                    String oldPhone = isBind ? "" : userInfo.getPhone();
                    submitChangePhone(oldPhone);
                } else if (info.getReturnCode().equals("1002")) {
                    ToastUtils.getInstance().showMessage(activity, "验证码输入错误");
                } else if (info.getReturnCode().equals("1001")) {
                    ToastUtils.getInstance().showMessage(activity, "验证码已失效，请重新获取验证码");
                }
            }
        });
    }

    /**
     * 提交更改手机号至服务器
     */
    private void submitChangePhone(final String oldPhone) {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "changePhone");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", userInfo.getUserSeqId());
        busiParams.put("newPhoneNum", newPhone);
        busiParams.put("oldPhoneNum", oldPhone);
        busiParams.put("accountType", userInfo.getAccountType());
        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorObject) {
                dialog.dismiss();
                // Every failure is reported with the same fixed message, whatever error the server
                // returned.
                ToastUtils.getInstance().showMessage(activity, "该号码已被注册");
            }

            @Override
            public void success(JSONObject returnJson) {
                dialog.dismiss();
                ErrorInfo info = JSON.parseObject(returnJson.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    // Updates the shared user object; only a change, not a bind, also stores the
                    // new number under USER_NAME in preferences.
                    userInfo.setPhone(newPhone);
                    if (!isBind) {
                        SharePerferenceUtil.getInstance(activity, Constant.USER_INFO).setStringValue(Constant.USER_NAME, newPhone);
                    }
                    ToastUtils.getInstance().showMessage(activity, info.getErrorMessage());
                    finish();
                }
            }
        });
    }

    /* 验证码倒计时器 */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {                //计时完毕后调用
            // Restores the label and re-enables the button so a new code can be requested.
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
            isFinish = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {    //计时时调用
            // The label shows whole seconds left, e.g. 59000 ms gives "59 S"; the button stays
            // disabled and isFinish false while counting.
            getCodeButton.setText((millisUntilFinished / 1000) + " S");
            getCodeButton.setEnabled(false);
            isFinish = false;
        }
    }
}
