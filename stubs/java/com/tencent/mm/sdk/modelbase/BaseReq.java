/*
 * Replaces the WeChat SDK's request base class (no registry serves this old SDK).
 * Part of the billing stand-in: see openapi/WXAPIFactory.java.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
