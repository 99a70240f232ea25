package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.navigation.ActivityHolder
import app.navigation.OpenDrawingSettings

internal class PalmRejectionChoiceAction(private val which: Int, private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        when(which) {
            -1 -> {
                // Without a presenter, the canvas is reported as unmodified.
                var isCanvasModified = false
                if (canvasHandler.presenter != null) {
                    isCanvasModified = (canvasHandler.presenter!! as DrawingPresenter).isCanvasModified()
                }
                // The activity must be a BaseActivity, or this cast throws.
                ActivityHolder(activity as BaseActivity).activity
                    .ifPresent(OpenDrawingSettings(1, isCanvasModified))
                // The next tip follows only this choice. The -2 choice shows a snackbar instead,
                // and any other value does nothing.
                CanvasHandler.showSettingsBubbleTipIfNeeded(canvasHandler)
            }
            -2 -> {
                canvasHandler.showSnackBar(activity)
            }
        }
    }
}

private fun CanvasHandler.showSnackBar(activity: Activity) {
    val snackbar = Snackbar.make(
        activity.findViewById<View>(2131428978),
        activity.getString(2132018320),
        -1
    )
    // The callback is added before show() so it receives every dismissal event.
    snackbar.addCallback(PalmRejectionSnackbarCallback(activity, this))
    snackbar.show()
}
