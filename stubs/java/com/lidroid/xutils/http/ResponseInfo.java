/*
 * Replaces xUtils 2's ResponseInfo (com.lidroid.xutils, not served by any registry).
 * Working replacement: a successful response as HttpUtils hands it to RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /** The response body. */
    public final T result;
    public final int statusCode;
    public final String reasonPhrase;
    /** True when the body came from HttpUtils' cache of GET responses, not from the server. */
    public final boolean resultFormCache;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, boolean resultFormCache) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.resultFormCache = resultFormCache;
    }
}
