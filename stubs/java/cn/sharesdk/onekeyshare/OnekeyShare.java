/*
 * Replaces ShareSDK's one-key-share panel (no registry serves it).
 * Plain stand-in: show() opens a plain list dialog of the platforms (WeChat friends, WeChat
 * moments, Sina Weibo, QQ, and the app's own entry when set). Tapping a platform has the app's
 * ShareContentCustomizeCallback fill the share parameters, then the platform shares them and, as
 * no platform is available here, reports onError to the app's callback (see Platform.java).
 * Tapping the app's own entry calls its click listener.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    /** The platforms of the panel: name as the app's callbacks read it, and label. */
    private static final String[][] PLATFORMS = {
            {"Wechat", "微信好友"},
            {"WechatMoments", "微信朋友圈"},
            {"SinaWeibo", "新浪微博"},
            {"QQ", "QQ"},
    };

    private Bitmap customerLogo;
    private String customerLabel;
    private View.OnClickListener customerListener;
    private boolean ssoDisabled;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogo = logo;
        customerLabel = label;
        customerListener = listener;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(final Context context) {
        final List<String> labels = new ArrayList<>();
        for (String[] platform : PLATFORMS) {
            labels.add(platform[1]);
        }
        if (customerListener != null) {
            labels.add(customerLabel);
        }
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which < PLATFORMS.length) {
                            share(context, PLATFORMS[which][0]);
                        } else {
                            customerListener.onClick(dialog[0].getListView());
                        }
                    }
                })
                .create();
        dialog[0].show();
    }

    private void share(Context context, String name) {
        Platform platform = new PanelPlatform(context, name);
        platform.SSOSetting(ssoDisabled);
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }

    /** A platform of the panel, known by its name only. */
    private static final class PanelPlatform extends Platform {
        private final String name;

        PanelPlatform(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
