/*
 * Replaces the Alipay SDK's holder of the last sign-in (auth) result (no registry serves the SDK).
 * Part of the billing stand-in: see PayTask.java. H5AuthActivity stores its result here before it
 * finishes; AuthTask hands it back.
 */
package com.alipay.sdk.app;

final class AuthResultHolder {

    /** The last result, in the form "resultStatus={code};memo={message};result={result}". */
    static volatile String result;

    private AuthResultHolder() {
    }

    static String create(int code, String memo, String result) {
        return "resultStatus={" + code + "};memo={" + memo + "};result={" + (result == null ? "" : result) + "}";
    }

    static String cancel() {
        ResultStatus status = ResultStatus.CANCELED;
        return create(status.getCode(), status.getMessage(), "");
    }

    static String error() {
        ResultStatus status = ResultStatus.FAILED;
        return create(status.getCode(), status.getMessage(), "");
    }
}
