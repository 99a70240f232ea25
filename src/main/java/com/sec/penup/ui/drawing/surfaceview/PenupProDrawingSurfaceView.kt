package com.sec.penup.ui.drawing.surfaceview

import com.sec.penup.model.DrawingGuideStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PenupProDrawingSurfaceView {

    fun observeGuideData(scope: CoroutineScope) {
        // Each flow gets its own coroutine because collect suspends, so a later collect in the
        // same coroutine would never start.
        scope.launch {
            // Only true values reach the collector.
            DrawingGuideStore.guideEnabledFlow
                .filter { it }
                .collect(GuideDataCollector(this@PenupProDrawingSurfaceView))
        }

        scope.launch {
            DrawingGuideStore.guideVisibleFlow.collect { visible ->
                applyGuide(visible)
            }
        }

        scope.launch {
            DrawingGuideStore.guideTypeFlow.collect { type ->
                applyGuideType(type)
            }
        }

        scope.launch {
            DrawingGuideStore.assistedDrawingFlow.collect { enabled ->
                applyAssistedDrawing(enabled)
            }
        }
    }
}
