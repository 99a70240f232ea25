/*
 * Pushes the stored flag to a surface view as grayscale for mode 0, and as negative for any other
 * mode.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

class GrayscaleNegativeEffect(private var enabled: Boolean, val mode: Int) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        when (mode) {
            0 -> surfaceView.updateGrayscale(enabled)
            else -> surfaceView.updateNegative(enabled)
        }
    }

    /**
     * This only updates the flag; the view changes at the next onSurfaceView call.
     */
    fun setEnabled(enabled: Boolean) {
        if (this.enabled == enabled) return
        this.enabled = enabled
    }
}
