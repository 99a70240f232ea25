/*
 * Collects guide-enabled signals: for each emitted value it waits 100 ms, reapplies the stored
 * guide settings to the surface view, then sets the store's guideEnabledState to false.
 */
package com.sec.penup.ui.drawing.surfaceview

import com.sec.penup.model.DrawingGuideStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class GuideDataCollector(val surfaceView: PenupProDrawingSurfaceView) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        delay(DISMISS_DELAY_MS)
        PenupProDrawingSurfaceView.applyGuideState(surfaceView)
        PenupProDrawingSurfaceView.applyGuideState(surfaceView)
        DrawingGuideStore.guideEnabledState.value = false
    }

    private companion object {
        const val DISMISS_DELAY_MS = 100L
    }
}
