/*
 * Queues artwork downloads with the platform DownloadManager, picking a destination folder, file
 * name and MIME type from the URL, the download purpose and an optional title. enqueueDownload
 * builds the request and hands it to a DownloadThread, which enqueues it and posts a result code
 * to a DownloadHandler. The handler shows a toast: code 0 for a started save, code 1 for a
 * rejected request. The caller waits for the thread, so the returned id is ready when
 * enqueueDownload returns.
 */
package com.sec.penup.ui.artwork;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import java.lang.ref.WeakReference;

public abstract class ArtworkManager {
    public enum DownloadType {
        SAVE_ARTWORK, SET_AS_IMAGE, SET_AS_SPD
    }

    public static final String TAG = ArtworkManager.class.getCanonicalName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the DownloadManager id, or -1 when the URL is null or the destination cannot be set.
     */
    public static long enqueueDownload(Context context, String url, DownloadType downloadType, String title) {
        if (url == null)
            return -1;

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Any purpose other than SET_AS_SPD uses the MIME type guessed from the URL's extension,
        // which may be null.
        String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        if (downloadType == DownloadType.SET_AS_SPD) {
            mimeType = "application/spd";
        }
        // For example, a URL ending in "abc.png" gives the type "image/png" and the name
        // "penup_abc.png".
        String destinationFilename = "penup_" + URLUtil.guessFileName(url, null, mimeType);
        String destinationDir = context.getString(R.string.app_name);

        // From Android Q on, files go into the public Pictures folder instead of a folder named
        // after the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            destinationDir = Environment.DIRECTORY_PICTURES;
        }

        try {
            if (downloadType == DownloadType.SAVE_ARTWORK) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Download request for saving artwork.");
                if (title != null && !title.isEmpty()) {
                    // A non-empty title becomes a subfolder, so the title "Cat" gives "Cat from
                    // PENUP/penup_abc.png".
                    request.setDestinationInExternalPublicDir(destinationDir, title + " from PENUP/" + destinationFilename);
                } else {
                    request.setDestinationInExternalPublicDir(destinationDir, destinationFilename);
                }
                request.setMimeType(mimeType)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Download request for set as.");
                // Set-as downloads get a "wallpaper_" prefix and show no system notification.
                request.setDestinationInExternalPublicDir(destinationDir, "wallpaper_" + destinationFilename)
                        .setMimeType(mimeType)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
        } catch (IllegalStateException e) {
            PLog.logError(TAG, PLog.LogCategory.IO, "Can't create download directory or file!!");
            return -1;
        }

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Destination filename:["
                + destinationFilename + "], mime-type:[" + mimeType + "]");

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The no-argument Handler constructor binds to the calling thread's Looper, so the toasts
        // are posted to that thread.
        DownloadHandler handler = new DownloadHandler(context);
        DownloadThread thread = new DownloadThread(manager, handler, request, downloadType);
        thread.start();
        try {
            // Joining makes the call block until enqueue has run, so the id read below is already
            // set.
            thread.join();
        } catch (Exception e) {
            // NOP
        }

        // If enqueue threw, the field was never assigned and this returns 0.
        return thread.getId();
    }

    public static class DownloadThread extends Thread {
        public DownloadManager downloadManager;
        public DownloadHandler handler;
        public DownloadManager.Request request;
        public DownloadType downloadType;
        public long downloadId;

        public DownloadThread(DownloadManager downloadManager, DownloadHandler handler, DownloadManager.Request request, DownloadType downloadType) {
            this.downloadManager = downloadManager;
            this.handler = handler;
            this.request = request;
            this.downloadType = downloadType;
        }

        // Returns the download id rather than the thread id.
        @Override
        public long getId() {
            return this.downloadId;
        }

        @Override
        public void run() {
            try {
                // An IllegalArgumentException from enqueue is logged and reported to the handler
                // as code 1.
                downloadId = downloadManager.enqueue(request);
                PLog.logInfo(getTag(), PLog.LogCategory.COMMON,
                        "Download Request has been made with ID:["
                                + downloadId + "]");
            } catch (IllegalArgumentException e) {
                PLog.logErrorWithThrowable(getTag(), PLog.LogCategory.NETWORK, e.getMessage(), e);
                handler.sendEmptyMessage(1);
                return;
            }

            // Only saves show the "starting download" toast; set-as requests stay silent on
            // success.
            if (downloadType == DownloadType.SAVE_ARTWORK) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    public static class DownloadHandler extends Handler {
        /**
         * Holds the context weakly, so a pending message does not keep the context alive.
         */
        public final WeakReference contextRef;

        public DownloadHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the context has already been collected, the message is dropped and no toast
            // appears.
            Context context = (Context) contextRef.get();
            if (context == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // Uses the application context, so the toast does not depend on the stored
                    // context.
                    DisplayUtils.showToastById(PenUpApp.getInstance().getApplicationContext(), R.string.artwork_full_image_starting_download, Toast.LENGTH_SHORT);
                    break;
                case 1:
                    DisplayUtils.showToastById(context, R.string.failed_download, Toast.LENGTH_LONG);
                    break;

            }
        }
    }

    /**
     * Shortcut for enqueueDownload with the SAVE_ARTWORK purpose.
     */
    public static long saveArtwork(Context context, String url, String title) {
        return enqueueDownload(context, url, DownloadType.SAVE_ARTWORK, title);
    }
}
