/*
 * Logs each broadcast it receives and passes it unchanged to the shared NotiManager. No action
 * filtering happens here, so the receiver's registration decides which intents arrive.
 */
package com.sec.penup.internal.gcmpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.tools.PLog;

public class NotiReceiver extends BroadcastReceiver {
    private static final String logTag = NotiReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "onReceive // context = " + context + ", intent = " + intent);
        NotiManager.getInstance().handleIntent(context, intent);
    }
}
