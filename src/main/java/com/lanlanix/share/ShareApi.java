/*
 * Shows ShareSDK's one-key share panel and routes each chosen platform to a caller-supplied
 * ShareActionCallBackInterface, which can fill the ShareParams with the shareTo...Action helpers
 * here. Share results come back to this object as PlatformActionListener. Those callbacks post a
 * flag through UIHandler with this object as callback, and handleMessage turns each flag into a
 * toast. Either constructor initialises ShareSDK, and stopShareSDK stops it.
 */
package com.lanlanix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.mob.tools.utils.UIHandler;
import com.lanlanix.dhome.R;

import java.util.HashMap;

/**
 * 分享SDKApi
 */
public class ShareApi implements Handler.Callback, PlatformActionListener {

    private Context mContext;
    private Handler handler;
    /**
     * imageType values for the helpers: NETWORK_IMG sets an image URL, LOCAL_IMG a file path; any
     * other value leaves the image unset.
     */
    public static final int NETWORK_IMG = 1;
    public static final int LOCAL_IMG = 2;

    /**
     * When true, oneKeyShare adds an extra tile to the panel that calls shareToCustom instead of
     * sharing through a ShareSDK platform.
     */
    private boolean showCustomLogo = true;

    public ShareApi(Context context) {
        // Kept as passed; oneKeyShare shows the panel with it and handleMessage toasts with it.
        mContext = context;
        handler = new Handler(Looper.getMainLooper(), this);
        ShareSDK.initSDK(mContext);
    }

    public ShareApi(Context context, boolean showCustomLogo) {
        this.showCustomLogo = showCustomLogo;
        mContext = context;
        handler = new Handler(Looper.getMainLooper(), this);
        ShareSDK.initSDK(mContext);
    }

