package com.samsung.android.spen.libwrapper.utils;

/**
 * Thrown by the wrappers when the platform can't give what was asked: not the maker's device, or
 * the platform class or method is missing. The label names the implementation (SE or SDL) that
 * failed.
 */
public class PlatformException extends Exception {

    public PlatformException() {
        super("Not supported platform");
    }

    public PlatformException(String message) {
        super(message);
    }

    public PlatformException(Throwable cause) {
        super(cause);
    }

    public PlatformException(String label, Throwable cause) {
        super(label, cause);
    }
}
