/*
 * Replaces the WeChat SDK's response base class (no registry serves this old SDK).
 * Part of the billing stand-in: see openapi/WXAPIFactory.java.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** Response codes: 0 is success, the others are errors. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr
                + ", transaction=" + transaction + "}";
    }
}
