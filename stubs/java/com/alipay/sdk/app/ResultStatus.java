/*
 * Replaces the Alipay SDK's result codes (no registry serves the SDK).
 * Part of the billing stand-in: see PayTask.java.
 */
package com.alipay.sdk.app;

/** The result codes that Alipay results carry in "resultStatus={code}". */
public enum ResultStatus {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常");

    private final int code;
    private final String message;

    ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The status with this code; FAILED for a code that none has. */
    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }
}
