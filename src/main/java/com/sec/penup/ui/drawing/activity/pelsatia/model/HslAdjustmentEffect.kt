package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

/**
 * Holds hue, saturation and luminosity settings so they can be applied later to a surface view.
 */
class HslAdjustmentEffect(val hue: Int, val saturation: Int, val luminosity: Int) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateHslAdjustment(hue, saturation, luminosity)
    }
}
