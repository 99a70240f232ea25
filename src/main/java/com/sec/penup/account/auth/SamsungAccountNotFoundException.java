/*
 * Unchecked wrapper that carries the cause when an expected account cannot be found.
 */
package com.sec.penup.account.auth;

public class SamsungAccountNotFoundException extends RuntimeException {
    public SamsungAccountNotFoundException(Throwable cause) {
        super(cause);
    }

    private static final long serialVersionUID = 1L;
}
