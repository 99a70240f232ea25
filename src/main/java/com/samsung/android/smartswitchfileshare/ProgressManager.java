/*
 * Accumulates transferred bytes and successful file counts for a file share and reports them to an
 * optional FileShareCallback. Byte updates call progress at most once per LEAST_PROGRESS_INTERVAL
 * of elapsed realtime, while finish sends an unthrottled progress and then finish. Subclasses set
 * totalSize and totalCount.
 */
package com.samsung.android.smartswitchfileshare;

import android.os.SystemClock;
import android.util.Log;

public class ProgressManager {
    protected final String TAG;
    protected long totalSize;
    protected int totalCount;


    protected long transferredSize;
    protected int transferredCount;

    protected long lastUpdateTime;

    protected FileShareCallback cb;
    protected boolean enableLog;

    public ProgressManager(final FileShareCallback cb, final String prefix, final boolean enableLog) {
        TAG = "SS[FileShare]" + prefix;
        this.cb = cb;
        transferredSize = 0;
        transferredCount = 0;
        // The first progress callback therefore comes at least 200 ms after construction.
        lastUpdateTime = SystemClock.elapsedRealtime();
        this.enableLog = enableLog;
    }

    public int getTransferredCount() {
        return transferredCount;
    }

    public boolean hasCallback() {
        return cb != null;
    }

    public void updateTransferredSize(long size) {
        transferredSize += size;
        if(cb != null) {
            final long curTime = SystemClock.elapsedRealtime();
            boolean progressdone = false;
            // call callback at most every 200ms
            if(curTime >= lastUpdateTime + FileShareCallback.LEAST_PROGRESS_INTERVAL) {
                // With lastUpdateTime at 1000, a call at 1150 only accumulates, and one at 1200
                // reports and resets the time to 1200.
                progressdone = true;
                cb.progress(transferredSize, totalSize);
                lastUpdateTime = curTime;
            }
            if(enableLog) {
                Log.i(TAG, String.format("update size! update?[%b] [%s / %s] [%d / %d] lastUpdate[%d]",
                        progressdone,
                        CommonUtil.getByteToCeilGiBString(transferredSize),
                        CommonUtil.getByteToCeilGiBString(totalSize),
                        transferredSize, totalSize, lastUpdateTime));
            }
        }
    }

    /**
     * A failed file leaves transferredCount unchanged.
     */
    public void updateTransferredCount(boolean success) {
        if(success) {
            transferredCount++;
        }
        if(enableLog) {
            if(cb != null) {
                Log.w(TAG, String.format("update count! (%b) %d / %d", success, transferredCount, totalCount));
            }
        }
    }

    public void finish() {
        if(cb != null) {
            // Sending progress unthrottled here delivers bytes added since the last throttled
            // report before finish.
            cb.progress(transferredSize, totalSize);
            if(enableLog)
                Log.w(TAG, String.format("finish! %d / %d", transferredCount, totalCount));
            cb.finish(transferredCount, totalCount);
        }
    }
}
