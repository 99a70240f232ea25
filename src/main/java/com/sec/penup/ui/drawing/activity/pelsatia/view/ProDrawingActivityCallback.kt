/*
 * Forwards a tracked result to SpenProDrawingActivity.handleBackSaveResult. The held activity must
 * be a SpenProDrawingActivity and the input a non-null Boolean, or the casts throw.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.KeyEvent
import callback.TrackCallback

class ProDrawingActivityCallback(val activity: KeyEvent.Callback) : TrackCallback {
    override fun accept(input: Any?) {
        SpenProDrawingActivity.handleBackSaveResult(activity as SpenProDrawingActivity, input as Boolean)
    }
}
