/*
 * Checked exception created either empty or with a message and underlying cause.
 */
package com.sec.penup.internal.smartswitch;

public class CryptoException extends Exception {
    public CryptoException() {
    }

    public CryptoException(String str, Throwable th) {
        super(str, th);
    }
}
