package com.amap.api.services.core;

/**
 * Stand-in for AMap's search SDK: the outcome of a search, 1000 for success.
 */
public class AMapException {
    public static final int CODE_SUCCESS = 1000;
    private final int errorCode;

    public AMapException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
