/*
 * Receives a sign-in handler's errors, with a message, and its state changes.
 */
package app.handler;

import com.sec.penup.internal.sns.SnsController;

public interface SnsCallback {
    void onError(SnsController.SnsError error, String errorMessage);
    void onStateChanged(SnsController.SnsState state);
}
