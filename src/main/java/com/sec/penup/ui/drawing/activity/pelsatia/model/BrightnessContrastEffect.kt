package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

/**
 * Holds brightness and contrast settings so they can be applied later to a surface view.
 */
class BrightnessContrastEffect(val brightness: Int, val contrast: Int) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateBrightnessContrast(brightness, contrast)
    }
}
