/*
 * Binds an email address, or replaces the current one, after the user proves control of it with an
 * emailed captcha. The isBind extra chooses the header and button text and whether the old address
 * is sent. Three requests run in order: sendEmailCaptcha posts the validated address and remembers
 * it in email, verifyCaptcha checks the typed code against that same address, and only on return
 * code "0000" does bindOrChangeEmailAddress post the change and update the cached user. One
 * TextWatcher and a 60-second countdown share the canRequestCode flag to decide when the two
 * buttons are enabled.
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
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

/*
 * 绑定或修改邮箱界面
 */
@ContentView(R.layout.activity_bind_change_email_address)
public class BindChangeEmailAddressActivity extends BaseActivity {
	private BindChangeEmailAddressActivity activity;
	@ViewInject(R.id.hv_bind_change_email)
	private HeaderView headerView;
	@ViewInject(R.id.tv_bind_change_email)
	private TextView promptView;
	@ViewInject(R.id.et_new_email)
	private EditText newEmailInput;
	@ViewInject(R.id.et_vcode)
	private EditText captchaInput;
	@ViewInject(R.id.btn_get_code)
	private Button getCodeButton;
	@ViewInject(R.id.btn_confirm_bind_change)
	private Button confirmButton;

	private UserInfo userInfo;
	private boolean isBind;
	/**
	 * email is the address the last captcha was sent to; newEmail is what the field holds when
	 * confirm is tapped, and confirm proceeds only when the two are equal.
	 */
	private String email, newEmail;
	/**
	 * Created at the end of initView and cancelled in onDestroy and resetCaptchaState.
	 */
	private CodeCountDownTimer countDownTimer;

	private String logTag = getClass().getCanonicalName();
	/**
	 * False while the countdown runs, so the TextWatcher does not re-enable the get-code button in
	 * the middle of a countdown.
	 */
	private boolean canRequestCode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_RESIZE shrinks the layout when the keyboard opens, so the inputs and buttons stay
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity = this;
		ViewUtils.inject(activity);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish do not update this activity's button after it
		// is destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}

