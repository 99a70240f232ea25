/*
 * Logs the elapsed wall-clock time for a key against a start time held in mTimerHashMap. When the
 * marker file was present at class load, it also hands a comma-separated record to a background
 * thread.
 */
package app.util3;

import app.tasks.TaskRunnable;

import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 앱의 실행시간을 측정하고 로그를 작성하기 위한 유틸 클래스
 * 명령 : adb shell touch /data/local/tmp/timer.penup
 * pathFile = /data/local/tmp/timer.penup
 * startTime을 해시맵에 저장 -> key와 함께 endTime을 출력하면 key에서 startTime을 구해서 elapsedTime을 구할 수 있음
 */
public abstract class PerfTimer {
    /**
     * Values must be Long start times in milliseconds, as returned by currentTimeMillis. A value
     * of any other type makes logElapsed throw ClassCastException.
     */
    public static final HashMap mTimerHashMap;
    public static final boolean debugEnabled;

    static {
        // Checked only once; creating or removing the marker file later has no effect until the
        // process restarts.
        boolean exists = false;
        try {
            File file = new File("/data/local/tmp/timer.penup");
            exists = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        debugEnabled = exists;
        PLogger.logDebug("m1.m", PLog.LogCategory.COMMON, "DEBUG : " + debugEnabled);
        mTimerHashMap = new HashMap();
    }

    public static void logElapsed(String key) {
        // The end time is taken first, before any lookup or logging, so that work is not counted.
        long endTime = System.currentTimeMillis();
        if (mTimerHashMap == null) {
            PLogger.logWarning("m1.m", PLog.LogCategory.COMMON, "mTimerHashMap is null");
            return;
        }
        Long startTime = (Long) mTimerHashMap.get(key);
        // A key without a start time logs a warning and writes nothing else. The start entry is
        // read but not removed, so repeated calls with one key each measure from the same start.
        if (startTime == null) {
            PLogger.logWarning("m1.m", PLog.LogCategory.COMMON, "mTimerHashMap doesn't have the key : " + key);
            return;
        }
        long elapsedTime = endTime - startTime;
        PLogger.logNotice("m1.m", PLog.LogCategory.COMMON, "key : " + key + ", elapsedTime : " + elapsedTime);
        PLogger.logNotice("m1.m", PLog.LogCategory.COMMON, "startTime : " + startTime + ", endTime : " + endTime);

        if (debugEnabled) {
            final Date startTimeDate = new Date(startTime);
            Date endTimeDate = new Date(endTime);
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.KOREA);
            // The record is key, start, end and elapsed, joined by commas. Example: start
            // 10:00:00:000 and end 10:00:01:250 give key,10:00:00:000,10:00:01:250,1250. Times use
            // the default time zone; the locale only affects formatting symbols.
            final String log = key + "," + dateFormat.format(startTimeDate) + "," + dateFormat.format(endTimeDate) + "," + elapsedTime;
            // The record is handed to a new thread named after the key, so the caller does not
            // wait for it.
            new Thread(new TaskRunnable(log, 13), key).start();
        }
    }
}
