/*
 * Runs post uploads as a started, unbound service driven by intent actions: append a job, skip or
 * retry after a failure, or cancel. Jobs are kept in a synchronized list. The current
 * PostUploadThread is held in an AtomicReference so that onDestroy can cancel its response and
 * interrupt it. Each appended job puts the service in the foreground with a wait notification
 * under the job's start id. The append path starts a thread only while the uploading flag is
 * false.
 */
package com.sec.penup.ui.post;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;

import cache.ResponseHolder;
import app.notification.NotificationHelper;
import util.AppLog;

import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class PostService extends Service {

    public static final int START_ID = 0;
    /**
     * Synchronized list of PostJob in arrival order; the job at index 0 is the one retried.
     */
    public final List jobs = Collections.synchronizedList(new ArrayList());
    public PostRequestHandler requestHandler;
    /**
     * Current upload thread. It is null before the first upload and after onDestroy.
     */
    public final AtomicReference uploadThread = new AtomicReference();
    public PostService service;
    public final AtomicBoolean uploading = new AtomicBoolean();
    public Notification notification;
    /**
     * Receives message 3 when a skip leaves no jobs.
     */
    public final Handler handler = new Handler(new com.google.android.exoplayer2.util.a_2(this, 1));

    /**
     * Removes every job whose status is FAIL through the iterator, since removing from the list
     * directly during the loop would throw. It then asks the request handler to restore the failed
     * notification.
     */
    public final void removeFailedJobs() {
        Iterator jobIterator = jobs.iterator();
        while (jobIterator.hasNext()) {
            if (((Status) ((PostJob) jobIterator.next()).status.get()).equals(Status.FAIL)) {
                jobIterator.remove();
            }
        }

        requestHandler.restoreFailedNotification();
    }

    public final void startUpload() {
        // Each call creates and starts a fresh thread and stores it as the current one.
        uploadThread.set(new PostUploadThread(this));
        ((PostUploadThread) uploadThread.get()).start();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLog.logDebug("com.sec.penup.ui.post.PostService", PLog.LogCategory.COMMON, "onCreate");
        requestHandler = new PostRequestHandler(this);
        // Invalid notifications are cleared before any job is accepted.
        requestHandler.clearInvalidNotifications();
        service = this;
    }

    @Override
    public final void onDestroy() {
        AppLog.logDebug("com.sec.penup.ui.post.PostService", PLog.LogCategory.COMMON, "onDestroy");
        jobs.clear();
        PostUploadThread postUploadThread = (PostUploadThread) uploadThread.get();
        if (postUploadThread != null) {
            // Cancelling the pending response first stops the request in flight. Interrupting then
            // wakes the thread if it is still alive.
            ResponseHolder response = (ResponseHolder) postUploadThread.responseHolder.get();
            if (response != null) {
                response.cancel();
            }

            if (postUploadThread.isAlive()) {
                postUploadThread.interrupt();
            }

            uploadThread.set(null);
        }

        requestHandler.clearInvalidNotifications();
        // false keeps the current notification on screen while the service leaves the foreground.
        stopForeground(false);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String tagString;
        PLog.LogCategory category = PLog.LogCategory.COMMON;
        AppLog.logDebug("com.sec.penup.ui.post.PostService", category, "onStartCommand // startId = " + startId);
        // A null intent skips all actions but still reaches the empty-queue check.
        if (intent != null) {
            String action = intent.getAction();
            com.google.firebase.sessions.c_2.o("onCommand // action = ", action, "com.sec.penup.ui.post.PostService",
                    category);
            if (action != null) {
                switch (action) {
                    case "android.penup.intent.action.POST_SERVICE_FAIL_SKIP":
                        tagString = intent.getStringExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG");
                        com.google.firebase.sessions.c_2.o("onFailSkip // tagString = ", tagString,
                                "com.sec.penup.ui.post.PostService", category);
                        // Resolves the request id from the tag; notifications with an unknown tag are dismissed
                        int oldRequestId;
                        if (tagString != null) {
                            PostNotificationTag tag = PostNotificationTag.parse(tagString);
                            // The tag must parse and start with this handler's prefix. A tag that
                            // fails either test has its notification (id 0) cancelled and yields
                            // -1.
                            if (tag != null && tagString.startsWith((String) requestHandler.tagPrefix)) {
                                oldRequestId = tag.requestId;
                            } else {
                                NotificationHelper.getNotificationManager((Context) requestHandler.context).cancel(tagString, 0);
                                oldRequestId = -1;
                            }
                        } else {
                            oldRequestId = -1;
                        }
                        // Skip acts only for a known tag and a non-empty queue. It purges failed
                        // jobs, then either sends message 3 when none remain or starts uploading
                        // the next job.
                        if (oldRequestId != -1 && !jobs.isEmpty()) {
                            removeFailedJobs();
                            if (jobs.isEmpty()) {
                                handler.sendEmptyMessage(3);
                            } else {
                                startUpload();
                            }
                        }
                        break;

                    case "android.penup.intent.action.POST_SERVICE_FAIL_RETRY":
                        tagString = intent.getStringExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG");
                        com.google.firebase.sessions.c_2.o("onFailRetry // tagString = ", tagString,
                                "com.sec.penup.ui.post.PostService", category);
                        int oldRequestId2;
                        if (tagString != null) {
                            PostNotificationTag tag = PostNotificationTag.parse(tagString);
                            // The same tag check as for skip: an unknown tag's notification is
                            // cancelled and the retry is dropped.
                            if (tag != null && tagString.startsWith((String) requestHandler.tagPrefix)) {
                                oldRequestId2 = tag.requestId;
                            } else {
                                NotificationHelper.getNotificationManager((Context) requestHandler.context).cancel(tagString, 0);
                                oldRequestId2 = -1;
                            }
                        } else {
                            oldRequestId2 = -1;
                        }

                        // With no jobs left, the failed notification is restored. Otherwise the
                        // head job's remaining count is decremented before a new upload thread
                        // starts.
                        if (oldRequestId2 != -1) {
                            if (jobs.isEmpty()) {
                                requestHandler.restoreFailedNotification();
                            } else {
                                ((PostJob) jobs.get(0)).remaining.decrementAndGet();
                                startUpload();
                            }
                        }
                        break;

                    case "android.penup.intent.action.POST_SERVICE_APPEND":
                        Parcelable[] items = intent.getParcelableArrayExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_ARTWORKS");
                        boolean members = intent.getBooleanExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_MEMBERS", false);
                        if (items != null && items.length != 0) {
                            // This command's startId becomes the job id and the notification id.
                            PostJob job = new PostJob(items, startId, members);
                            jobs.add(job);
                            notification = requestHandler.buildWaitNotification(job.startId, job.title);
                            // Leaving the foreground with removal drops the previous job's
                            // notification before the new one is posted under the new id.
                            stopForeground(true);
                            startForeground(job.startId, notification);
                            // While an upload is running, the new job just waits in the list.
                            // Otherwise failed jobs are purged and a thread starts.
                            if (!uploading.get()) {
                                removeFailedJobs();
                                startUpload();
                            }
                        }
                        break;

                    case "android.penup.intent.action.POST_SERVICE_CANCEL":
                        // Cancel only leaves the foreground and restores the failed notification;
                        // queued jobs stay in the list.
                        stopForeground(true);
                        requestHandler.restoreFailedNotification();
                        break;
                }
            }
        }
        // After every command, an empty queue takes the service out of the foreground and removes
        // its notification.
        if (jobs.isEmpty()) {
            stopForeground(true);
        }
        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it.
        return 2;
    }

}