	private void initView() {
		userInfo = ConstantUser.getUserInfo();
		isBind = getIntent().getBooleanExtra("isBind", false);
		if (isBind) {
			headerView.setHtext("绑定邮箱");
			promptView.setText(getResources().getString(R.string.bind_change_email_prompt2));
			confirmButton.setText("确认绑定");
		} else {
			headerView.setHtext("更换邮箱");
			promptView.setText(getResources().getString(R.string.bind_change_email_prompt2));
			confirmButton.setText("确认更换");
		}
		// 自动获取焦点
		newEmailInput.setFocusable(true);
		newEmailInput.setFocusableInTouchMode(true);
		newEmailInput.requestFocus();
		newEmailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);// 键盘初始化状态，英文状态
		captchaInput.setInputType(InputType.TYPE_CLASS_PHONE);// 验证码EditText的输入状态为电话键盘
		// Both buttons start disabled; the TextWatcher enables them once text is typed.
		getCodeButton.setEnabled(false);// 获取验证码Button的状态为不可用
		confirmButton.setEnabled(false);// 提交按钮不可用
		// 延迟弹出输入法
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) newEmailInput.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(newEmailInput, 0);
			}
		}, 498);
		newEmailInput.addTextChangedListener(textWatcher);
		captchaInput.addTextChangedListener(textWatcher);
		// 60 000 ms in 1000 ms ticks, so the button label counts down in whole seconds for about a
		// minute.
		countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
	}

	@OnClick(R.id.btn_get_code)
	public void clickbtn_get_code(View v) {
		validateAndSendCode();
		// If the email field has an error after validation, the captcha field is cleared and
		// disabled so no code can be typed for an address that failed.
		if (newEmailInput.getError() != null) {
			captchaInput.setText("");
			captchaInput.setEnabled(false);
		}
	}

	@OnClick(R.id.btn_confirm_bind_change)
	public void clickbtn_confirm_bind_change(View v) {
		newEmail = newEmailInput.getText().toString();
		if (newEmail.equals("")) {
			ToastUtils.getInstance().showMessage(activity, "请输入您的邮箱地址");
		} else {
			// This compares against the address the code was sent to. If the field was edited
			// after requesting, or no code was ever requested and email is null, the entry is
			// rejected and the captcha is cleared.
			if (!newEmail.equals(email)) {
				ToastUtils.getInstance().showMessage(activity, "请检查您的邮箱地址是否有误");
				captchaInput.setText("");
			} else {
				verifyCaptcha();
			}
		}
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (newEmailInput.getText().length() > 0) {
				if (canRequestCode) {
					getCodeButton.setEnabled(true);
					getCodeButton.setFocusable(true);
				}
				if (captchaInput.getText().length() > 0) {
					confirmButton.setEnabled(true);
					confirmButton.setFocusable(true);
				} else {
					confirmButton.setEnabled(false);
					confirmButton.setFocusable(false);
				}
			} else {

				// Clearing the email during a countdown cancels it and clears the captcha, so a
				// new code has to be requested.
				if (!canRequestCode) {
					resetCaptchaState();
				}

				getCodeButton.setEnabled(false);
				getCodeButton.setFocusable(false);
				confirmButton.setEnabled(false);
				confirmButton.setFocusable(false);
			}

		}
	};

	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
			canRequestCode = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; for example, 45 500 ms left shows "45 S".
			getCodeButton.setText(millisUntilFinished / 1000 + " S");
			getCodeButton.setEnabled(false);
			canRequestCode = false;
		}

	}

	/**
	 * Returns to the state before a code was requested. Used when the email field is emptied and
	 * when the send request fails.
	 */
	private void resetCaptchaState() {
		canRequestCode = true;
		countDownTimer.cancel();
		getCodeButton.setText("获取验证码");
		captchaInput.setText("");
		newEmailInput.requestFocus();
		newEmailInput.setSelection(newEmailInput.getText().length());
	}

	private void validateAndSendCode() {
		FireEye fireEye = new FireEye(this);
		// Passes only if the field is non-empty and matches the email pattern; the address is
		// captured only after it passes.
		fireEye.add(newEmailInput, StaticPattern.Required.setMessage("邮箱不可为空"), StaticPattern.Email);
		if (fireEye.test().passed) {
			captchaInput.setText("");
			captchaInput.requestFocus();
			email = newEmailInput.getText().toString();
			sendEmailCaptcha();
			// The countdown starts when the request is sent, not when it succeeds; the failure
			// callback calls resetCaptchaState to cancel it.
			countDownTimer.start();
		}
	}

	private void sendEmailCaptcha() {
		HashMap<String, Object> requestParams = new HashMap<>();
		requestParams.put("ServiceName", "sendEmailCaptcha");
		Map<String, String> busiParams = new HashMap<>();
		busiParams.put("busiType", "1");
		busiParams.put("deviceId", AppInfoUtils.fetchDeviceId(activity));
		busiParams.put("emailAddress", email);
		requestParams.put("BusiParams", busiParams);
		httpPost(requestParams, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
			}
			@Override
			public void loading(long total, long current, boolean isUploading) {
			}
			@Override
			public void success(JSONObject jsonObject) {
				ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
				// "0000" means success and re-enables the captcha field; the server message is
				// shown as a toast either way.
				if ("0000".equals(errorInfo.getReturnCode())) {
					captchaInput.setEnabled(true);// 验证码输入框可用
					captchaInput.requestFocus();
				}
				ToastUtils.getInstance().showMessage(activity, errorInfo.getErrorMessage() + "");
			}

			@Override
			public void failure(HttpException error, JSONObject jsonObject) {
				resetCaptchaState();
				ToastUtils.getInstance().showMessage(activity, jsonObject.getString("ErrorMessage"));
			}

		});
	}

	private void verifyCaptcha() {
		HashMap<String, Object> requestParams = new HashMap<>();
		requestParams.put("ServiceName", "checkEmailCaptcha");
		Map<String, String> busiParams = new HashMap<>();
		busiParams.put("emailAddress", email);
		// Sends email, the address the code went to, which the confirm check has already matched
		// to newEmail.
		busiParams.put("captcha", captchaInput.getText().toString());
		requestParams.put("BusiParams", busiParams);
		httpPost(requestParams, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
				// This dialog is dismissed in this request's failure callback or in the change
				// request's callbacks.
				dialog.show();
			}
			@Override
			public void loading(long total, long current, boolean isUploading) {}
			@Override
			public void success(JSONObject jsonObject) {

				ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
				if ("0000".equals(errorInfo.getReturnCode())) {
					String oldEmailAddress;
					// A first bind sends an empty old address; a change sends the address cached
					// in userInfo.
					if (isBind) {
						oldEmailAddress = "";
					} else {
						oldEmailAddress = userInfo.getEmailAddress();
					}
					bindOrChangeEmailAddress(oldEmailAddress);
				} else if (errorInfo.getReturnCode().equals("1002")) {
					ToastUtils.getInstance().showMessage(activity, "验证码输入错误");

				} else if (errorInfo.getReturnCode().equals("1001")) {
					ToastUtils.getInstance().showMessage(activity, "验证码已失效，请重新获取验证码");
				}
			}
			@Override
			public void failure(HttpException error, JSONObject jsonObject) {
				dialog.dismiss();
				ToastUtils.getInstance().showMessage(activity, "验证码错误");
				captchaInput.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(captchaInput, 0);
			}

		});
	}

	/**
	 * Called only after verifyCaptcha gets "0000", so newEmail is the verified address.
	 */
	protected void bindOrChangeEmailAddress(String oldEmailAddress) {
		HashMap<String, Object> requestParams = new HashMap<>();
		requestParams.put("ServiceName", "changeEmail");
		Map<String, Object> busiParams = new HashMap<>();
		busiParams.put("userSeqId", userInfo.getUserSeqId());
		busiParams.put("newEmailAddress", newEmail);
		busiParams.put("oldEmailAddress", oldEmailAddress);
		busiParams.put("accountType", userInfo.getAccountType());
		requestParams.put("BusiParams", busiParams);
		httpPost(requestParams, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
			}
			@Override
			public void loading(long total, long current, boolean isUploading) {}
			@Override
			public void success(JSONObject jsonObject) {
				dialog.dismiss();
				ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
				if ("0000".equals(errorInfo.getReturnCode())) {
					// Updates the cached user object so screens that read it show the new address.
					userInfo.setEmailAddress(newEmail);
					// On a change, the user name saved in preferences is replaced with the new
					// address as well; a first bind leaves it alone.
					if (!isBind) {
						SharePerferenceUtil.getInstance(activity, Constant.USER_INFO).setStringValue(Constant.USER_NAME,
								newEmail);// 同步UserName
					}
					ToastUtils.getInstance().showMessage(activity, errorInfo.getErrorMessage());
					finish();
				}
			}

			@Override
			public void failure(HttpException error, JSONObject jsonObject) {
				dialog.dismiss();
				// Every HTTP failure of this request is shown with the same toast.
				ToastUtils.getInstance().showMessage(activity, "该邮箱已被注册");
			}

		});
	}
}
