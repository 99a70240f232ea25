/*
 * Takes file count and byte totals from extras on an incoming Intent, with -1 when an extra is
 * absent. The callback-less constructor sets both totals to -1.
 */
package com.samsung.android.smartswitchfileshare;

import android.content.Intent;

public class ProgressManagerFromSSM extends ProgressManager {
    public ProgressManagerFromSSM(final FileShareCallback cb,
                                  final Intent intentFromSSM,
                                  final boolean enableLog) {
        // The prefix gives the log tag SS[FileShare]ProgressManagerFromSSM.
        super(cb, "ProgressManagerFromSSM", enableLog);

        //To check file number
        totalCount = getTotalFileCount(intentFromSSM);
        totalSize = getTotalFileSize(intentFromSSM);
    }

    public ProgressManagerFromSSM(final boolean enableLog) {
        // With a null callback the base class skips every report and log, so these totals are
        // never sent.
        super(null, "ProgressManagerFromSSM", enableLog);

        //To check file number:
        totalCount = -1;
        totalSize = -1;
    }

    private int getTotalFileCount(Intent requestIntent) {
        return requestIntent.getIntExtra("TOTAL_URI_FILE_COUNT", -1);
    }

    private long getTotalFileSize(Intent requestIntent) {
        return requestIntent.getLongExtra("TOTAL_URI_FILE_SIZE", -1);
    }
}
