package com.sec.penup.ui.drawing.activity.common

import android.app.Activity
import android.os.Build
import android.view.WindowManager

object CutoutHelper {
    /**
     * Lets the drawing screen lay out into the display cutout on the short edges (Android 9 and
     * later), so the canvas is not pushed away from a camera notch.
     */
    fun apply(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val window = activity.window ?: return
        val params = window.attributes
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = params
    }
}
