package com.sec.penup.ui.drawing.surfaceview

import m3.ImageUtils

/**
 * Suspend function, which should only be called within coroutines.
 */
internal suspend fun PenupProDrawingSurfaceView.observeGuideData2() {
    // Collects the g flow; the 0 argument sets this collector apart from the one using k.
    ImageUtils.g.a.collect(GuideStateCollector(this, 0))
}
