/*
 * A layout step that sizes its single child to a height between a minimum and a maximum. The
 * minimum comes from the padding plus extra space, and the maximum from the given maxHeight, both
 * within the constraints. It publishes that range to the shared state on every measure. It then
 * reads the state's progress to choose where in the range the child's height falls.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import kotlin.math.roundToInt

internal class MeasureLayoutLambda(
    val extraPadding: Dp,
    val padding: PaddingValues,
    val maxHeight: Dp,
    val state: ResizeOffsetState,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult = with(scope) {
        val extra = extraPadding.roundToPx()
        // Top padding and extraPadding are combined before the bottom padding is added to form the
        // minimum.
        val sp = padding.calculateTopPadding().roundToPx() + extra
        val min = constraints.constrainHeight(padding.calculateBottomPadding().roundToPx() + sp)
        var max = constraints.constrainHeight(maxHeight.roundToPx())
        // A maxHeight below the padded minimum is raised to it, so the range never inverts.
        if (max < min) {
            max = min
        }
        val maxFinal = max.toFloat()

        // The range is written before progress is read, so the state sees the bounds for this
        // measurement.
        state.heightRange = HeightRange(min.toFloat(), maxFinal)

        // Interpolates from the expanded height towards the minimum height as progress grows.
        val p = state.progress.coerceIn(0.0f, 1.0f)
        // Example: min 60, max 200, progress 0.25 gives (60 - 200) * 0.25 + 200 = 165. Progress 0
        // gives the full height and 1 gives the minimum.
        val height = constraints.constrainHeight(((min - max) * p + maxFinal).roundToInt())
        // The child is forced to exactly this height, while its width constraints are kept.
        val placeable = measurable.measure(constraints.copy(minHeight = height, maxHeight = height))

        layout(placeable.width, height) {
            placeable.placeRelative(0, 0)
        }
    }
}
