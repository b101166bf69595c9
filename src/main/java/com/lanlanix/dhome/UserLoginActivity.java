/*
 * Runs the account login screen. It restores remembered credentials from preferences, checks the
 * typed account and password, treats the account as an email or a mobile number, and hands the
 * login to LoginHelper, whose callback drives the loading dialog and the move to the main screen.
 * The WeChat and QQ buttons go through LoginApi with their own listeners, while the other taps
 * share one switch in onClick. The static instance field is set at the start of onCreate and
 * cleared in onDestroy, and setup code passes it as the Context, so it must be assigned before
 * initData runs. In debug builds, tapping the URL label opens a popup that swaps the shared
 * request URL or opens the last stored error report.
 */
package com.lanlanix.dhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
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

/**
 * The layout named here is applied when ViewUtils.inject runs in onCreate, which also fills every
 * ViewInject field below, so none of these views can be touched before that call.
 */
@ContentView(R.layout.activity_user_login)
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.ll_root)
    private LinearLayout rootLayout;
    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.et_name)
    private EditText nameInput;
    @ViewInject(R.id.et_pwd)
    private EditText pwdInput;
    @ViewInject(R.id.cb_save)
    private CheckBox saveCheckBox;//记住用户名密码
    @ViewInject(R.id.tv_forget)
    private TextView forgetText;
    @ViewInject(R.id.btn_login)
    private Button loginButton;
    @ViewInject(R.id.tv_register)
    private TextView registerText;
    @ViewInject(R.id.tv_auth_code_login)
    private TextView authCodeLoginText;
    @ViewInject(R.id.iv_wx)
    private ImageButton wxButton;
    @ViewInject(R.id.iv_qq)
    private ImageButton qqButton;
    /**
     * Shows the current Constant.RQEUEST_URL and also opens the server popup when tapped in a
     * debug build.
     */
    @ViewInject(R.id.tv_url)
    private TextView urlText;

    private SharePerferenceUtil preferenceUtil;

    private String inputAccount;//用户输入的帐号
    private String inputPassword;//用户输入的密码
    private LoginApi loginApi;
    /**
     * Read from preferences in initData and then passed both to LoginHelper and to the
     * forgot-password screen.
     */
    private int accountType;//登录帐号类型
    private String className = getClass().getCanonicalName();
    /**
     * Created once in initData and reused for every attempt. The login callback shows it on start
     * and dismisses it on failure or success.
     */
    private Dialog loadingDialog = null;//loading框

    /**
     * Static handle to the live activity, used as the Context by setup code and by the share
     * button listeners. It is null before onCreate and after onDestroy.
     */
    public static UserLoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else because initData passes instance as its Context; if this
        // ran later, LoginApi and the preference helper would receive null.
        instance = this;
        // Must come before initData, which sets listeners and text on the injected views.
        ViewUtils.inject(this);
        initData();
        initShareListeners();
    }

    private void initShareListeners() {
        // These two buttons get their own listeners instead of going through onClick, so their ids
        // need no case in the switch. The activity is read from instance at click time.
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginApi.authorise(new Wechat(UserLoginActivity.instance));
            }
        });
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginApi.authorise(new QQ(UserLoginActivity.instance));
            }
        });
    }

    private void initData() {
        loginApi = new LoginApi(instance);

        preferenceUtil = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO);
        loadingDialog = createDialog(this, "登录中，请稍候...");
        backLayout.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        authCodeLoginText.setOnClickListener(this);
        // Name and password are restored only if the remember flag was stored as true; otherwise
        // both fields are cleared. The password comes back from the same preference file as the
        // name.
        boolean isRemember = preferenceUtil.getBooleanValue(Constant.USER_REMEMBER, false);
        // Read whether or not credentials are remembered, so the forgot-password screen and the
        // login call always get the stored type.
        accountType = preferenceUtil.getIntValue("accountType");
        if (isRemember) {
            nameInput.setText(preferenceUtil.getStringValue(Constant.USER_NAME, ""));
            pwdInput.setText(preferenceUtil.getStringValue(Constant.USER_PWD, ""));
        } else {
            nameInput.setText("");
            pwdInput.setText("");
        }

        urlText.setText(Constant.RQEUEST_URL);
        urlText.setOnClickListener(this);
    }

    private void shakeView(View view) {
        Animation anima = AnimationUtils.loadAnimation(UserLoginActivity.this, R.anim.shake_x);
        view.startAnimation(anima);
    }

    /**
     * Copies both fields into inputAccount and inputPassword, which login later sends, and returns
     * false if either one is unusable. Both checks always run, so an empty account and an empty
     * password shake both fields together. The account is rejected when it is blank after trimming
     * (for example three spaces). The password is rejected only when empty, so a password of
     * spaces passes.
     */
    private boolean validateInput() {
        boolean isInputOk = true;
        inputAccount = nameInput.getText().toString();
        inputPassword = pwdInput.getText().toString();

        //判断输入帐号
        if (inputAccount == null || "".equals(inputAccount)
                || "".equals(inputAccount.trim())) {
            shakeView(nameInput);
            isInputOk = false;
        }

        //判断输入密码
        if (inputPassword == null || "".equals(inputPassword)) {
            shakeView(pwdInput);
            isInputOk = false;
        }

        return isInputOk;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回引导页面
                backToGuide();
                break;
            case R.id.tv_forget://忘记密码 按钮
                gotoForget();
                break;
            case R.id.tv_url:
                // The popup is reachable only in debug builds; in release builds the tap does
                // nothing.
                if (BuildConfig.DEBUG) showServerPopup(rootLayout);
                break;
            case R.id.tv_auth_code_login:
                Intent startIntent = new Intent();
                startIntent.setClass(instance, SMSVerifyLoginActivity.class);
                startActivity(startIntent);
                break;
            case R.id.btn_login://登录 按钮
                // validateInput must run first because it fills inputAccount and inputPassword,
                // which the checks below and login read.
                if (!validateInput()) {
                    break;
                }

                final FireEye eye = new FireEye(this);
                // Any non-digit character makes the account an email, sent as login type 5. An
                // all-digit account must match the mobile pattern and be exactly 11 characters
                // long, with both min and max set to 11, and is then sent as type 1. For example,
                // 13800000000 passes as mobile, while 1380000000 has 10 digits, fails, and login
                // is never called.
                if (!TextUtils.isDigitsOnly(inputAccount))//判断邮箱
                {
                    eye.add(nameInput, StaticPattern.Email);
                    if (eye.test().passed) login(5);
                } else {
                    eye.add(nameInput, StaticPattern.Mobile);
                    eye.add(nameInput, ValuePattern.MaxLength.setValue(11L), ValuePattern.MinLength.setValue(11L));
                    if (eye.test().passed) login(1);
                }
                break;
            case R.id.tv_register://注册 按钮
                gotoRegister();
                break;

            default:
                break;
        }
    }

    private void backToGuide() {
        // Finishing after starting the guide screen keeps the login screen off the back stack.
        startActivity(new Intent(instance, GuideActivity.class));
        finish();
    }

    /**
     * Builds the debug popup entries. Each server entry dismisses the popup, overwrites the static
     * Constant.RQEUEST_URL so that any later reader of that field sees the new value, and
     * refreshes urlText to match. The error report entry instead reads a stored message. The list
     * is handed to ListPopup anchored on the given view.
     */
    private void showServerPopup(View view){
        List<PopupItem> popupItems = new ArrayList<>();

        PopupItem item1 = new PopupItem();
        item1.setItemname("李华");
        item1.setColor(getResources().getColor(R.color.search_bg));
        item1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://192.168.4.226:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        });

        popupItems.add(item1);

        PopupItem item2 = new PopupItem();
        item2.setItemname("开发环境");
        item2.setColor(getResources().getColor(R.color.search_bg));
        item2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://192.168.1.74:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        });

        popupItems.add(item2);

        PopupItem item3 = new PopupItem();
        item3.setItemname("测试环境");
        item3.setColor(getResources().getColor(R.color.search_bg));
        item3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://192.168.1.82:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        });

        popupItems.add(item3);

        PopupItem item4 = new PopupItem();
        item4.setItemname("外网开发");
        item4.setColor(getResources().getColor(R.color.search_bg));
        item4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://203.0.113.150:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        });

        popupItems.add(item4);

        // This entry goes through the PopupItem constructor rather than the setters used by the
        // others.
        popupItems.add(new PopupItem("UAT环境(新113.86)", getResources().getColor(R.color.search_bg),
                new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://203.0.113.86:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        }));

        PopupItem item5 = new PopupItem();
        item5.setItemname("张伟电脑");
        item5.setColor(getResources().getColor(R.color.search_bg));
        item5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://192.168.2.167:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        });

        popupItems.add(item5);

        PopupItem item6 = new PopupItem();
        item6.setItemname("错误报告");
        item6.setColor(getResources().getColor(R.color.search_bg));
        item6.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // Reads the stored error message from the APP_INFO preferences and opens the
                // report only when the message is non-empty. Any exception here is swallowed, so
                // the popup simply closes.
                try {
                    SharePerferenceUtil sut = SharePerferenceUtil.getInstance(instance, Constant.APP_INFO);
                    String errorResult = sut.getStringValue(Constant.ERRORMSG);
                    if (errorResult != null && !errorResult.equals("")) {
                        errormsg(errorResult);
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        });

        popupItems.add(item6);

        PopupItem item7 = new PopupItem();
        item7.setItemname("王磊电脑");
        item7.setColor(getResources().getColor(R.color.search_bg));
        item7.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                Constant.RQEUEST_URL = "http://192.168.2.236:8888/qry";
                urlText.setText(Constant.RQEUEST_URL);
            }
        });

        popupItems.add(item7);

        new ListPopup(this, popupItems, view, true);
    }

    /**
     * Public, and it guards against null or empty input itself. FLAG_ACTIVITY_NEW_TASK is set on
     * the intent, and the report screen receives the text as the extra error and the marker
     * uehandler as the extra by.
     */
    public void errormsg(String errorResult) {
        if (errorResult != null && !errorResult.equals("")) {
            Intent intentError = new Intent(this, ActErrorReport.class);
            intentError.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentError.putExtra("error", errorResult);
            intentError.putExtra("by", "uehandler");
            startActivity(intentError);
        }
    }

    /**
     * loginType is 1 for a mobile number or 5 for an email, as chosen in onClick. The remember
     * checkbox is read at call time and passed along. The callback is the only place that hides
     * loadingDialog, and only success leaves this screen.
     */
    private void login(int loginType) {
        LoginHelper.doLogin(inputAccount, inputPassword, accountType, loginType, this, saveCheckBox.isChecked(), new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject errorInfo) {
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject obj) {
                loadingDialog.dismiss();
                gotoMain();
            }
        });

    }

    private void gotoMain() {
        Intent startIntent = new Intent();
        startIntent.setClass(UserLoginActivity.this, UserMainActivity.class);
        startActivity(startIntent);
        // Finishing here means back from the main screen does not return to login.
        UserLoginActivity.this.finish();
    }

    private void gotoForget() {
        Intent startIntent = new Intent();
        startIntent.setClass(UserLoginActivity.this, ForgetActivity.class);
        // Passes the stored account type so the forgot screen gets the same value that login uses.
        startIntent.putExtra("accountType", accountType);
        startActivity(startIntent);
    }

    private void gotoRegister() {
        Intent startIntent = new Intent();
        startIntent.setClass(UserLoginActivity.this, Register2Activity.class);
        startActivity(startIntent);
    }

    @Override
    protected void onDestroy() {
        // Stops ShareSDK through LoginApi, then clears instance before super so the static field
        // no longer refers to a destroyed activity.
        loginApi.stopShareSDK();//stop ShareSDK
        instance = null;
        super.onDestroy();
    }
}
