/*
 * Routes a click to one of a WinsetTwoButtonPreference's two listeners by kind: 0 picks the first
 * and any other value picks the second. Each listener is read from the preference at click time,
 * so later changes take effect. A null listener makes the click do nothing.
 */
package com.sec.penup.winset;

import android.view.View;

import app.scheduler.TaskInvoker;

public final class TwoButtonClickListener implements View.OnClickListener {
    public final WinsetTwoButtonPreference preference;
    public final int kind;

    public TwoButtonClickListener(WinsetTwoButtonPreference winsetTwoButtonPreference, int i) {
        this.kind = i;
        this.preference = winsetTwoButtonPreference;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TaskInvoker taskInvoker = this.preference.firstButtonListener;
                if (taskInvoker != null) {
                    taskInvoker.invoke();
                    return;
                }
                return;
            default:
                TaskInvoker taskInvoker2 = this.preference.secondButtonListener;
                if (taskInvoker2 != null) {
                    taskInvoker2.invoke();
                    return;
                }
                return;
        }
    }
}
