package com.sec.penup.ui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.penup.internal.fcmpush.NotiManager

class TimeFormatChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only TIME_SET is handled; any other action delivered here is ignored.
        if ("android.intent.action.TIME_SET" == intent.action) {
            NotiManager.getInstance().showStoredNotification(context)
        }
    }
}
