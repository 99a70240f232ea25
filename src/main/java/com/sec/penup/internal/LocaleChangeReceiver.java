package com.sec.penup.internal;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotificationHelper;

/**
 * Registered for ACTION_LOCALE_CHANGED in PenupApplication.onCreate.
 */
public final class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The notification helper renews its channels: each existing one is created again under
        // its id, so its name follows the new locale.
        for (NotificationChannel channel : NotificationHelper.getNotificationManager(context).getNotificationChannels()) {
            NotificationHelper.ensureChannelFor(context, channel.getId());
        }
    }
}
