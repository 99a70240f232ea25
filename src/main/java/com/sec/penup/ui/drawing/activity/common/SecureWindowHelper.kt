package com.sec.penup.ui.drawing.activity.common

import android.app.Activity
import android.content.res.Configuration
import android.view.WindowManager

/**
 * Keeps the secure flag of the drawing window (no screenshots or screen recording of the canvas).
 * The flag is used only while the screen shows the canvas in its own orientation.
 */
object SecureWindowHelper {
    fun isSupported(activity: Activity, isLandscapeCanvas: Boolean): Boolean {
        val isLandscapeScreen = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return isLandscapeCanvas == isLandscapeScreen
    }

    /** True when the window's flag differs from what isSupported asks for. */
    fun needsUpdate(activity: Activity, isLandscapeCanvas: Boolean): Boolean {
        val window = activity.window ?: return false
        val isSecure = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        return isSecure != isSupported(activity, isLandscapeCanvas)
    }

    fun apply(activity: Activity, secure: Boolean) {
        val window = activity.window ?: return
        if (secure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
