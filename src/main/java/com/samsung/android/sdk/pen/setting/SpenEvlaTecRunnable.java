/*
 * Binds a SpenEvlaTec and an action code into a Runnable whose run method calls one of three
 * static handlers with that layout.
 */
package com.samsung.android.sdk.pen.setting;

// Runs one of several brush layout actions, chosen by actionId.
public final class SpenEvlaTecRunnable implements Runnable {
    public final int actionId;
    public final SpenEvlaTec layout;

    public SpenEvlaTecRunnable(SpenEvlaTec spenEvlaTec, int actionId) {
        this.actionId = actionId;
        this.layout = spenEvlaTec;
    }

    @Override
    public final void run() {
        SpenEvlaTec spenEvlaTec = this.layout;
        // Code 0 runs the pending layout update and 1 applies the child view layout; every other
        // value, including negatives, falls through to finishChildViewLayout.
        switch (this.actionId) {
            case 0:
                SpenEvlaTec.runPendingLayoutUpdate(spenEvlaTec);
                return;
            case 1:
                SpenEvlaTec$setChildView$1$1.applyChildViewLayout(spenEvlaTec);
                return;
            default:
                SpenEvlaTec$setChildView$1$1.finishChildViewLayout(spenEvlaTec);
                return;
        }
    }
}
