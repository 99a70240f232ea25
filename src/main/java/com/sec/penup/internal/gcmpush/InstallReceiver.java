/*
 * Watches broadcasts and, only for the Play Store install-referrer action, resets the badge count
 * to zero through the shared NotiManager instance. Every other broadcast is just logged.
 */
package com.sec.penup.internal.gcmpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.tools.PLog;

public class InstallReceiver extends BroadcastReceiver {
    private static final String logTag = InstallReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "context = " + context + ", intent = " + intent);


        // Calling equals on the literal means a null action falls through instead of throwing.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            NotiManager.getInstance().updateBadgeCount(context, 0);
        }
    }
}
