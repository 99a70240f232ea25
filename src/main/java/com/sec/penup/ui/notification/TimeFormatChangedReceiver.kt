package com.sec.penup.ui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.collections.e0_2

class TimeFormatChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only TIME_SET is handled; any other action delivered here is ignored.
        if ("android.intent.action.TIME_SET" == intent.action) {
            e0_2.y().showNotification(context)
        }
    }
}
