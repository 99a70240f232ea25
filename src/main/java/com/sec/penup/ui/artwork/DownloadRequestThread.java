/*
 * Worker thread that enqueues one DownloadManager request off the calling thread and reports
 * through a Handler. It sends message 1 when enqueue rejects the request, and message 0 after
 * success only for artwork saves.
 */
package com.sec.penup.ui.artwork;

import android.app.DownloadManager;
import android.os.Handler;

import com.sec.penup.common.tools.PLog;

import app.util3.PLogger;

public final class DownloadRequestThread extends Thread {
    public DownloadManager.Request request;
    public DownloadManager downloadManager;
    public Handler handler;
    public ArtworkManager.DownloadType downloadType;
    public long downloadId;

    // Returns the id of the enqueued download, not the thread id.
    @Override
    public final long getId() {
        return downloadId;
    }

    @Override
    public final void run() {
        Handler mHandler = handler;

        try {
            // request, downloadManager and handler have to be set before start, and downloadId
            // stays 0 until enqueue returns.
            downloadId = downloadManager.enqueue(request);
            PLogger.debug("a.b", PLog.LogCategory.COMMON, "Download Request has been made.");
        } catch (IllegalArgumentException e) {
            PLogger.logException("a.b", PLog.LogCategory.NETWORK, e.getMessage(), e);
            mHandler.sendEmptyMessage(1);
            return;
        }

        if (downloadType == ArtworkManager.DownloadType.SAVE_ARTWORK) {
            mHandler.sendEmptyMessage(0);
        }
    }
}
