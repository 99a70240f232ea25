package com.samsung.android.spen.libwrapper.utils;

/**
 * Thrown by the platform wrappers when the device's platform API is missing or fails. The cause
 * is the platform's own exception or error.
 */
public class PlatformException extends Exception {
    public PlatformException() {
        super();
    }

    public PlatformException(String message) {
        super(message);
    }

    public PlatformException(Throwable cause) {
        super(cause);
    }

    public PlatformException(String message, Throwable cause) {
        super(message, cause);
    }
}
