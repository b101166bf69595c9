/*
 * Hooks through which ShareApi's panel asks the caller to fill per-platform parameters or handle
 * its custom tile.
 */
package com.lanlanix.share;

import cn.sharesdk.framework.Platform;

public interface ShareActionCallBackInterface {

    void shareToWechat(Platform.ShareParams sp);

    void shareToSina(Platform.ShareParams sp);

    void shareToQQ(Platform.ShareParams sp);

    void shareToCustom(String type);
}
