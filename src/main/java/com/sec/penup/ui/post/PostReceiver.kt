/*
 * When its broadcast arrives, this receiver checks whether PostService appears among the running
 * services. If it does not, it cancels the alarm that targets this receiver and resets
 * PostStateManager. When the service is found, nothing is changed.
 */
package com.sec.penup.ui.post

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

class PostReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PLog.d(TAG, LogCategory.COMMON, "onReceive")
        // True only if some running service's class name equals PostService's. A missing
        // ActivityManager or a null service list counts as not running.
        val isRunning =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.getRunningServices(
                    Integer.MAX_VALUE
                )?.any { it.service.className == PostService::class.java.name } ?: false
        PLog.d(TAG, LogCategory.COMMON, "onReceive // isRunning = $isRunning")
        if (!isRunning) {
            PLog.d(TAG, LogCategory.COMMON, "stopAlarm")
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.run {
                // AlarmManager.cancel matches alarms by an equal intent, so only an alarm
                // scheduled with this receiver and requestCode is removed.
                PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    Intent(context, PostReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )?.let {
                    cancel(it)
                }
            }

            PostStateManager(context).reset()
        }
    }

    companion object {
        /**
         * Shared so that the code scheduling the alarm uses the same request code that is
         * cancelled here.
         */
        const val requestCode = 0
        private const val TAG = "com.sec.penup.ui.post.PostReceiver"
    }
}
