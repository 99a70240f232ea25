package com.sec.penup.ui.drawing.activity.common

import android.content.Intent
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import java.lang.ref.WeakReference

/**
 * Starts the screens a drawing screen opens. The activity is held weakly, so a launcher that
 * outlives it launches nothing.
 */
open class ActivityLauncher(activity: BaseActivity?) {
    private val activityRef = WeakReference(activity)

    fun getActivity(): BaseActivity? = activityRef.get()

    /**
     * Opens the splash screen when the drawing screen needs it first; returns whether it did.
     */
    open suspend fun launchSplashActivity(hasGuestId: Boolean, intent: Intent?): Boolean = false

    open fun showDrawingTips() {
        val activity = getActivity() ?: return
        activity.startActivity(Intent(activity, DrawingTipsActivity::class.java))
    }

    suspend fun launchSplashOrDrawingTipsIfNeeded(hasGuestId: Boolean, intent: Intent) {
        // Drawing tips show only when launchSplashActivity returns false.
        if (!launchSplashActivity(hasGuestId, intent)) {
            showDrawingTips()
        }
    }

    companion object {
        val TAG: String = ActivityLauncher::class.java.canonicalName ?: "ActivityLauncher"
    }
}
