/*
 * Polls the system DownloadManager for one download every half second and shows its progress in a
 * notification tagged with the download id. Each pass reads the bytes so far, the total size and
 * the status from the download's row. A successful or failed status, a missing row or any thrown
 * error ends the loop. Otherwise the percentage is posted under the tag action_download_<id> with
 * notification id 4. The loop runs on the calling thread and blocks it until it ends.
 */
package com.sec.penup.ui.artwork;

import android.app.DownloadManager;
import android.app.Notification;
import android.database.Cursor;

import com.sec.penup.common.tools.CommonUtils;

import app.notification.NotificationHelper;

public final class DownloadProgressRunnable implements Runnable {
    public final DownloadManager downloadManager;
    public final long downloadId;
    public final Notification.Builder notificationBuilder;
    public final ArtworkDetailBaseActivity activity;

    public DownloadProgressRunnable(long downloadId, DownloadManager downloadManager,
                                    Notification.Builder notificationBuilder,
                                    ArtworkDetailBaseActivity activity) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.notificationBuilder = notificationBuilder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Putting the download id in the tag means two downloads update separate notifications.
        String notificationTag = "action_download_" + this.downloadId;
        int progress = 0;
        // Polls the download and updates the notification until it ends or an error occurs
        while (progress < 100) {
            try {
                try (Cursor cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(this.downloadId))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int bytesSoFar = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
                        int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        // 8: successful, 16: failed
                        if (status == 8 || status == 16) {
                            progress = 100;
                            continue;
                        }
                        // A total size of zero or less means the size is not known yet, so no
                        // percentage is computed and the notification is left as it is.
                        if (totalSize > 0) {
                            // Multiplying as a long avoids int overflow; for example, 5,000,000 of
                            // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                            int percent = (int) ((bytesSoFar * 100L) / totalSize);
                            this.notificationBuilder.setProgress(100, percent, false).setContentText(percent + "%");
                            NotificationHelper.getNotificationManager(this.activity)
                                    .notify(notificationTag, 4, this.notificationBuilder.build());
                            // Storing the percent means reaching 100 ends the loop even if the
                            // status has not changed yet.
                            progress = percent;
                        }
                    } else {
                        // No row means the download was cancelled or removed.
                        progress = 100;
                        continue;
                    }
                }
                Thread.sleep(500L);
            } catch (Throwable th) {
                CommonUtils.logError(ArtworkDownloadUtils.TAG, th);
                progress = 100;
            }
        }
    }
}
