/*
 * Reacts to the demo-reset-started broadcast. When context and intent are present, the action
 * matches and a_2.P accepts the context, the work starts on a new thread so it does not run on the
 * receiver's main thread.
 */
package com.sec.penup.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.draganddrop.a_2;
import androidx.compose.ui.platform.l_2;

public final class DemoResetReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && "com.samsung.sea.rm.DEMO_RESET_STARTED".equals(intent.getAction()) && a_2.P(context)) {
            new Thread(new l_2(13)).start();
        }
    }
}
