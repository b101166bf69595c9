/*
 * Replaces the WeChat SDK's API interface (no registry serves this old SDK).
 * Part of the billing stand-in: see WXAPIFactory.java.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
