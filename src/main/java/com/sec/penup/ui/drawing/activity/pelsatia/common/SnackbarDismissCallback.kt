/*
 * When the palm rejection snackbar is dismissed for any reason, this asks the controller for the S
 * Pen tip, unless the activity is destroyed or finishing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissCallback(
    val activity: Activity,
    val dialogController: DrawingPopupController,
) : Snackbar.Callback() {

    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        super.onDismissed(transientBottomBar, event)
        if (activity.isDestroyed.not() && activity.isFinishing.not()) {
            dialogController.showSpenTipIfNeeded()
        }
    }
}
