/*
 * When the instance ID token is refreshed, the service runs GcmRegistrar.register again on a new
 * background thread, so the registration work stays off the callback's thread.
 */
package com.sec.penup.internal.gcmpush;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.sec.penup.common.tools.PLog;

public class PenUpInstanceIDListenerService extends InstanceIDListenerService {
    private static String logTag = PenUpInstanceIDListenerService.class.getCanonicalName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        PLog.debug(logTag, PLog.LogCategory.SERVER, "onTokenRefresh");

        // Re-register with the new token off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                GcmRegistrar.register(getApplicationContext());
            }
        }).start();
    }
}
