/*
 * Runs against an activity and picks one first-time hint: the palm-rejection dialog wins, else the
 * S Pen settings tip if DrawingUtils allows it, else nothing. A null isPenSupportedDevice counts
 * as false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import app.bitmap.DrawingUtils
import app.navigation.PalmRejectionHelper

internal class FirstNotificationAction(private val isPenSupportedDevice: Boolean?, private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        if (PalmRejectionHelper.shouldShowPalmPopup(activity, java.lang.Boolean.TRUE == isPenSupportedDevice)) {
            canvasHandler.showPalmRejectionDialog()
        } else if (DrawingUtils.shouldShowSpenSettingTip(activity, java.lang.Boolean.TRUE == isPenSupportedDevice)) {
            CanvasHandler.showSettingsBubbleTipIfNeeded(canvasHandler)
        }
    }
}
