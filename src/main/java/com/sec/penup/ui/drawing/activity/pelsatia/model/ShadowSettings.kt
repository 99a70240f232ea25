package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView

/**
 * A layer's drop shadow: its alpha, its variance and whether it is shown. The shadow belongs to a
 * layer of the document (PelsaTiaModel.updateLayerShadow), so nothing is applied to the surface
 * view.
 */
class ShadowSettings(val alpha: Float, val variance: Float, val enabled: Boolean) : SurfaceViewCallback {
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {}
}
