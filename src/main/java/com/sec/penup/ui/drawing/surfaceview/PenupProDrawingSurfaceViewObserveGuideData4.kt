package com.sec.penup.ui.drawing.surfaceview

import m3.ImageUtils

/**
 * Suspend function, which should only be called within coroutines.
 */
internal suspend fun PenupProDrawingSurfaceView.observeGuideData4() {
    // Collects the k flow with the same collector type as g, using argument 1.
    ImageUtils.k.a.collect(GuideStateCollector(this, 1))
}
