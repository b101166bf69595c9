/*
 * Splash screen: it shows a stored splash picture if there is one, starts SysVersionComm's version
 * check, and later routes the user onward. jumpNextActivity may be called from any thread; it
 * moves to the UI thread, where the jumped flag and isFinishing let only the first call act.
 * openNext checks, in order, the guide flag, the chosen side, and the saved login, then opens a
 * screen directly or tries a silent login first.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.comm.SysVersionComm;
import com.lanlanix.config.Constant;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.SharePerferenceUtil;

import java.io.File;

/**
 * 启动页: 显示启动广告图, 检查版本(SysVersionComm), 然后进入下一页面:
 * 首次使用进入引导页; 已选择端(accountType 11 医生, 12 用户)时用保存的帐号自动登录, 否则进入对应的登录页
 */
public class SplashActivity extends BaseActivity {
    /**
     * 启动页广告图文件, SysVersionComm下载后保存在这里
     */
    private File picFile;
    private SharePerferenceUtil prefUtil;
    /**
     * This flag is only read and written on the UI thread, inside jumpNextActivity's Runnable.
     */
    private boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView splashImage = (ImageView) findViewById(R.id.iv_splash);
        picFile = new File(getFilesDir(), "splash_ad.png");
        // A missing or zero-length file leaves the layout's default image in place.
        if (picFile.exists() && picFile.length() > 0) {
            splashImage.setImageBitmap(BitmapFactory.decodeFile(picFile.getAbsolutePath()));
        }
        prefUtil = SharePerferenceUtil.getInstance(this, Constant.USER_INFO);
        new SysVersionComm(this, picFile, prefUtil).processSysVersion(0);
    }

    /**
     * 进入下一页面(只进入一次)
     */
    public void jumpNextActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jumped || isFinishing()) {
                    return;
                }
                jumped = true;
                openNext();
            }
        });
    }

    private void openNext() {
        // Until the dbVersion08 flag is true, every launch goes to the guide.
        if (!prefUtil.getBooleanValue("dbVersion08", false)) {
            // 首次使用: 引导页
            startNext(GuideActivity.class);
            return;
        }
        final int accountType = prefUtil.getIntValue("accountType", 0);
        // Any value other than 11 or 12, including the default 0, means no side has been chosen
        // yet.
        if (accountType != 11 && accountType != 12) {
            startNext(DoctorOrUserActivity.class);
            return;
        }
        final Class<?> loginClass = accountType == 11 ? NewLoginActivity.class : NewUserLoginActivity.class;
        final Class<?> mainClass = accountType == 11 ? MainActivity.class : UserMainActivity.class;
        boolean remember = accountType == 11
                ? prefUtil.getBooleanValue(Constant.DOCTOR_REMEMBER, false)
                : prefUtil.getBooleanValue(Constant.USER_REMEMBER, false);
        String account = prefUtil.getStringValue(accountType == 11 ? Constant.DOCTOR_NAME : Constant.USER_NAME, "");
        String password = prefUtil.getStringValue(accountType == 11 ? Constant.DOCTOR_PASSWORD : Constant.USER_PWD, "");
        // Auto login needs LoginState true, this side's remember flag, and a non-empty saved
        // account and password; if any of these is missing, the side's login page opens.
        if (!prefUtil.getBooleanValue("LoginState", false) || !remember
                || account == null || account.length() == 0 || password == null || password.length() == 0) {
            startNext(loginClass);
            return;
        }
        // 用保存的帐号登录, 成功进入主页, 失败进入登录页
        int loginType = TextUtils.isDigitsOnly(account) ? 1 : 5;
        LoginHelper.doLogin(account, password, accountType, loginType, this, true, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                // A failed silent login falls back to the login page of the same side.
                startNext(loginClass);
            }

            @Override
            public void success(JSONObject jsonObject) {
                startNext(mainClass);
            }
        });
    }

    private void startNext(Class<?> next) {
        startActivity(new Intent(this, next));
        // finish removes the splash screen, so Back from the next screen does not return here.
        finish();
    }
}
