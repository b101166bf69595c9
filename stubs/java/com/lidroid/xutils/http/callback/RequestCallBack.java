/*
 * Replaces xUtils 2's RequestCallBack (com.lidroid.xutils, not served by any registry).
 * Working replacement: HttpUtils calls these on the main thread, onStart first, onLoading while
 * the body is read, then onSuccess or onFailure once. The body is handed on as a String.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** total is -1 when the server sends no length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
