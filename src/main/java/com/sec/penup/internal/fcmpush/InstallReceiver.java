package com.sec.penup.internal.fcmpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.tools.PLog;

/**
 * Reacts only to the Play Store install-referrer broadcast; other actions are logged and ignored.
 */
public class InstallReceiver extends BroadcastReceiver {
    private static final String logTag = InstallReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PLog.print(logTag, PLog.LogCategory.COMMON, "context = " + context + ", intent = " + intent);
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            // The second argument is passed as 0.
            NotiManager.getInstance().handleInstallReferrer(context, 0);
        }
    }
}
