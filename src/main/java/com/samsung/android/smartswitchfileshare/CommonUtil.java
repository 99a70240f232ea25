/*
 * Small shared helpers for the file-share code: byte sizes rounded up to whole mebibytes for
 * display, elapsed time against SystemClock.elapsedRealtime, a fixed log-tag prefix, and a log
 * level chosen from a success flag.
 */
package com.samsung.android.smartswitchfileshare;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.Locale;

public class CommonUtil {

    private final static int MB = 1024 * 1024;

    /**
     * Rounds up to whole MiB first and switches to GB with two decimals from 1024 MiB on. For
     * example, 1,572,864 bytes gives 2 MB and 1536 MiB gives 1.50 GB, while zero or negative input
     * gives 0 MB.
     */
    public static String getByteToCeilGiBString(long b) {
        if (b <= 0)
            return new DecimalFormat("0").format(0) + " MB";
        if (b >= (MB * 1024L))
            return new DecimalFormat("0.00").format((double) getByteToCeilMiB(b) / 1024) + " GB";

        return new DecimalFormat("0").format(getByteToCeilMiB(b)) + " MB";
    }

    public static long getByteToCeilMiB(long b) {
        return b > 0 ? (long) Math.ceil((double) b / MB) : b;
    }

    public static long getElapse(long ts) {
        // A timestamp of zero or less counts as unset and yields 0 rather than the whole uptime.
        return ts > 0 ? SystemClock.elapsedRealtime() - ts : 0;
    }

    public static String getElapseSz(long ts) {
        return String.format(Locale.ENGLISH, "elapse:%8d", getElapse(ts));
    }

    public static String makeFormattedTag(String tag) {
        return TextUtils.isEmpty(tag) ? "SS[FileShare]" : "SS[FileShare]" + tag;
    }

    public static void printLog(boolean res, String tag, String msg) {
        // Successes are logged at verbose level and failures at the more visible info level.
        if (res)
            Log.v(tag, msg);
        else
            Log.i(tag, msg);
    }
}
