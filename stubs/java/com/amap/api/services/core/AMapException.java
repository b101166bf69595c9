/*
 * Replaces AMap's search-service error (no registry serves the AMap SDK).
 * Part of the search stand-ins: the result codes they report.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The code of a search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The code of a request that lacks what it needs (a point, a user id ...). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private final int errorCode;

    public AMapException(String message) {
        this(message, CODE_AMAP_CLIENT_INVALID_PARAMETER);
    }

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
