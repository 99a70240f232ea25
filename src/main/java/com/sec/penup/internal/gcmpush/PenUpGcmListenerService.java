/*
 * Receives GCM downstream messages and hands each one's data bundle to the shared NotiManager
 * together with the application context.
 */
package com.sec.penup.internal.gcmpush;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.sec.penup.common.tools.PLog;

public class PenUpGcmListenerService extends GcmListenerService {
    private static final String logTag = PenUpGcmListenerService.class.getCanonicalName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        PLog.debug(logTag, PLog.LogCategory.NETWORK, "onMessage // from = " + from + " data = " + data);
        // A message without a data bundle is logged and then dropped.
        if (null != data) {
            NotiManager.getInstance().notify2(getApplicationContext(), data);
        }
    }
}
