package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

/**
 * Holds the vignette centre (x, y) so it can be applied later to a surface view.
 */
class VignetteEffect(val x: Float, val y: Float) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateVignette(x, y)
    }
}
