package com.sec.penup.internal.fcmpush;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

import app.notification.NotificationHelper;

class NotificationIconTarget extends SimpleTarget<Bitmap> {
    private final Context context;
    private final NotiManager notiManager;

    NotificationIconTarget(NotiManager notiManager, Context context) {
        this.notiManager = notiManager;
        this.context = context;
    }

    public void showLargeIconNotification(Bitmap resource, Transition<? super Bitmap> transition) {
        notiManager.getNotificationBuilder().setLargeIcon(resource);
        Notification notification = notiManager.getNotificationBuilder().build();

        if (notification.getSmallIcon() == null) {
            notiManager.getNotificationBuilder().setSmallIcon(com.sec.penup.R.drawable.ic_notification_small_icon);
            notification = notiManager.getNotificationBuilder().build();
            PLog.logError(NotiManager.getTag(), LogCategory.UI, "The small icon is reset");
        }

        NotificationHelper.getNotificationManager(context).notify("fcm", 1, notification);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        showLargeIconNotification(resource, transition);
    }
}
