package com.sec.penup.ui.drawing.surfaceview

import m3.ImageUtils

/**
 * Suspend function, which should only be called within coroutines.
 */
internal suspend fun PenupProDrawingSurfaceView.observeGuideData1() {
    // Collects the e flow through a filter before passing values to this view.
    ImageUtils.e.a.collect(GuideDataFilter(GuideDataCollector(this)))
}
