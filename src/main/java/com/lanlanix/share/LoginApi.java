/*
 * Drives third-party login through ShareSDK for one Platform at a time. authorise either reads the
 * profile already cached in the platform's database or opens authorization and waits for the SDK
 * listener. The listener only packs each result into a Message for a main-looper Handler whose
 * callback is this object, so handleMessage reads the profile and shows toasts on the main thread.
 * The constructor initialises ShareSDK and stopShareSDK stops it, so stop the SDK only once the
 * object is no longer needed.
 */
package com.lanlanix.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lanlanix.entity.UserInfo;
import com.lanlanix.util.ToastUtils;

import java.util.HashMap;

/**
 * 三方登陆服务Api
 */
public class LoginApi implements Handler.Callback {

    /**
     * Holds the application context, so this object keeps no reference to the Activity or other
     * context passed in; every toast uses it.
     */
    private Context mContext;
    private Handler handler;
    private Platform platform;

    public LoginApi(Context context) {
        mContext = context.getApplicationContext();
        // Bound to the main looper with this object as callback, so every Message sent by the
        // listener in authorise is handled by handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
        ShareSDK.initSDK(context);

    }

    /**
     * 授权或者查询授权状态
     */
    public void authorise(Platform mplatform) {
        // Stored before the null check, so a null argument also clears the platform stored by an
        // earlier call.
        platform = mplatform;
        if (null == platform) return;
        // A still valid authorization skips the login page and takes the profile fields from the
        // platform's db.
        if (platform.isAuthValid()) {

            //已授权，查询
            Log.e("LoginApi", "已授权");
            String userId = platform.getDb().getUserId();
            String userNickName = platform.getDb().getUserName();
            String userSex = platform.getDb().getUserGender();
            String portraitUri = platform.getDb().getUserIcon();
            Log.e("LoginApi", "ID: " + userId + ";\n用户名： "
                    + userNickName + ";\n性别：" + userSex + ";\n用户头像地址：" + portraitUri);
            // Same field mapping as in handleMessage case 1; keep both in step when UserInfo
            // fields change.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserFaceUrl(portraitUri);
            userInfo.setUserName(userNickName);
            userInfo.setSex(userSex);
            userInfo.setUserSeqId(userId);

            ToastUtils.getInstance().showMessage(mContext, "登陆");
        } else {
            //未授权，显示授权页
            Log.e("LoginApi", "未授权");
            platform.SSOSetting(false);
            // Registered before showUser, so the login started below reports back through these
            // three callbacks.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {

                    // Only authorization and user-info actions are forwarded; what 1 marks
                    // success, arg2 carries the action, and obj packs the platform at index 0 and
                    // the SDK's result map at index 1, which handleMessage unpacks by cast.
                    if (action == Platform.ACTION_AUTHORIZING || action == Platform.ACTION_USER_INFOR) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg2 = action;
                        message.obj = new Object[]{plat, hashMap};
                        handler.sendMessage(message);
                    }

                }

                @Override
                public void onError(Platform plat, int action, Throwable throwable) {
                    if (action == Platform.ACTION_AUTHORIZING || action == Platform.ACTION_USER_INFOR) {
                        Message message = new Message();
                        // what 2 marks failure with the Throwable itself as obj; the stack trace
                        // below is printed for every action, forwarded or not.
                        message.what = 2;
                        message.arg2 = action;
                        message.obj = throwable;
                        handler.sendMessage(message);
                    }

                    //打印异常信息
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform plat, int action) {
                    if (action == Platform.ACTION_AUTHORIZING || action == Platform.ACTION_USER_INFOR) {
                        Message message = new Message();
                        // what 3 marks cancellation, with the platform as obj.
                        message.what = 3;
                        message.arg2 = action;
                        message.obj = plat;
                        handler.sendMessage(message);
                    }
                }
            });
            platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料

        }
    }

    /**
     * 在主线程处理授权结果
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Codes match those set in authorise: 1 success, 2 error, 3 cancel; any other value falls
        // through with no toast.
        switch (msg.what) {

            case 1: {
                //成功
                ToastUtils.getInstance().showMessage(mContext, "授权成功");
                // Profile fields are read from the platform's db rather than from the result map
                // at objs[1].
                Object[] objs = (Object[]) msg.obj;
                Platform plat = (Platform) objs[0];
                String userId = plat.getDb().getUserId();
                String userNickName = plat.getDb().getUserName();
                String userSex = plat.getDb().getUserGender();
                String portraitUri = plat.getDb().getUserIcon();
                Log.e("LoginApi", "ID: " + userId + ";\n用户名： "
                        + userNickName + ";\n性别：" + userSex + ";\n用户头像地址：" + portraitUri);
                UserInfo userInfo = new UserInfo();
                userInfo.setUserFaceUrl(portraitUri);
                userInfo.setUserName(userNickName);
                userInfo.setSex(userSex);
                userInfo.setUserSeqId(userId);

                ToastUtils.getInstance().showMessage(mContext, "登陆");
            }
            break;
            case 2: {
                //失败
                Throwable throwable = (Throwable) msg.obj;
                String text = "caught error: " + throwable.getMessage();
                Log.e("Error", "第三方登陆错误信息：" + text);
                ToastUtils.getInstance().showMessage(mContext, "授权失败");
                //打印异常信息
                throwable.printStackTrace();
            }
            break;
            case 3: {
                //取消
                ToastUtils.getInstance().showMessage(mContext, "已取消授权");
            }
            break;
        }
        // Returning false lets the Handler go on to its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }

    /**
     * 取消授权(解除绑定)
     */
    public void cancelAuthorise(Platform platform) {
        // Acts on the platform passed in, which need not be the one stored by authorise; the SDK
        // is told to remove cookies on authorization as well.
        platform.removeAccount(false);
        ShareSDK.removeCookieOnAuthorize(true);
    }

    /**
     * 停止SDK监听
     */
    public void stopShareSDK() {
        // Counterpart of initSDK in the constructor.
        ShareSDK.stopSDK(mContext);
    }

}
