/*
 * Checks, on each broadcast it receives, whether PostService is still among the running services.
 * If the service is not running, it cancels the alarm aimed at this receiver and has a
 * PostRequestHandler clear invalid post notifications.
 */
package com.sec.penup.ui.post;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;

import java.util.List;

public class PostReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 0;

    /**
     * AlarmManager cancels any alarm whose PendingIntent is equal to this one, that is, request
     * code 0 and an Intent for this class, so no alarm handle needs to be kept.
     */
    public static void stopAlarm(Context context) {
        PLogger.logDebug("com.sec.penup.ui.post.PostReceiver", PLog.LogCategory.COMMON, "stopAlarm");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, PostReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // The system service lookup may return null; in that case there is nothing to cancel.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PLogger.logDebug("com.sec.penup.ui.post.PostReceiver", PLog.LogCategory.COMMON, "onReceive");
        boolean running = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfos = null;
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service, so the search is never cut short
            // by the limit.
            serviceInfos = manager.getRunningServices(Integer.MAX_VALUE);
        }
        if (serviceInfos != null) {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
                // Running services are matched by fully qualified class name against PostService.
                if (PostService.class.getName().equals(serviceInfo.service.getClassName())) {
                    running = true;
                    break;
                }
            }
        }
        PLogger.logDebug("com.sec.penup.ui.post.PostReceiver", PLog.LogCategory.COMMON, "onReceive // running = " + running);
        // Only when no PostService is running are the alarm stopped and the notifications cleared;
        // while the service runs, both are left alone.
        if (!running) {
            stopAlarm(context);
            PostRequestHandler handler = new PostRequestHandler(context);
            handler.clearInvalidNotifications();
        }
    }
}
