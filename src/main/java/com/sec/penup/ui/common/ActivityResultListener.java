/*
 * Dialog error callback that turns a retry or a cancel into an action on its activity, using a
 * mode and a code fixed at construction.
 */
package com.sec.penup.ui.common;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.ErrorCallback;

public final class ActivityResultListener implements ErrorCallback {
    public final AppCompatActivity activity;
    public final int code;
    public final int mode;

    public ActivityResultListener(int code, int mode, AppCompatActivity activity) {
        this.mode = mode;
        this.code = code;
        this.activity = activity;
    }

    private final void noOpA() {
    }

    private final void noOpB() {
    }

    private final void noOpC() {
    }

    @Override // app.dialog.ErrorCallback
    public final void onCancel() {
        // No mode has a case here, so a cancel returns without effect whatever the mode.
        switch (this.mode) {
            default:
        }
    }

    @Override // app.dialog.ErrorCallback
    public final void onRetry(int which) {
        int mode = this.mode;
        int code = this.code;
        AppCompatActivity activity = this.activity;
        // The branches for mode 0, mode 1 and every other mode run the same test, so only code
        // decides the outcome: code 2 finishes the activity, and any other code leaves it open.
        switch (mode) {
            case 0:
                if (code == 2) {
                    activity.finish();
                    return;
                }
                return;
            case 1:
                if (code == 2) {
                    activity.finish();
                    return;
                }
                return;
            default:
                if (code == 2) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
