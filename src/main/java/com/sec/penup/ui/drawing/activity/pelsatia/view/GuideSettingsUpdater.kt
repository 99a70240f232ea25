package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.ActionCallback
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.model.DrawingGuideData

class GuideSettingsUpdater(
    val isDragging: MutableState<Boolean>,
    val isEnabled: MutableState<Boolean>,
    val opacity: MutableState<Float>,
    val guideTypeState: State<SpenPelsaTiaType.DrawingGuideType>,
    val grid2dDataState: MutableState<DrawingGuideData.Grid2DData>,
    val perspectiveDataState: MutableState<DrawingGuideData.PerspectiveData>,
    val lineIndex: MutableState<Int>,
    val symmetryDataState: MutableState<DrawingGuideData.SymmetryData>,
) : ActionCallback {
    /**
     * value must be a Float, or the cast throws. The dragging and enabled flags are cleared before
     * the new colour slider value (held in opacity) is stored.
     */
    override fun invoke(value: Any?) {
        val float = value as Float
        isDragging.value = false
        isEnabled.value = false
        opacity.value = float

        // Only the current guide type's data is replaced, so other guide types keep their old
        // colour. Assigning a new copy is what changes the MutableState; mutating the held object
        // would not.
        when (guideTypeState.value) {
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D -> {
                grid2dDataState.value =
                    grid2dDataState.value.copy(
                        colorSliderValue = opacity.value,
                    )
            }
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> {
                val perspectiveData = perspectiveDataState.value
                // Perspective keeps one value per line in guideLineColorValues, not an opacity
                // field. lineIndex must be inside that list, or the set throws
                // IndexOutOfBoundsException.
                val guideLineColorValues = perspectiveDataState.value.guideLineColorValues.toMutableList()
                guideLineColorValues[lineIndex.value] = float
                perspectiveDataState.value =
                    perspectiveData.copy(
                        guideLineColorValues = guideLineColorValues,
                    )
            }
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY -> {
                symmetryDataState.value =
                    symmetryDataState.value.copy(
                        colorSliderValue = opacity.value,
                    )
            }
            else -> { /* no-op */ }
        }
    }
}
