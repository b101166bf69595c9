/*
 * Password login screen. It restores remembered credentials from the USER_INFO preferences and
 * checks that both fields are filled. It then tests the account as a mobile number or an email
 * with FireEye rules, and calls LoginHelper.doLogin with the matching login type. A loading dialog
 * is shown while the request runs, and MainActivity opens on success. Wechat and QQ buttons hand
 * authorisation to LoginApi instead. In debug builds, tapping the URL text opens a popup that
 * rewrites the global request URL, and long-pressing the logo opens a popup that fills in test
 * accounts. The static instance lives from onCreate until onDestroy, which also stops ShareSDK.
 */
package com.lanlanix.dhome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.fire.ValuePattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.share.LoginApi;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.ListPopup;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_new_login)
public class NewLoginActivity extends BaseActivity {
    public static NewLoginActivity instance = null;
	private String className = this.getClass().getCanonicalName();
	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
    @ViewInject(R.id.et_name)
    private EditText nameEdit;
    @ViewInject(R.id.et_pwd)
    private EditText pwdEdit;
    @ViewInject(R.id.cb_save)
    private CheckBox saveCheckBox;
	@ViewInject(R.id.iv_wx)
	private ImageButton wechatButton;
	@ViewInject(R.id.iv_log)
	private ImageView logoImage;
    @ViewInject(R.id.iv_qq)
    private ImageButton qqButton;
	@ViewInject(R.id.tv_url)
	private TextView urlText;
	@ViewInject(R.id.ll_back)
	private LinearLayout backLayout;
	private LoginApi loginApi;
    private SharePerferenceUtil prefs;
    private String account;
    private String password;
    /**
     * Created once in initView; the login callbacks show and dismiss this same dialog.
     */
    private Dialog loadingDialog = null;
    /**
     * Fixed at 11, the value IWantActivity treats as a doctor account; it is sent with every
     * password login and passed to the forgot-password screen.
     */
    private int accountType = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance = this;
        // Must run before initView and initListeners, which use the injected views.
        ViewUtils.inject(instance);
		initView();
		initListeners();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// On API 19 and above the status and navigation bars are made translucent so the layout
		// can draw behind them.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 如果是4.4或以上版本(全透明设置)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		loginApi = new LoginApi(instance);
		//创建登录等待的动画
		loadingDialog = createDialog(instance, "登录中，请稍候...");
		//根据记住密码状态设置文字
        prefs = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO);
        // When the remember flag is set, the saved name and password are filled in, with the
        // cursor placed at the end of the name; otherwise both fields are cleared.
        if (prefs.getBooleanValue(Constant.DOCTOR_REMEMBER,false)) {
            String value = prefs.getStringValue(Constant.DOCTOR_NAME,"");
			if(value != null) {
				nameEdit.setText(value);
				nameEdit.setSelection(value.length());
			}
			String pwd = prefs.getStringValue(Constant.DOCTOR_PASSWORD,"");
			pwdEdit.setText(pwd);
        } else {
			nameEdit.setText("");
			pwdEdit.setText("");
        }
		// Shows the current request URL, so a change made from the debug popup is visible here.
		urlText.setText(Constant.RQEUEST_URL);
	}

	/**
	 * 比较特殊的控件事件监听初始化
	 */
	private void initListeners() {
		// Only the listed characters can be typed: digits, lowercase letters and these symbols, so
		// uppercase letters and spaces are rejected at input time.
		nameEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyz`~!@#$%^&*()-_=+{}[]|:;',./?"));
		wechatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LoginApi handles the third-party authorisation for the given ShareSDK platform;
				// this activity only starts it.
				loginApi.authorise(new Wechat(instance));

			}
		});
		qqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginApi.authorise(new QQ(instance));

			}
		});
		logoImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				TelephonyManager tm = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
				// The test-account popup is offered only in debug builds; returning false leaves
				// the long press unconsumed.
				if (BuildConfig.DEBUG) {
					showTestAccountPopup();
				}
				return false;
			}
		});
	}

	//点击忘记密码跳转
	@OnClick(R.id.tv_forget)
	public void clicktv_forget(View v) {
		goToForgetPassword();
	}

	//点击验证码登录跳转
	@OnClick(R.id.tv_auth_code_login)
	public void clicktv_auth_code_login(View v) {
		goToSmsLogin();
	}

	//点击登录
	@OnClick(R.id.btn_login)
	public void clickbtn_login(View v) {
		attemptLogin();
	}

	//点击注册
	@OnClick(R.id.btn_register)
	public void clickbtn_register(View v) {
		goToRegister();
	}

	//点击切换服务器地址（仅调试版）
	@OnClick(R.id.tv_url)
	public void clicktv_url(View v) {
		// Server switching is available only in debug builds; in release builds the tap does
		// nothing.
		if (BuildConfig.DEBUG) {
			showUrlPopup(rootLayout);
		}
	}

	//点击返回
	@OnClick(R.id.ll_back)
	public void clickll_back(View v){
		goBackToSelect();
	}

    private void attemptLogin() {
		if(validateInput()) {
			FireEye mFireEye = new FireEye(this);
			if(!TextUtils.isDigitsOnly(account)) {
				mFireEye.add(nameEdit, StaticPattern.Email);
				mFireEye.add(nameEdit, ValuePattern.MaxLength.setValue(32L), ValuePattern.MinLength.setValue(0L));
				if (mFireEye.test().passed) {
                    login(5);//1-手机；5-邮箱
				}
			} else {
				mFireEye.add(nameEdit, StaticPattern.Mobile);
				mFireEye.add(nameEdit, ValuePattern.MaxLength.setValue(11L), ValuePattern.MinLength.setValue(11L));
				if (mFireEye.test().passed) {
					login(1);
				}
			}
		}
    }

	/**
	 * Both checks always run, so an empty name and an empty password shake at the same time. A
	 * name made only of spaces is rejected, but a password is rejected only when it is empty.
	 */
	private boolean validateInput() {
		  boolean reValue = true;
		  account = nameEdit.getText().toString();
		  password = pwdEdit.getText().toString();
		if(account == null || "".equals(account) || "".equals(account.trim())) {
			shakeView(nameEdit);
			reValue = false;
		}
		if(password == null || "".equals(password)) {
			shakeView(pwdEdit);
			reValue = false;
		}
		return reValue;
	}

	/**
	 * Loads the shake_x animation on every call and plays it on the given view as a visual error
	 * hint.
	 */
	private void shakeView(View img) {
	   Animation shake = AnimationUtils.loadAnimation(instance, R.anim.shake_x);// 加载安卓动画文件
	   img.startAnimation(shake); // 控件开始抖动
	}

	/**
	 * 登录方法
	 * @param loginType  1-手机；5-邮箱
	 */
    private void login(final int loginType) {
		// Also passes whether the remember box is ticked. The dialog opens on start and closes on
		// both failure and success, but only success leaves this screen; on failure the entered
		// values stay in place.
		LoginHelper.doLogin(account, password, accountType, loginType, instance, saveCheckBox.isChecked(), new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
				loadingDialog.show();
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException error, JSONObject jObject) {
				loadingDialog.dismiss();
			}

			@Override
			public void success(JSONObject jobject) {
				loadingDialog.dismiss();
				goToMain();
			}
		});

    }

	/**
	 * 跳转到主界面
	 */
	private void goToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// Finishing here means Back from the main screen does not return to login.
		finish();
	}

	/**
	 * 跳转到忘记密码
	 */
	private void goToForgetPassword() {
		Intent intent = new Intent();
		intent.setClass(instance, ForgetActivity.class);
		// Passes the fixed account type so the reset flow matches this login.
		intent.putExtra("accountType",accountType);
		startActivity(intent);
	}

	/**
	 * 使用验证码Sms登录
	 */
	private void goToSmsLogin() {
		Intent intent = new Intent();
		intent.setClass(instance, SMSVerifyLoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到注册界面
	 */
	private void goToRegister() {
		Intent intent = new Intent();
		intent.setClass(this, Register1Activity.class);
		startActivity(intent);
	}

	/**
	 * 跳转回选择用户界面
	 */
	private void goBackToSelect() {
		Intent intent = new Intent(instance,DoctorOrUserActivity.class);
		startActivity(intent);
		// This screen is finished so that the selection screen replaces it instead of stacking on
		// top.
		finish();
	}

	/**
	 * Each entry closes the popup, assigns a new address to the static Constant.RQEUEST_URL and
	 * refreshes urlText. Because the field is static, every later reader in the process sees the
	 * new address until it is assigned again.
	 */
	private void showUrlPopup(View anchor){
		List<PopupItem> popupItems = new ArrayList<>();
		PopupItem item = new PopupItem();
		item.setItemname("吴十");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://192.168.4.226:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		popupItems.add(item);
		PopupItem item1 = new PopupItem();
		item1.setItemname("开发环境");
		item1.setColor(getResources().getColor(R.color.search_bg));
		item1.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://192.168.1.74:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		popupItems.add(item1);
		PopupItem item2 = new PopupItem();
		item2.setItemname("测试环境");
		item2.setColor(getResources().getColor(R.color.search_bg));
		item2.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://192.168.1.82:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		popupItems.add(item2);
		PopupItem item3 = new PopupItem();
		item3.setItemname("开发外网");
		item3.setColor(getResources().getColor(R.color.search_bg));
		item3.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://203.0.113.10:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		popupItems.add(item3);
		// Built with the three-argument PopupItem constructor rather than setters; it fills the
		// same name, colour and callback.
		popupItems.add(new PopupItem("UAT环境", getResources().getColor(R.color.search_bg),
				new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://203.0.113.20:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		}));
		PopupItem item4 = new PopupItem();
		item4.setItemname("冯一电脑");
		item4.setColor(getResources().getColor(R.color.search_bg));
		item4.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://192.168.2.234:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		popupItems.add(item4);
		PopupItem item5 = new PopupItem();
		item5.setItemname("陈二电脑");
		item5.setColor(getResources().getColor(R.color.search_bg));
		item5.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				Constant.RQEUEST_URL = "http://192.168.2.231:8888/qry";
				urlText.setText(Constant.RQEUEST_URL);
			}
		});
		popupItems.add(item5);
		PopupItem item7 = new PopupItem();
		item7.setItemname("错误报告");
		item7.setColor(getResources().getColor(R.color.search_bg));
		item7.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				// Reads the last stored ERRORMSG from the APP_INFO preferences and opens the
				// report only when it is non-empty. Any exception is caught and ignored, so the
				// popup simply closes.
				try {
					SharePerferenceUtil spf = SharePerferenceUtil.getInstance(instance,Constant.APP_INFO);
					String errMsg = spf.getStringValue(Constant.ERRORMSG);
					if (null != errMsg && !errMsg.equals("")) {
						errormsg(errMsg);
					}
				} catch (Exception e) {

				}
			}
		});
		popupItems.add(item7);


		// The list is shown anchored to the view passed in, which is the root layout when called
		// from the URL text.
		new ListPopup(this, popupItems,anchor, true);
	}

	/**
	 * NEW_TASK is set so the report can be started with this context; the error text and the
	 * "uehandler" source are passed as extras.
	 */
	public void errormsg(String errormsg) {
		if (null != errormsg && !errormsg.equals("")) {
			Intent intent = new Intent(this, ActErrorReport.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("error", errormsg);
			intent.putExtra("by", "uehandler");
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before the static instance is cleared.
		loginApi.stopShareSDK();
		instance = null;
		super.onDestroy();
	}

	/**
	 * 展示测试帐号登录popup
	 */
	private void showTestAccountPopup() {
		// Each entry only fills the name and password fields through fillAccount; the user still
		// has to tap login, and attemptLogin then picks mobile or email by the filled account.
		List<PopupItem> popupItems = new ArrayList<>();
		PopupItem item = new PopupItem();
		item.setItemname("张三");
		item.setColor(getResources().getColor(R.color.search_bg));
		item.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000001", "<password>");
			}
		});
		popupItems.add(item);
		PopupItem item1 = new PopupItem();
		item1.setItemname("李四");
		item1.setColor(getResources().getColor(R.color.search_bg));
		item1.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000002", "<password>");
			}
		});
		popupItems.add(item1);
		PopupItem item2 = new PopupItem();
		item2.setItemname("王五");
		item2.setColor(getResources().getColor(R.color.search_bg));
		item2.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000003", "<password>");
			}
		});
		popupItems.add(item2);
		PopupItem item3 = new PopupItem();
		item3.setItemname("赵六1通用");
		item3.setColor(getResources().getColor(R.color.search_bg));
		item3.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000004", "<password>");
				// This entry also shows a toast after filling the fields.
				showToastMsg("未知");
			}
		});
		popupItems.add(item3);
		popupItems.add(new PopupItem("赵六2医生版", getResources().getColor(R.color.search_bg),
				new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000005", "<password>");
			}
		}));
		popupItems.add(new PopupItem("赵六2用户版", getResources().getColor(R.color.search_bg),
				new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000006", "<password>");
			}
		}));
		PopupItem item10 = new PopupItem();
		item10.setItemname("钱七");
		item10.setColor(getResources().getColor(R.color.search_bg));
		item10.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000007", "<password>");
			}
		});
		popupItems.add(item10);
		PopupItem item11 = new PopupItem();
		item11.setItemname("孙八测试号1");
		item11.setColor(getResources().getColor(R.color.search_bg));
		item11.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("tester1@mail.example", "<password>");
			}
		});
		popupItems.add(item11);
		PopupItem item12 = new PopupItem();
		item12.setItemname("孙八测试号188188");
		item12.setColor(getResources().getColor(R.color.search_bg));
		item12.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000008", "<password>");
			}
		});
		PopupItem wd = new PopupItem();
		wd.setItemname("周九13000000009");
		wd.setColor(getResources().getColor(R.color.search_bg));
		wd.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("13000000009", "<password>");
			}
		});
		// The list shows entries in add order, so this entry appears before item12 even though
		// item12 was built first.
		popupItems.add(wd);
		popupItems.add(item12);
		PopupItem dependent = new PopupItem();
		dependent.setItemname("张三邮箱(独立医生)");
		dependent.setColor(getResources().getColor(R.color.search_bg));
		dependent.setiPopupItemCallback(new IPopupItemCallback() {
			@Override
			public void itemClickFunc(PopupWindow window) {
				window.dismiss();
				fillAccount("tester2@mail.example", "<password>");
			}
		});
		popupItems.add(dependent);
		// This popup is anchored to the back layout.
		new ListPopup(this, popupItems, backLayout, true);
	}

	/**
	 * Clears each field before setting it, replacing whatever was typed without starting a login.
	 */
	private void fillAccount(String acc, String pwd) {
		nameEdit.setText("");
		nameEdit.setText(acc + "");
		pwdEdit.setText("");
		pwdEdit.setText(pwd + "");
	}

}
