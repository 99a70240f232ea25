/*
 * Pushes the current guide settings from Compose state into a SpenPelsaTiaSurfaceView on each
 * invoke. Type, grid size, opacity and color apply to every guide type, and each type then adds
 * its own extras. Perspective colors from effectState are applied in a coroutine on scope, so they
 * are not necessarily in place before invoke returns. Symmetry adds its type, anchor point and
 * angle point, and the visibility of the guide controls is applied last.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toArgb
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY
import com.sec.penup.model.DrawingGuideData
import com.sec.penup.model.DrawingGuideStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DrawingGuideViewUpdater(
    private val scope: CoroutineScope,
    private val guideType: State<DrawingGuideType>,
    private val gridState: MutableState<DrawingGuideData.Grid2DData>,
    private val opacityState: MutableState<Float>,
    private val effectState: MutableState<DrawingGuideData.PerspectiveData>,
    private val colorState: MutableState<Float>,
    private val perspectiveColorState: MutableState<Int>,
    private val symmetryState: MutableState<DrawingGuideData.SymmetryData>,
    private val showControlsState: MutableState<Boolean>,
) : (SpenPelsaTiaSurfaceView) -> Unit {
    override fun invoke(view: SpenPelsaTiaSurfaceView) {
        view.apply {
            setGuideType(guideType.value)
            setGridSize(gridState.value.gridSize)
            setGuideOpacity(opacityState.value)
            if (guideType.value == GUIDE_TYPE_PERSPECTIVE) {
                suspend { applyPerspectiveGuideColors(effectState, view) }
                    .let { scope.launch { it() } }
            }

            // colorState holds a Float that DrawingGuideStore.interpolateColor turns into a
            // Compose color, which is then converted to an ARGB int.
            val color = DrawingGuideStore.interpolateColor(colorState.value)
            val colorInt = color.toArgb()
            if (guideType.value == GUIDE_TYPE_PERSPECTIVE) {
                // A perspective guide takes the Int from perspectiveColorState together with the
                // color, while every other type takes only the color.
                setPerspectiveGuideColor(perspectiveColorState.value, colorInt)
            } else {
                setGuideColor(colorInt)
            }
            if (guideType.value == GUIDE_TYPE_SYMMETRY) {
                setSymmetryType(symmetryState.value.getSymmetryType())

                // Index 0 is the same anchor slot that DrawingGuideSurfaceFactory enables when it
                // creates the view.
                setGuideAnchorPoint(
                    0,
                    true,
                    symmetryState.value.anchorPoint.x,
                    symmetryState.value.anchorPoint.y
                )
                setAnglePointPosition(
                    0,
                    symmetryState.value.anglePoint.x,
                    symmetryState.value.anglePoint.y
                )
            }
            showGuideControls(showControlsState.value)
        }
    }
}