    /***
     * 分享入口
     */
    public void oneKeyShare(final ShareActionCallBackInterface callBack) {
        final OnekeyShare oks = new OnekeyShare();

        if (showCustomLogo) {
            //添加DIY的一键分享
            Bitmap customerLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_gzsfx_mmjk);
            String label = "木棉健康";

            oks.setCustomerLogo(customerLogo, label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("ShareApi", "点击了DIY的图标");
                    // The type argument is the same text as the tile label.
                    callBack.shareToCustom("木棉健康");
                }
            });
        }

        oks.disableSSOWhenAuthorize();
        // Share results for every platform picked in the panel come back to onComplete, onError or
        // onCancel of this object.
        oks.setCallback(this);//注册分享结果回调

        // Runs for the chosen platform before it shares. Wechat and WechatMoments both go to
        // shareToWechat, and a platform with none of the four names keeps its params unchanged.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //判断点击的平台的名称
                if ("Wechat".equals(platform.getName()) || ("WechatMoments".equals(platform.getName()))) {
                    callBack.shareToWechat(paramsToShare);
                }
                if ("SinaWeibo".equals(platform.getName())) {
                    callBack.shareToSina(paramsToShare);
                }
                if ("QQ".equals(platform.getName())) {
                    callBack.shareToQQ(paramsToShare);
                }
            }
        });
        oks.show(mContext);//显示分享九宫格的面板
    }


    /**
     * 发送微信分享，文字，图片，链接都写在一个方法里
     *
     * @param paramsToShare 参数对象
     * @param title         分享标题
     * @param text          分享文字
     * @param url           链接网址
     * @param imageUri      图片地址
     * @param imageType     图片类型（网络，本地）
     */
    public void shareToWechatAction(Platform.ShareParams paramsToShare, String title, String text, String url, String imageUri, int imageType) {
        // Without both a title and a text the method returns before touching paramsToShare, so the
        // share type below is not set either.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) return;
        paramsToShare.setTitle(title);
        paramsToShare.setText(text);
        if (!TextUtils.isEmpty(url)) {
            paramsToShare.setUrl(url);
        }
        // An empty imageUri means no image; so does an imageType other than LOCAL_IMG or
        // NETWORK_IMG.
        if (!TextUtils.isEmpty(imageUri)) {
            if (imageType == LOCAL_IMG) {
                paramsToShare.setImagePath(imageUri);//本地图片路径
            } else if (imageType == NETWORK_IMG) {
                paramsToShare.setImageUrl(imageUri);//在线网络图片路径
            }
        }
        // Set last and only after the title/text check passes, so every filled Wechat share is a
        // web page share.
        paramsToShare.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性
    }

    /**
     * 分享至新浪微博，文本，图片一起写
     *
     * @param paramsToShare 参数对象
     * @param text          分享文本信息
     * @param imageUri      图片地址
     * @param imageType     图片类型，网络或本地
     */
    public void shareToSinaAction(Platform.ShareParams paramsToShare, String text, String imageUri, int imageType) {
        if (TextUtils.isEmpty(text)) return;
        // Text is cut to its first 140 chars; for example, a 200-char text keeps chars 0 to 139,
        // while a 140-char text is kept whole.
        if (text.length() <= 140)
            paramsToShare.setText(text);
        else
            paramsToShare.setText(text.substring(0, 140));
        if (!TextUtils.isEmpty(imageUri)) {
            if (imageType == LOCAL_IMG) {
                paramsToShare.setImagePath(imageUri);//本地图片路径
            } else if (imageType == NETWORK_IMG) {
                paramsToShare.setImageUrl(imageUri);//在线网络图片路径
            }
        }
    }

    /**
     * 分享QQ消息
     *
     * @param paramsToShare 参数对象
     * @param title         分享标题
     * @param text          分享文本
     * @param titleUrl      标题网址
     * @param imageUri      图片地址
     * @param imageType     图片类型(网络，本地)
     */
    public void shareToQQAction(Platform.ShareParams paramsToShare, String title, String text, String titleUrl, String imageUri, int imageType) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) return;
        paramsToShare.setTitle(title);
        paramsToShare.setText(text);

        // An empty titleUrl leaves the title link unset while the title and text are still set.
        if (!TextUtils.isEmpty(titleUrl)) {
            paramsToShare.setTitleUrl(titleUrl); //标题链接
        }
        if (!TextUtils.isEmpty(imageUri)) {
            if (imageType == LOCAL_IMG) {
                paramsToShare.setImagePath(imageUri);//本地图片路径
            } else if (imageType == NETWORK_IMG) {
                paramsToShare.setImageUrl(imageUri);//在线网络图片路径
            }
        }
    }

    /**
     * Codes posted from the listener callbacks and switched on in handleMessage;
     * FLAG_SHARE_COMPLETE is posted on cancel and shown as a cancel toast.
     */
    private final static int FLAG_SHARE_SUCCESS = 1;
    private final static int FLAG_SHARE_ERROR = 2;
    private final static int FLAG_SHARE_COMPLETE = 3;

    //分享成功的回调信息
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("", "分享成功onComplete");
        // Success is posted when the action is ACTION_SHARE and, in a separate check, when the
        // action code is 1.
        if (i == Platform.ACTION_SHARE) {
            // UIHandler hands the flag to this object's handleMessage.
            UIHandler.sendEmptyMessage(FLAG_SHARE_SUCCESS, this);
            Log.i("", "响应分享事件");
        }
        if (i == 1) {
            Log.i("", "响应分享文本事件");
            UIHandler.sendEmptyMessage(FLAG_SHARE_SUCCESS, this);
        }
    }

    //分享失败的回调信息
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.i("", "分享失败onError");
        // The stack trace is printed for every action, but only ACTION_SHARE errors produce a
        // toast.
        throwable.printStackTrace();
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(FLAG_SHARE_ERROR, this);
        }
    }

    //取消分享
    @Override
    public void onCancel(Platform platform, int i) {
        Log.i("", "取消了分享 onCancel");
        // Only a cancelled share action produces a toast.
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(FLAG_SHARE_COMPLETE, this);
        }
    }

    /**
     * 在主线程提示分享结果
     */
    @Override
    public boolean handleMessage(Message msg) {

        // Unknown codes fall through without a toast.
        switch (msg.what) {
            case FLAG_SHARE_SUCCESS: {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }
            break;
            case FLAG_SHARE_ERROR: {
                Toast.makeText(mContext, "分享错误", Toast.LENGTH_SHORT).show();
            }
            break;
            case FLAG_SHARE_COMPLETE: {
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    /**
     * 停止SDK监听
     */
    public void stopShareSDK() {
        // Counterpart of initSDK in either constructor.
        ShareSDK.stopSDK(mContext);
    }
}
