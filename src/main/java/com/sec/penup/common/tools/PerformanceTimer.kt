/*
 * Measures named intervals: a caller stores a start time in startTimes under a key, and endTimer
 * computes the elapsed milliseconds and logs them. When debug is on, it also hands a
 * comma-separated line of key, start time, end time and elapsed time to IndexedDispatchRunnable on
 * a new thread.
 */
package com.sec.penup.common.tools

import androidx.appcompat.app.IndexedDispatchRunnable
import java.io.File
import java.util.Locale

object PerformanceTimer {
    var DEBUG_ENABLED = false
        private set
    private const val TAG: String = "com.sec.penup.common.tools.z"
    private const val TIME_FORMAT_HHMMSSSSS: String = "HH:mm:ss:SSS"
    private const val DELIMITER_COMMA: String = ","
    private val guestFilePath = File("/data/local/tmp/timer.penup")

    init {
        try {
            // Debug mode depends only on whether that file exists when the object is first used;
            // if the check throws, it stays false.
            DEBUG_ENABLED = guestFilePath.exists()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "DEBUG : $DEBUG_ENABLED")
    }

    /**
     * Nothing here adds entries, so callers must put them before calling endTimer. endTimer does
     * not remove them, so repeated calls measure from the same start.
     */
    val startTimes = HashMap<String, Long>()

    fun endTimer(key: String) {
        val endTime = System.currentTimeMillis()
        val startTime: Long? = startTimes[key]
        if (startTime == null) {
            PLog.logWarning(
                TAG,
                PLog.LogCategory.COMMON,
                "timerHashMap doesn't have the key : " + key
            )
            return
        }

        // Example: start 1000 and end 1250 give an elapsedTime of 250 ms.
        val elapsedTime = endTime - startTime
        PLog.logDebugInfo(
            TAG,
            PLog.LogCategory.COMMON,
            "key : " + key + ", elapsedTime : " + elapsedTime
        )
        PLog.logDebugInfo(
            TAG,
            PLog.LogCategory.COMMON,
            "startTime : " + startTime + ", endTime : " + endTime
        )
        if (DEBUG_ENABLED) {
            val doWriteJob = Runnable {
                val startTimeString: String = DateUtil.formatDateTimeWithLocale(
                    startTime,
                    TIME_FORMAT_HHMMSSSSS,
                    Locale.KOREA
                )
                val endTimeString: String = DateUtil.formatDateTimeWithLocale(
                    endTime,
                    TIME_FORMAT_HHMMSSSSS,
                    Locale.KOREA
                )

                // For key "load" this gives a line such as "load,09:00:00:000,09:00:00:250,250".
                val timerString = (key + DELIMITER_COMMA + startTimeString
                        + DELIMITER_COMMA + endTimeString
                        + DELIMITER_COMMA + elapsedTime)

                // The line is passed to IndexedDispatchRunnable on a new thread named after the key.
                Thread(IndexedDispatchRunnable(timerString), key).start()
            }
            // run() executes on the calling thread; only the IndexedDispatchRunnable thread runs in the background.
            doWriteJob.run()
        }
    }
}
