/*
 * Runs the password login screen: it restores remembered credentials, validates the typed account
 * and hands it to LoginHelper, and also offers WeChat and QQ sign-in through LoginApi. On login,
 * checkInput copies both fields into account and password and shakes any empty one. login then
 * treats the account as a mobile number if it is digits only and as an email otherwise, validates
 * it with FireEye, and calls doLogin with the matching login type. Success opens UserMainActivity
 * and finishes this screen. The static instance field is set in onCreate and cleared in onDestroy,
 * and the listeners and navigation helpers reach the activity through it.
 */
package com.lanlanix.dhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.RegisterInfo;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.fire.ValuePattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.share.LoginApi;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.ListPopup;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_new_user_login)
public class NewUserLoginActivity extends BaseActivity {
	private String className = getClass().getCanonicalName();
	/**
	 * Holds the live activity from onCreate until onDestroy; click handlers and helpers pass it as
	 * the Context, so it is null before creation and after destruction.
	 */
	public static NewUserLoginActivity instance = null;
	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.et_name)
	private EditText nameEdit;
	@ViewInject(R.id.et_pwd)
	private EditText pwdEdit;
	private String account;
	private String password;
	/**
	 * Created once in initView, shown by the login callback's start and dismissed on both failure
	 * and success.
	 */
	private Dialog loadingDialog = null;
	private SharePerferenceUtil prefUtil;
	@ViewInject(R.id.cb_save)
	private CheckBox saveCheckBox;
	@ViewInject(R.id.tv_url)
	private TextView urlText;
	@ViewInject(R.id.iv_wx)
	private ImageButton wxButton;
	@ViewInject(R.id.iv_qq)
	private ImageButton qqButton;
	private LoginApi loginApi;
	/**
	 * Passed unchanged to LoginHelper and as the accountType extra to the forgot-password and
	 * registration screens.
	 */
	private int accountType = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance is assigned first because inject and initView both use it, and inject must run
		// before initView and initListeners since they dereference the injected view fields.
		instance = this;
		ViewUtils.inject(instance);
		initView();
		initListeners();
	}

	private void initView() {
		// The translucent status and navigation flags are only applied from API 19 upward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		loginApi = new LoginApi(instance);
		loadingDialog = createDialog(instance, "登录中，请稍候...");
		prefUtil = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO);
		// Defaults to false, so without a stored preference both fields start empty.
		boolean remember = prefUtil.getBooleanValue(Constant.USER_REMEMBER, false);
		if (remember) {
			String savedName = prefUtil.getStringValue(Constant.USER_NAME, "");
			String savedPwd = prefUtil.getStringValue(Constant.USER_PWD, "");
			if (savedName != null) {
				nameEdit.setText(savedName);
				// Moves the cursor to the end of the restored name, e.g. a saved "abc" gives
				// selection index 3.
				nameEdit.setSelection(savedName.length());
			}
			pwdEdit.setText(savedPwd);
		} else {
			nameEdit.setText("");
			pwdEdit.setText("");
		}
		// Shows the request URL currently in use; the debug popup rewrites both the constant and
		// this label.
		urlText.setText(Constant.RQEUEST_URL);
	}

	private void initListeners() {
		// Limits the name field to the listed digits, lowercase letters and punctuation, so
		// uppercase letters and spaces cannot be typed.
		nameEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyz`~!@#$%^&*()-_=+{}[]|:;\',./?"));
		wxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Wechat wechat = new Wechat(NewUserLoginActivity.instance);
				loginApi.authorise(wechat);
			}
		});
		qqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QQ qq = new QQ(NewUserLoginActivity.instance);
				loginApi.authorise(qq);
			}
		});
	}

	// 忘记密码
	// 调转到忘记密码界面
	@OnClick({R.id.tv_forget})
	public void clicktv_forget(View view) {
		gotoForget();
	}

	// 点击登陆
	@OnClick({R.id.btn_login})
	public void clickbtn_login(View view) {
		login();

	}

	// 立即注册
	// 跳转到注册
	@OnClick({R.id.tv_register})
	public void clicktv_register(View view) {
		gotoRegister();
	}
	// 短信验证码登陆
	// 跳转到登陆界面
	@OnClick({R.id.tv_auth_code_login})
	public void clicktv_auth_code_login(View view) {
		gotoSmsLogin();
	}
	//选择环境（仅调试版）
	@OnClick({R.id.tv_url})
	public void clicktv_url(View view) {
		// The environment popup opens only in debug builds; in release the tap does nothing.
		if (BuildConfig.DEBUG) {
			showUrlPopup(rootLayout);
		}
	}
	//返回
	@OnClick({R.id.ll_back})
	public void clickll_back(View view) {
		gotoDoctorOrUser();
	}

	private void login() {
		if (checkInput()) {
			FireEye validator = new FireEye(instance);
			if (!TextUtils.isDigitsOnly(account)) {
				validator.add(nameEdit, StaticPattern.Email);
				validator.add(nameEdit, ValuePattern.MaxLength.setValue(32), ValuePattern.MinLength.setValue(0));
				if (validator.test().passed) {
					doLogin(5);
				}
			} else {
				validator.add(nameEdit, StaticPattern.Mobile);
				validator.add(nameEdit, ValuePattern.MaxLength.setValue(11), ValuePattern.MinLength.setValue(11));
				if (validator.test().passed) {
					doLogin(1);
				}
			}
		}
	}

	/**
	 * Both fields are checked before returning, so both shake together when both are empty. The
	 * name is rejected when it is empty or only spaces. The password is rejected only when it is
	 * empty, so spaces alone pass.
	 */
	private boolean checkInput() {
		boolean valid = true;
		account = nameEdit.getText().toString();
		password = pwdEdit.getText().toString();
		if (account == null || "".equals(account) || "".equals(account.trim())) {
			valid = false;
			shakeView(nameEdit);
		}
		if (password == null || "".equals(password)) {
			valid = false;
			shakeView(pwdEdit);
		}
		return valid;
	}

	private void shakeView(View view) {
		// The shake_x animation is loaded fresh on each call and run on the given field.
		Animation animation = AnimationUtils.loadAnimation(instance, R.anim.shake_x);
		view.startAnimation(animation);
	}

	/**
	 * Sends the account and password stored by checkInput, plus the remember-checkbox state. Only
	 * success moves on to the main screen; failure just closes the dialog, and progress updates
	 * are ignored.
	 */
	private void doLogin(int loginType) {
		LoginHelper.doLogin(account, password, accountType, loginType, instance, saveCheckBox.isChecked(), new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
				loadingDialog.show();
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {
			}

			@Override
			public void failure(HttpException e, JSONObject error) {
				loadingDialog.dismiss();
			}

			@Override
			public void success(JSONObject result) {
				loadingDialog.dismiss();
				gotoUserMain();
			}
		});
	}

	private void gotoUserMain() {
		// 完成登录跳转到首页
		Intent intent = new Intent();
		intent.setClass(instance, UserMainActivity.class);
		startActivity(intent);
		// Finishing here keeps the login screen out of the back stack after a successful login.
		finish();
	}


	private void gotoForget() {
		Intent intent = new Intent();
		intent.setClass(instance, ForgetActivity.class);
		intent.putExtra("accountType", accountType);
		startActivity(intent);
	}

	private void gotoRegister() {
		// Clears the application-wide RegisterInfo before setting the user type, so values left by
		// an earlier registration attempt do not reach Register2Activity.
		RegisterInfo registerInfo = ((DHomeApplication) getApplication()).getRegisterInfo();
		registerInfo.clear();
		registerInfo.setUserType("10");
		Intent intent = new Intent();
		intent.setClass(instance, Register2Activity.class);
		intent.putExtra("accountType", accountType);
		startActivity(intent);
	}
	private void gotoSmsLogin() {
		Intent intent = new Intent();
		intent.setClass(instance, SMSVerifyLoginActivity.class);
		startActivity(intent);
	}
	private void gotoDoctorOrUser() {
		Intent intent = new Intent(instance, DoctorOrUserActivity.class);
		startActivity(intent);
		// This screen finishes after starting DoctorOrUserActivity, so back does not return to it.
		finish();
	}
	/**
	 * Builds one PopupItem per entry, and each entry dismisses the popup first. Every entry except
	 * the error-report one overwrites the static Constant.RQEUEST_URL, which later requests read,
	 * and refreshes the label. The item variable is reused, so each entry must be added to the
	 * list before it is reassigned. The ListPopup gets the list and the anchor view, and no
	 * reference to it is kept.
	 */
	private void showUrlPopup(View parentView) {
		List<PopupItem> items = new ArrayList<PopupItem>();
		PopupItem item = new PopupItem();
		item.setItemname("李明");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://192.168.4.226:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("开发环境");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://192.168.1.74:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("测试环境");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://192.168.1.82:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("外网开发");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://203.0.113.10:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		// The three-argument constructor sets the name, colour and callback in one step, like the
		// setter calls used for the other entries.
		item = new PopupItem("UAT环境", getResources().getColor(R.color.search_bg), new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://203.0.113.20:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("王伟电脑");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://192.168.2.234:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("错误报告");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				try {
					// Reads the stored error text from the APP_INFO preferences and opens the
					// report only when it is non-empty; any exception here is caught and ignored.
					String errormsg = SharePerferenceUtil.getInstance(instance, Constant.APP_INFO).getStringValue(Constant.ERRORMSG);
					if (errormsg!=null&&!errormsg.equals("")){
						errormsg(errormsg);
					}
				} catch (Exception e) {

				}
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("陈刚电脑");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://192.168.2.231:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		item = new PopupItem();
		item.setItemname("赵强");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow currentPopWindow) {
				currentPopWindow.dismiss();
				Constant.RQEUEST_URL = "http://192.168.2.235:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		items.add(item);
		ListPopup itemListPopup = new ListPopup(instance, items, parentView, true);
	}
	/**
	 * Starts ActErrorReport with the text as the error extra and "uehandler" as the by extra. A
	 * null or empty message starts nothing.
	 */
	public void errormsg(final String errormsg) {
		if (errormsg != null && !errormsg.equals("")) {
			Intent intent = new Intent(instance, ActErrorReport.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("error", errormsg);
			intent.putExtra("by", "uehandler");
			startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		// ShareSDK is stopped through loginApi and instance is cleared before the superclass tears
		// down the activity.
		loginApi.stopShareSDK();
		instance = null;
		super.onDestroy();
	}
}
