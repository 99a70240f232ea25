package com.samsung.android.sdk.pen;

/**
 * The engine's error codes. The native side keeps the code (and the module that set it) of the
 * last failed call; ThrowUncheckedException turns a code into the matching unchecked exception.
 */
public class SpenError {
    public static final int SUCCESS = 0;
    public static final int E_OUT_OF_MEMORY = 2;
    public static final int E_INVALID_ARG = 7;
    public static final int E_INVALID_STATE = 8;
    public static final int E_FILE_CAN_NOT_OPEN = 11;
    public static final int E_ALREADY_CLOSED = 19;

    private SpenError() {
    }

    /**
     * @return the code of the last failed native call, SUCCESS when none failed.
     */
    public static int getError() {
        return Native_getError();
    }

    /**
     * @return the name of the native module that set the last error, or null.
     */
    public static String getErrorModule() {
        return Native_getErrorModule();
    }

    public static void ThrowUncheckedException(int errno) {
        ThrowUncheckedException(errno, "");
    }

    public static void ThrowUncheckedException(int errno, String msg) {
        String detail = msg == null ? "" : msg;
        switch (errno) {
            case E_OUT_OF_MEMORY:
                throw new OutOfMemoryError("E_OUT_OF_MEMORY" + detail);
            case E_INVALID_ARG:
                throw new IllegalArgumentException("E_INVALID_ARG" + detail);
            case E_INVALID_STATE:
                throw new IllegalStateException("E_INVALID_STATE" + detail);
            case E_FILE_CAN_NOT_OPEN:
                throw new IllegalArgumentException("E_FILE_CAN_NOT_OPEN" + detail);
            case E_ALREADY_CLOSED:
                throw new IllegalStateException("E_ALREADY_CLOSED" + detail);
            default:
                throw new RuntimeException("errno(" + errno + ")" + detail);
        }
    }

    private static native int Native_getError();

    private static native String Native_getErrorModule();
}
