/*
 * Broadcast receiver whose action number decides how its activity reacts to any received intent: 0
 * finishes the whole affinity, and other values may show a rating dialog.
 */
package com.sec.penup.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

public final class FinishReceiver extends BroadcastReceiver {
    public final int action;
    public final BaseActivity activity;

    public FinishReceiver(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                // finishAffinity also ends every activity below this one in the task that shares
                // its affinity.
                this.activity.finishAffinity();
                return;
            default:
                BaseActivity activity = this.activity;
                // Child-account sessions never see the rating dialog, so for them the broadcast is
                // ignored.
                if (!activity.session.isChildAccount()) {
                    AppUtils.showRatingDialog(activity);
                    return;
                }
                return;
        }
    }
}
