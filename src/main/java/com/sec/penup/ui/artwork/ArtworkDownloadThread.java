/*
 * Background thread that hands one prepared request to the system DownloadManager and reports the
 * result through a message handler. The id returned by the enqueue is kept so callers can read it
 * afterwards through getId.
 */
package com.sec.penup.ui.artwork;

import android.app.DownloadManager;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

public final class ArtworkDownloadThread extends Thread {
    public final DownloadManager downloadManager;
    public final androidx.appcompat.app.ObservableMessageHandler handler;
    public final DownloadManager.Request request;
    public long downloadId;
    public final ArtworkDownloadManager.DownloadType downloadType;

    public ArtworkDownloadThread(DownloadManager downloadManager, androidx.appcompat.app.ObservableMessageHandler handlerHelper, DownloadManager.Request request, ArtworkDownloadManager.DownloadType downloadType) {
        this.downloadManager = downloadManager;
        this.handler = handlerHelper;
        this.request = request;
        this.downloadType = downloadType;
    }

    /**
     * Overrides Thread.getId to return the download id, which stays 0 until run has enqueued the
     * request.
     */
    @Override
    public final long getId() {
        return this.downloadId;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            // If enqueue rejects the request with IllegalArgumentException, the catch logs it,
            // sends message 1 and returns before any success message.
            this.downloadId = this.downloadManager.enqueue(this.request);
            PLog.logInfo(ArtworkDownloadUtils.TAG, PLog.LogCategory.COMMON, "Download Request has been made.");
        } catch (IllegalArgumentException e) {
            PLog.logErrorWithThrowable(ArtworkDownloadUtils.TAG, PLog.LogCategory.NETWORK, e.getMessage(), e);
            this.handler.sendEmptyMessage(1);
            return;
        }
        // Only a SAVE_ARTWORK download reports success; other types send nothing after a
        // successful enqueue.
        if (this.downloadType == ArtworkDownloadManager.DownloadType.SAVE_ARTWORK) {
            this.handler.sendEmptyMessage(0);
        }
    }

}
