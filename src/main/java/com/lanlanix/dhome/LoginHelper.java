/*
 * Static login helpers shared by the doctor and user sides. doLogin and doCodeLogin only build
 * different userAcctLogin parameters; login sends them with DHttpService and forwards progress to
 * the caller's callback. On success it fills Constant.userInfo and the USER_INFO preferences
 * before passing the JSON on. LoginState in those preferences records whether the last login
 * succeeded, and Logout only clears that flag.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.Des3;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐号密码登录与验证码登录(医生端与用户端共用): userAcctLogin, 保存登录用户与记住的帐号
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    /**
     * 登录
     * @param account     帐号(手机号或邮箱)
     * @param password    密码
     * @param accountType 11-医生端 12-用户端
     * @param loginType   1-手机；5-邮箱
     * @param activity    登录页面
     * @param remember    是否记住帐号密码
     * @param callBack    登录结果
     */
    public static void doLogin(final String account, final String password, final int accountType, int loginType,
                               final Activity activity, final boolean remember, final AbstractDhomeRequestCallBack callBack) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "userAcctLogin");
        Map<String, Object> busiParamMap = new HashMap<>();
        busiParamMap.put("authAccount", account);
        // The password is encoded with Des3 before it is sent, while login still receives the
        // plain value, which is what gets remembered.
        busiParamMap.put("password", Des3.encode(password));
        busiParamMap.put("accountType", accountType);
        busiParamMap.put("loginType", loginType);
        paramMap.put("BusiParams", busiParamMap);
        login(paramMap, account, password, accountType, activity, remember, callBack);
    }

    /**
     * 验证码登录(注册时验证手机号后): userAcctLogin带验证码, 与帐号密码登录同样保存登录用户, 不记住密码
     * @param phone       手机号
     * @param captcha     验证码
     * @param accountType 11-医生端 12-用户端
     */
    public static void doCodeLogin(String phone, String captcha, int accountType, Activity activity,
                                   AbstractDhomeRequestCallBack callBack) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "userAcctLogin");
        Map<String, Object> busiParamMap = new HashMap<>();
        busiParamMap.put("authAccount", phone);
        busiParamMap.put("captcha", captcha);
        busiParamMap.put("accountType", accountType);
        paramMap.put("BusiParams", busiParamMap);
        // An empty password and remember=false make the success path store "" as the remembered
        // password and clear the remember flag for that side.
        login(paramMap, phone, "", accountType, activity, false, callBack);
    }

    private static void login(HashMap<String, Object> paramMap, final String account, final String password,
                              final int accountType, final Activity activity, final boolean remember,
                              final AbstractDhomeRequestCallBack callBack) {
        final SharePerferenceUtil prefs = SharePerferenceUtil.getInstance(activity, Constant.USER_INFO);
        // Calls DHttpService directly, so unlike BaseActivity.httpPost there is no connectivity
        // check and no offline JSON here.
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                callBack.start();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
                callBack.loading(total, current, isUploading);
            }

            @Override
            public void failure(HttpException error, JSONObject errorJson) {
                // A failed login clears LoginState before the caller's failure runs; the toast is
                // skipped when there is no error JSON.
                prefs.setBooleanValue("LoginState", false);
                if (errorJson != null) {
                    ToastUtils.getInstance().showMessage(activity, "" + errorJson.getString("ErrorMessage"));
                }
                callBack.failure(error, errorJson);
            }

            @Override
            public void success(JSONObject json) {
                JSONObject returnInfo = json.getJSONObject("ReturnInfo");
                Constant.userInfo = JSON.parseObject(returnInfo.getString("ListOut"), UserInfo.class);
                // The offset of the device clock from the server's current time: a local 1000 and
                // a server 900 give 100.
                Constant.timecorrect = System.currentTimeMillis() - Constant.userInfo.getCurrentTime();
                // 11 selects the doctor keys, and any other accountType writes the user keys.
                if (accountType == 11) {
                    prefs.setStringValue(Constant.DOCTOR_NAME, account);
                    // Without remember, the stored password becomes empty, while the account name
                    // is kept either way.
                    prefs.setStringValue(Constant.DOCTOR_PASSWORD, remember ? password : "");
                    prefs.setBooleanValue(Constant.DOCTOR_REMEMBER, remember);
                } else {
                    prefs.setStringValue(Constant.USER_NAME, account);
                    prefs.setStringValue(Constant.USER_PWD, remember ? password : "");
                    prefs.setBooleanValue(Constant.USER_REMEMBER, remember);
                }
                prefs.setIntValue("accountType", accountType);
                prefs.setStringValue(Constant.USER_SEQ_ID, Constant.userInfo.getUserSeqId());
                prefs.setBooleanValue("LoginState", true);
                // The user id goes into the APP_INFO preferences too, in addition to USER_INFO
                // above.
                saveClientMessage(activity, Constant.userInfo.getUserSeqId());
                checkUserPayPwdExist();
                // The caller runs last, so its success code already sees Constant.userInfo and the
                // saved preferences.
                callBack.success(json);
            }
        });
    }

    /**
     * 退出登录: 不再自动登录
     */
    public static void Logout(Context context) {
        SharePerferenceUtil prefs = SharePerferenceUtil.getInstance(context, Constant.USER_INFO);
        // Stored accounts, passwords and remember flags stay in place, so a login form can still
        // be prefilled from them.
        prefs.setBooleanValue("LoginState", false);
    }

    /**
     * 保存本机登录的用户
     */
    public static void saveClientMessage(Context context, String userSeqId) {
        // APP_INFO is a separate preference file from USER_INFO, and it keeps the last logged-in
        // user id.
        SharePerferenceUtil appPrefs = SharePerferenceUtil.getInstance(context, Constant.APP_INFO);
        appPrefs.setStringValue(Constant.USER_SEQ_ID, userSeqId);
        Log.i(TAG, "login user " + userSeqId);
    }

    /**
     * 支付密码是否已设置: 登录信息中没有时按未设置("false")
     */
    public static void checkUserPayPwdExist() {
        // Only a missing value is replaced; any value the server sent, whatever it is, is left as
        // is.
        if (Constant.userInfo != null && Constant.userInfo.getIsExist() == null) {
            Constant.userInfo.setIsExist("false");
        }
    }
}
