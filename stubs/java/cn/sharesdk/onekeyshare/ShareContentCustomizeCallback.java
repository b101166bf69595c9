/*
 * Replaces ShareSDK's one-key-share content callback (no registry serves it).
 * Part of the plain stand-in: see OnekeyShare.java.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
