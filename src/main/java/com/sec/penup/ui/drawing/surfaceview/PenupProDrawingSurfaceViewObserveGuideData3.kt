package com.sec.penup.ui.drawing.surfaceview

import m3.ImageUtils

/**
 * Suspend function, which should only be called within coroutines.
 */
internal suspend fun PenupProDrawingSurfaceView.observeGuideData3() {
    // Collects the i flow and sends each update to this view until the coroutine is cancelled.
    ImageUtils.i.a.collect(GuideUpdateCollector(this))
}
