/*
 * Passes the handler's selectDialog and a fixed tag string to AppUtils.showFragmentIfAbsent. The
 * activity must be a FragmentActivity, or the cast throws.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.util.AppUtils

internal class ShowCanvasSelectDialogAction(private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AppUtils.showFragmentIfAbsent(
            "com.sec.penup.ui.drawing.activity.pelsatia.common.m",
            activity as FragmentActivity,
            canvasHandler.selectDialog
        )
    }
}
