/*
 * Exposes two static native methods that return strings from native code.
 */
package com.sec.penup.internal.tool;

public class SecurePreferenceHelper {
    public static native String getEncryptedKey();

    public static native String getInitialVector();
}
