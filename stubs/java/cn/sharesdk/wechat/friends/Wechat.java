/*
 * Replaces ShareSDK's WeChat platform (no registry serves it).
 * Plain stand-in: never available; see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
