package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.KeyEvent
import callback.TrackCallback
import com.sec.penup.ui.common.SnsCallback
import app.bitmap.DrawingUtils

/**
 * activity must be a SpenProDrawingActivity; both callbacks cast it and throw otherwise.
 */
class ProDrawingActivityCallback(val activity: KeyEvent.Callback) : TrackCallback<Boolean>, SnsCallback {
    override fun onHideRequested() {
        val drawingActivity = activity as SpenProDrawingActivity
        val binding = drawingActivity.mActivityBinding
        // 0 is View.VISIBLE, so margins update only while the options layout is shown.
        if (binding.optionsLayout.getVisibility() == 0) {
            if (DrawingUtils.isBrushOptionsEnabled()) {
                drawingActivity.updateLayoutMargins()
            }
        }
    }

    override fun accept(input: Boolean) {
        SpenProDrawingActivity.referenceDelegate(activity as SpenProDrawingActivity, input)
    }
}
