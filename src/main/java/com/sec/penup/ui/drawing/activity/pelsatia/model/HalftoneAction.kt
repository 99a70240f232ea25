/*
 * Holds a halftone frequency, angle and enabled flag, and applies them to a PelsaTia surface view
 * when the callback runs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

class HalftoneAction(val frequency: Float,
                     val angle: Float,
                     val enabled: Boolean
) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateHalftone(frequency, angle, enabled)
    }
}
