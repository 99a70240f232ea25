/*
 * Runs as a started Android service that is driven by action strings on its start intents and
 * shows a foreground notification while it works. onCreate and onDestroy keep the static running
 * flag in step with whether an instance exists, so other code can check it. The start action
 * creates a notification channel and moves the service to the foreground. The stop action removes
 * that notification and ends the service.
 */
package com.sec.penup.internal.smartswitch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sec.penup.R;

import compat.ColorResolver;

public class BnRService extends Service {

    /**
     * Static, so the flag is shared by every reader in the process; it is true from onCreate until
     * onDestroy.
     */
    public static boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
        setRunning(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action, or any other action string, does nothing.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("ACTION_START_FOREGROUND_SERVICE")) {
                    startForegroundNotification();
                } else if (action.equals("ACTION_STOP_FOREGROUND_SERVICE")) {
                    stopForegroundService();
                }
            }
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    public final void setRunning(boolean running) {
        BnRService.running = running;
    }

    public final void startForegroundNotification() {
        // The instance hash gives a notification ID that stays the same for this service object.
        int notificationId = hashCode();
        String foregroundServiceTitle = getString(R.string.smart_switch_migration_restore_data);
        String uri = "com.sec.penup.internal.smartswitch";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel smartswitchChannel = new NotificationChannel(uri, foregroundServiceTitle, NotificationManager.IMPORTANCE_DEFAULT);
        if (notificationManager != null) {
            // Creating a channel whose ID already exists does not add a second channel.
            notificationManager.createNotificationChannel(smartswitchChannel);
        }
        String foregroundServiceContent = getString(R.string.smart_switch_migration_restore_data_notification_content, getString(R.string.app_name));
        Notification.Builder singleChannelForegroundNotification = new Notification.Builder(getApplicationContext())
                .setContentTitle(foregroundServiceContent)
                .setContentText(foregroundServiceTitle)
                .setChannelId(uri)
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setColor(ColorResolver.getColor(getApplicationContext(), R.color.penup_primary));
        startForeground(notificationId, singleChannelForegroundNotification.build());
    }

    public final void stopForegroundService() {
        // Passing true also removes the notification.
        stopForeground(true);
        stopSelf();
    }
}
