/*
 * Broadcast receiver that logs every delivery and, for the install-referrer action, resets the
 * launcher badge count to zero through ActivityNavigator.
 */
package com.sec.penup.internal.fcmpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.navigation.ActivityNavigator;

import com.sec.penup.common.tools.PLog;

public class InstallReceiver extends BroadcastReceiver {
    private static final String logTag = InstallReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PLog.print(logTag, PLog.LogCategory.COMMON, "context = " + context + ", intent = " + intent);
        // Putting the constant first means an intent with a null action is simply ignored instead
        // of throwing.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            // A fresh install starts with no launcher badge.
            ActivityNavigator.sendBadgeCount(context, 0);
        }
    }
}
