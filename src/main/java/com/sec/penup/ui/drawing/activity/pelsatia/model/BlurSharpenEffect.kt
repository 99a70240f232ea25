/*
 * Pushes the stored strength and enabled values to a surface view as either a blur or a sharpen.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.ui.drawing.activity.pelsatia.model.SurfaceViewCallback
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

class BlurSharpenEffect(val strength: Float, val enabled: Boolean, val mode: Int) :
    SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        when (mode) {
            // Only mode 0 selects blur; every other mode value selects sharpen.
            0 -> surfaceView.updateBlur(strength, enabled)
            else -> surfaceView.updateSharpen(strength, enabled)
        }
    }
}
