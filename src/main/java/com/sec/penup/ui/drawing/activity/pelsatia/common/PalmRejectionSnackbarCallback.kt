package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/**
 * The palm rejection snackbar's callback: once it is dismissed, the settings bubble tip follows.
 */
class PalmRejectionSnackbarCallback(
    val activity: Activity,
    val canvasHandler: CanvasHandler,
) : Snackbar.Callback() {

    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        super.onDismissed(transientBottomBar, event)
        // Dismissal can arrive after the activity is finishing or destroyed, and the tip is
        // skipped then.
        if (!activity.isDestroyed && !activity.isFinishing) {
            CanvasHandler.showSettingsBubbleTipIfNeeded(canvasHandler)
        }
    }
}
