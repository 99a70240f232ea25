package com.samsung.android.sdk.scs.base;

/**
 * A failed service result: the service's result code, and a message where one was given.
 */
public class ResultException extends Exception {
    private final int resultCode;

    public ResultException(int resultCode) {
        this(resultCode, "result code " + resultCode);
    }

    public ResultException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
