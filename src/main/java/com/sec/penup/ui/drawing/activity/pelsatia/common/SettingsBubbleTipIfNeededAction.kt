/*
 * Shows the settings tip only when DrawingUtils.shouldShowSpenSettingTip agrees. It is passed
 * whether the presenter's canvas is modified, which is false without a presenter. The tip is then
 * shown on the handler's current activity, not necessarily on the input.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.bitmap.DrawingUtils

internal class SettingsBubbleTipIfNeededAction(private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(input: Activity) {
        var isCanvasModified = false
        if (canvasHandler.presenter != null) {
            isCanvasModified = (canvasHandler.presenter!! as DrawingPresenter).isCanvasModified()
        }
        if (!DrawingUtils.shouldShowSpenSettingTip(input, isCanvasModified)) {
            return
        }
        canvasHandler.getActivityOptional().ifPresent(SettingsBubbleTipAction(canvasHandler))
    }
}
