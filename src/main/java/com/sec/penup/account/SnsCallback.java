/*
 * Listener with one callback for a new SnsController.SnsState and one for an
 * SnsController.SnsError with a message.
 */
package com.sec.penup.account;

public interface SnsCallback {
    void onStateChanged(SnsController.SnsState state);
    void onError(SnsController.SnsError error, String message);
}
