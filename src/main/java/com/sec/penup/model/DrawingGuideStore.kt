/*
 * Keeps drawing-guide settings as process-wide state. Each setting lives in a MutableStateFlow
 * that resetState or callers such as DrawingGuideDataForJson.applyToStore write, and a matching
 * read-only StateFlow exposes it. The getters read the color slider or opacity value of whichever
 * guide type is current. interpolateColor maps a slider position onto the color gradient.
 * applyGuideToView pushes one guide type's geometry into a pen surface view.
 */
package com.sec.penup.model

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object DrawingGuideStore {
    var previewBitmap: Bitmap? = null

    /**
     * Gradient stops sorted by ascending position from 0 to 1; interpolateColor relies on this
     * order to find the segment around a position.
     */
    val colorStops: List<Pair<Float, Color>> = listOf(
        0.0f to Color(0xFFFFFFFF),
        0.125f to Color(0xFFFF1FFB),
        0.25f to Color(0xFFFF0700),
        0.375f to Color(0xFFFEFF00),
        0.5f to Color(0xFF61FF00),
        0.625f to Color(0xFF00FFEF),
        0.75f to Color(0xFF2200FD),
        0.875f to Color(0xFFA102FA),
        1.0f to Color(0xFF010102)
    )

    private val defaultGuideType = SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D

    /**
     * Initial values here must match what resetState restores, or a reset would differ from a
     * fresh start.
     */
    val guideEnabledState = MutableStateFlow(false)
    val guideEnabledFlow: StateFlow<Boolean> = guideEnabledState.asStateFlow()

    val guideVisibleState = MutableStateFlow(false)
    val guideVisibleFlow: StateFlow<Boolean> = guideVisibleState.asStateFlow()

    val guideTypeState = MutableStateFlow(defaultGuideType)
    val guideTypeFlow: StateFlow<SpenPelsaTiaType.DrawingGuideType> = guideTypeState.asStateFlow()

    val assistedDrawingState = MutableStateFlow(true)
    val assistedDrawingFlow: StateFlow<Boolean> = assistedDrawingState.asStateFlow()

    val grid2DState = MutableStateFlow(DrawingGuideData.Grid2DData())
    val grid2DFlow: StateFlow<DrawingGuideData.Grid2DData> = grid2DState.asStateFlow()

    val perspectiveState = MutableStateFlow(DrawingGuideData.PerspectiveData())
    val perspectiveFlow: StateFlow<DrawingGuideData.PerspectiveData> = perspectiveState.asStateFlow()

    val symmetryState = MutableStateFlow(DrawingGuideData.SymmetryData())
    val symmetryFlow: StateFlow<DrawingGuideData.SymmetryData> = symmetryState.asStateFlow()

    /**
     * Blends linearly between the two stops around the clamped position: 0.1875 falls in the 0.125
     * to 0.25 segment with t = 0.5, giving the midpoint of those two colors. A shared boundary
     * such as 0.25 matches the earlier segment at t = 1, which yields that stop's color anyway. A
     * NaN position survives coerceIn, matches no segment and returns the last stop.
     */
    fun interpolateColor(position: Float): Color {
        val clamped = position.coerceIn(0f, 1f)
        val segment = colorStops.zipWithNext().firstOrNull { (start, end) ->
            clamped in start.first..end.first
        }
            ?: return colorStops.last().second
        val (start, end) = segment
        val t = (clamped - start.first) / (end.first - start.first)
        // Both ends are converted to sRGB so the components blend in one space; the result is
        // converted back to the end stop's color space.
        val startSrgb = start.second.convert(ColorSpaces.Srgb)
        val endSrgb = end.second.convert(ColorSpaces.Srgb)
        return Color(
            red = startSrgb.red + (endSrgb.red - startSrgb.red) * t.coerceIn(0f, 1f),
            green = startSrgb.green + (endSrgb.green - startSrgb.green) * t.coerceIn(0f, 1f),
            blue = startSrgb.blue + (endSrgb.blue - startSrgb.blue) * t.coerceIn(0f, 1f),
            alpha = startSrgb.alpha + (endSrgb.alpha - startSrgb.alpha) * t.coerceIn(0f, 1f),
            colorSpace = ColorSpaces.Srgb
        ).convert(end.second.colorSpace)
    }

    /**
     * Perspective guides hold one color value per guide line, and only the first is reported;
     * unlisted guide types fall back to the 2D settings, as getGuideOpacity does.
     */
    fun getGuideColorSliderValue(): Float = when (guideTypeFlow.value) {
        SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D -> grid2DFlow.value.colorSliderValue
        SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> perspectiveFlow.value.guideLineColorValues[0]
        SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY -> symmetryFlow.value.colorSliderValue
        else -> grid2DFlow.value.colorSliderValue
    }

    fun getGuideOpacity(): Float = when (guideTypeFlow.value) {
        SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D -> grid2DFlow.value.opacity
        SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> perspectiveFlow.value.opacity
        SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY -> symmetryFlow.value.opacity
        else -> grid2DFlow.value.opacity
    }

    /**
     * Guide off and hidden, 2D type, assisted drawing on, and default data for each guide type.
     */
    fun resetState() {
        guideEnabledState.value = false
        guideVisibleState.value = false
        guideTypeState.value = defaultGuideType
        assistedDrawingState.value = true
        grid2DState.value = DrawingGuideData.Grid2DData()
        perspectiveState.value = DrawingGuideData.PerspectiveData()
        symmetryState.value = DrawingGuideData.SymmetryData()
    }

    /**
     * As a member extension it can only be called with DrawingGuideStore in scope. Only the data
     * for guideType is applied: 2D and symmetry set guide index 0, perspective sets one anchor per
     * list entry at that entry's index, and other types change nothing.
     */
    fun SpenPelsaTiaSurfaceView.applyGuideToView(
        guideType: SpenPelsaTiaType.DrawingGuideType,
        grid2DData: DrawingGuideData.Grid2DData,
        perspectiveData: DrawingGuideData.PerspectiveData,
        symmetryData: DrawingGuideData.SymmetryData
    ) {
        when (guideType) {
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D -> {
                setGridSize(grid2DData.gridSize)
                setGuideAnchorPoint(0, true, grid2DData.anchorPoint.x, grid2DData.anchorPoint.y)
                setAnglePointPosition(0, grid2DData.anglePoint.x, grid2DData.anglePoint.y)
            }
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> {
                perspectiveData.anchorPointList.forEachIndexed { index, point ->
                    setGuideAnchorPoint(index, true, point.x, point.y)
                }
            }
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY -> {
                setGuideAnchorPoint(0, true, symmetryData.anchorPoint.x, symmetryData.anchorPoint.y)
                setAnglePointPosition(0, symmetryData.anglePoint.x, symmetryData.anglePoint.y)
                setSymmetryType(symmetryData.getSymmetryType())
                setRotationalMode(symmetryData.getSymmetryRotational())
            }
            else -> {}
        }
    }
}
