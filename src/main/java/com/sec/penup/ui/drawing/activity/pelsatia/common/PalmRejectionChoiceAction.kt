/*
 * Handles the button chosen in the palm-rejection dialog, given as which. A value of -1 opens
 * drawing settings and then may show the settings tip, -2 shows a snackbar, and any other value
 * does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.navigation.ActivityHolder
import app.navigation.OpenDrawingSettings
import com.sec.penup.R

internal class PalmRejectionChoiceAction(private val which: Int, private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        when(which) {
            -1 -> {
                // The settings show their pen rows by the device's pen support; without a presenter, none.
                var isSpenSupported = false
                if (canvasHandler.presenter != null) {
                    isSpenSupported = (canvasHandler.presenter!! as DrawingPresenter).model.facade.spenFeatureEnabled
                }
                // The activity is cast to BaseActivity, so any other activity type throws
                // ClassCastException here.
                ActivityHolder(activity as BaseActivity).activity
                    .ifPresent(OpenDrawingSettings(1, isSpenSupported))
                // Whether the settings bubble tip appears is decided by
                // showSettingsBubbleTipIfNeeded.
                CanvasHandler.showSettingsBubbleTipIfNeeded(canvasHandler)
            }
            -2 -> {
                canvasHandler.showSnackBar(activity)
            }
        }
    }
}

/**
 * Shows a Snackbar.LENGTH_SHORT (-1) message on drawing_root_layout. PalmRejectionSnackbarCallback
 * receives the activity and this handler.
 */
private fun CanvasHandler.showSnackBar(activity: Activity) {
    val snackbar = Snackbar.make(
        activity.findViewById<View>(R.id.drawing_root_layout),
        activity.getString(R.string.drawing_settings_later_snackbar),
        -1
    )
    snackbar.addCallback(PalmRejectionSnackbarCallback(activity, this))
    snackbar.show()
}
