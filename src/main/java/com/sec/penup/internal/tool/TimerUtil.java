/*
 * Measures wall-clock intervals between named start and end points. setStartTime stores a
 * millisecond timestamp under a key in one static map, replacing any earlier start for that key;
 * setEndTime reads it, logs and returns the difference, and leaves the entry in place so one start
 * can be measured against several ends. When DEBUG, fixed once at class load by
 * Utility.checkTimeTestFile, each measurement is also appended as a CSV row to a file in external
 * storage on its own thread.
 */
package com.sec.penup.internal.tool;

import android.os.Environment;
import android.util.Log;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimerUtil {
    private static boolean DEBUG = false;

    /**
     * Computed once when the class loads; every row from every writer thread goes to this single
     * file.
     */
    private static final String LOG_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/penup_time_log.csv";

    private static final String TAG = "TimerUtil";

    private static HashMap<String, Long> mTimerHashMap;
    static {
        DEBUG = Utility.checkTimeTestFile();
        Log.d(TAG, "DEBUG : " + DEBUG);
        mTimerHashMap = new HashMap<String, Long>();
    }

    public static void setStartTime(String key) {
        setStartTime(key, System.currentTimeMillis());
    }

    public static void setStartTime(String key, long startTime) {
        if (mTimerHashMap == null) {
            PLog.w(TAG, PLog.LogCategory.COMMON, "mTimerHashMap is null");
        } else {
            mTimerHashMap.put(key, Long.valueOf(startTime));
        }
    }

    public static long setEndTime(String key) {
        return setEndTime(key, System.currentTimeMillis());
    }

    public static long setEndTime(final String key, final long endTime) {
        final long[] elapsedTime = new long[1];
        elapsedTime[0] = 0;

        if (mTimerHashMap == null) {
            PLog.w(TAG, PLog.LogCategory.COMMON, "mTimerHashMap is null");
        } else {
            Long startTime = mTimerHashMap.get(key);
            // A missing key is only logged, and 0 is returned, the same value an instant interval
            // would give.
            if (startTime == null) {
                PLog.w(TAG, PLog.LogCategory.COMMON, "mTimerHashMap doesn't have the key : " + key);
            } else {
                elapsedTime[0] = endTime - startTime.longValue();
                PLog.v(TAG, PLog.LogCategory.COMMON, "key : " + key + ", elapsedTime : "
                        + elapsedTime[0]);
                PLog.v(TAG, PLog.LogCategory.COMMON, "startTime : " + startTime + ", endTime : "
                        + endTime);

                if (DEBUG) {
                    Date startDate = new Date(startTime.longValue());
                    Date endDate = new Date(endTime);
                    // Rows read key, start, end and elapsed milliseconds, with times shown as
                    // hours:minutes:seconds:milliseconds in the default time zone; e.g. a 1500 ms
                    // interval ends with ",1500".
                    DateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS", Locale.KOREA);
                    String text = key + "," +
                            formatter.format(startDate) + "," +
                            formatter.format(endDate) + "," +
                            elapsedTime[0];

                    // Writing happens on a new thread named after the key, so the caller never
                    // waits on file I/O, and rows from overlapping threads may land out of order.
                    Thread thread = new Thread(new SaveToSdCardRunnable(text), key);
                    thread.start();
                }
            }
        }

        return elapsedTime[0];
    }

    static class SaveToSdCardRunnable implements Runnable {
        private final String mText;

        public SaveToSdCardRunnable(String text) {
            mText = text;
        }

        @Override
        public void run() {
            File file = new File(LOG_PATH);
            OutputStreamWriter outputWriter = null;
            try {
                // Opened in append mode, so rows accumulate across runs; closing the writer in the
                // finally block also closes this stream.
                FileOutputStream fout = new FileOutputStream(file, true);
                outputWriter = new OutputStreamWriter(fout, "utf-8");
                outputWriter.append(mText);
                outputWriter.append("\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputWriter != null) {
                    try {
                        outputWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
