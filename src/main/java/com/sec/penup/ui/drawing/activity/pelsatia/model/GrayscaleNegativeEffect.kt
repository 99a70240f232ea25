package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.Context
import android.os.Looper

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.ui.common.agreement.CountryAgreement
import settings.ColorSettingsListener

/**
 * Mode 0 toggles grayscale and any other mode toggles negative.
 */
class GrayscaleNegativeEffect(private var enabled: Boolean, val mode: Int) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        when (mode) {
            0 -> surfaceView.updateGrayscale(enabled)
            else -> surfaceView.updateNegative(enabled)
        }
    }

    /**
     * Only stores the flag; it takes effect on the next onSurfaceView call.
     */
    fun setEnabled(enabled: Boolean) {
        if (this.enabled == enabled) return
        this.enabled = enabled
    }

    /**
     * Starts disabled with mode 3, which onSurfaceView treats as negative. The listener is
     * registered on both the given looper and the main looper.
     */
    constructor(context: Context, looper: Looper, settingsListener: ColorSettingsListener) : this(false, 3) {
        CountryAgreement(context.applicationContext, 12)
        settingsListener.register(looper, null)
        settingsListener.register(Looper.getMainLooper(), null)
    }
}
