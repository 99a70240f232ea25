/*
 * Installed as the default uncaught exception handler, it schedules the splash screen to open
 * again and then passes the crash to the handler that was installed before it.
 */
package com.sec.penup.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.ui.SplashActivity;

public final class CrashRestartHandler implements Thread.UncaughtExceptionHandler {

    public final PenupApplication app;

    public CrashRestartHandler(PenupApplication penupApplication) {
        app = penupApplication;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable exception) {
        // Schedule a restart of the app, then hand the crash to the previous handler
        Intent intent = new Intent(app, SplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the crashed task's activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pit = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pit);
        }
        // Delegating comes last because the previous handler may end the process, so the alarm
        // must already be set.
        if (app.defaultExceptionHandler != null) {
            app.defaultExceptionHandler.uncaughtException(thread, exception);
        }
    }
}
