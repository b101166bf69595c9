/*
 * Replaces the WeChat SDK's callback interface (no registry serves this old SDK).
 * Part of the billing stand-in: see WXAPIFactory.java.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
