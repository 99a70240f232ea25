package com.sec.penup.ui.drawing.activity.common

import android.content.Intent

class ActivityLauncher {

    suspend fun launchSplashOrDrawingTipsIfNeeded(hasGuestId: Boolean, intent: Intent) {
        // Drawing tips show only when launchSplashActivity returns false.
        if (!launchSplashActivity(hasGuestId, intent)) {
            showDrawingTips()
        }
    }
}
