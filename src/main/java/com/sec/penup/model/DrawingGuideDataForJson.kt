/*
 * Copies a deserialized guide configuration into the shared DrawingGuideStore flows, one value per
 * state, so anything collecting those flows sees the loaded settings.
 */
package com.sec.penup.model

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType

data class DrawingGuideDataForJson(
    val isGuideEnabled: Boolean,
    val guideType: SpenPelsaTiaType.DrawingGuideType,
    val isAssistedDrawingEnabled: Boolean,
    val grid2DData: DrawingGuideData.Grid2DData,
    val perspectiveData: DrawingGuideData.PerspectiveData,
    val symmetryData: DrawingGuideData.SymmetryData
) {
    fun applyToStore() {
        // The store's enabled flag is always forced on here; the saved isGuideEnabled value only
        // drives visibility on the next line.
        DrawingGuideStore.guideEnabledState.value = true
        DrawingGuideStore.guideVisibleState.value = isGuideEnabled
        DrawingGuideStore.guideTypeState.value = guideType
        DrawingGuideStore.assistedDrawingState.value = isAssistedDrawingEnabled
        DrawingGuideStore.grid2DState.value = grid2DData
        DrawingGuideStore.perspectiveState.value = perspectiveData
        DrawingGuideStore.symmetryState.value = symmetryData
    }
}
