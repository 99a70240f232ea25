/*
 * Bridges setting-data change notifications to NotificationFragment: when a recent update is
 * signalled, it logs a debug line and has the fragment reload its recent activities.
 */
package com.sec.penup.ui.notification;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.SettingDataObserver;

import app.util3.PLogger;

public final class RecentUpdateObserver extends SettingDataObserver {
    final NotificationFragment notificationFragment;

    public RecentUpdateObserver(NotificationFragment fragment) {
        super();
        this.notificationFragment = fragment;
    }

    @Override
    public void onRecentUpdate() {
        PLogger.logDebug("com.sec.penup.ui.notification.e", PLog.LogCategory.UI, "mRecentObserver.onUpdate");
        this.notificationFragment.refreshRecentActivities();
    }
}
