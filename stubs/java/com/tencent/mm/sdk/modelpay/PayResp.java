/*
 * Replaces the WeChat SDK's payment response (no registry serves this old SDK).
 * Part of the billing stand-in: see openapi/WXAPIFactory.java.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;

    @Override
    public int getType() {
        return PayReq.TYPE_PAY;
    }
}
