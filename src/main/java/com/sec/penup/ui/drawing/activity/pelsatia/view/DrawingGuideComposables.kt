package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.PointF
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType
import com.sec.penup.R
import com.sec.penup.model.DrawingGuideData
import kotlin.jvm.internal.Ref
import kotlin.math.hypot

/**
 * The guide screen's composables and the point helpers its touch listener shares with them.
 */
object DrawingGuideComposables {

    /** The hint shown over the perspective guide while it has a single anchor point. */
    @JvmField
    val anchorHintContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.drawing_guide_perspective_hint),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 15.sp,
        )
    }

    /**
     * True when the guide point (a fraction of the canvas size) lies within the touch radius of
     * the touched content point. The radius is kept in content pixels by ZoomScaleListener.
     */
    @JvmStatic
    fun isNearCanvasPoint(
        view: SpenPelsaTiaSurfaceView,
        zoom: Ref.FloatRef,
        contentPoint: PointF,
        point: PointF,
    ): Boolean = hypot(
        point.x * view.getCanvasWidth() - contentPoint.x,
        point.y * view.getCanvasHeight() - contentPoint.y,
    ) <= zoom.element

    /** Stores a new angle point in the data of the current guide: the 2D grid, else symmetry. */
    @JvmStatic
    fun updateGuidePoint(
        guideType: State<DrawingGuideType>,
        grid2DData: MutableState<DrawingGuideData.Grid2DData>,
        symmetryData: MutableState<DrawingGuideData.SymmetryData>,
        x: Float,
        y: Float,
    ) {
        if (guideType.value == DrawingGuideType.GUIDE_TYPE_2D) {
            grid2DData.value = grid2DData.value.copy(anglePoint = PointF(x, y))
        } else {
            symmetryData.value = symmetryData.value.copy(anglePoint = PointF(x, y))
        }
    }

    /**
     * The settings panel under the guide canvas: the symmetry options (symmetry guide only), the
     * opacity slider, the grid size slider (2D guide only) and the guide colour slider. A height of
     * 0 means not measured yet and sets no limit.
     */
    @Composable
    fun GuideSettings(
        height: Float,
        guideType: DrawingGuideType,
        gridSize: Int,
        opacity: Float,
        colorValue: Float,
        symmetryData: DrawingGuideData.SymmetryData,
        onGridSizeChange: (Float) -> Unit,
        onOpacityChange: (Float) -> Unit,
        onSymmetryChange: (DrawingGuideData.SymmetryData) -> Unit,
        onColorChange: (Float) -> Unit,
        onColorChangeFinished: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (height > 0f) Modifier.heightIn(max = height.dp) else Modifier)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
        ) {
            if (guideType == DrawingGuideType.GUIDE_TYPE_SYMMETRY) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    DrawingGuideData.SymmetryData.optionList.forEach { option ->
                        val selected = option.index == symmetryData.index
                        Text(
                            text = stringResource(option.getStringId()),
                            modifier = Modifier
                                .weight(1f)
                                .clickable { onSymmetryChange(option) }
                                .padding(vertical = 12.dp),
                            fontSize = 17.sp,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                }
            }
            Text(text = stringResource(R.string.opacity), fontSize = 15.sp)
            Slider(value = opacity, onValueChange = onOpacityChange)
            if (guideType == DrawingGuideType.GUIDE_TYPE_2D) {
                Text(text = stringResource(R.string.size), fontSize = 15.sp)
                // gridSize is a step index; DEFAULT_GRID_SIZE (-1) is the first step.
                Slider(
                    value = gridSize.toFloat(),
                    onValueChange = onGridSizeChange,
                    valueRange = DrawingGuideData.Grid2DData.DEFAULT_GRID_SIZE.toFloat()..GRID_SIZE_MAX,
                    steps = (GRID_SIZE_MAX - DrawingGuideData.Grid2DData.DEFAULT_GRID_SIZE).toInt() - 1,
                )
            }
            Text(text = stringResource(R.string.drawing_guide_color), fontSize = 15.sp)
            Slider(value = colorValue, onValueChange = onColorChange, onValueChangeFinished = onColorChangeFinished)
        }
    }

    private const val GRID_SIZE_MAX = 5f
}
