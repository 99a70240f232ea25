package com.sec.penup.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.collections.e0_2;

/**
 * Registered for ACTION_LOCALE_CHANGED in PenupApplication.onCreate.
 */
public final class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        e0_2.y().l(context);
    }
}
