/*
 * Replaces xUtils 2's HttpException (com.lidroid.xutils, not served by any registry).
 * Working replacement: the failure HttpUtils hands to RequestCallBack.onFailure (an I/O error, or
 * an HTTP status of 300 or more with its code); the app also raises it itself.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException() {
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status code of a failed response, 0 for other failures. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
