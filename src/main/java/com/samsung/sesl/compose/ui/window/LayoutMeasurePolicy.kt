package com.samsung.sesl.compose.ui.window

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.t0_2
import kotlin.math.max

public val MAX_SIZE: MeasurePolicy = object : MeasurePolicy {
        override fun b(
            measure: t0_2,
            measurables: List<Measurable>,
            constraints: Long
        ): MeasureResult {
            val placeables = measurables.map { it.I(constraints) }

            var maxHeightPadding = 0
            var maxWidthPadding = 0

            placeables.forEach {
                maxHeightPadding = max(maxHeightPadding, it.a_3)
                maxWidthPadding = max(maxWidthPadding, it.b)
            }

            // With no measurables the loop leaves both values at 0, so l1.a_2.k and l1.a_2.j on
            // the constraints supply them instead.
            if(measurables.isEmpty()) {
                maxHeightPadding = l1.a_2.k(constraints)
                maxWidthPadding = l1.a_2.j(constraints)
            }

            return t0_2.F0(
                measure,
                maxHeightPadding, maxWidthPadding,
                LayoutItemsLambda(placeables)
            )
        }

    }

public val STACKED: MeasurePolicy = object : MeasurePolicy {
    override fun b(measure: t0_2, measurables: List<Measurable>, constraints: Long): MeasureResult  {
        // An empty list reports 0 and 0, unlike MAX_SIZE, which takes its values from the
        // constraints.
        if(measurables.isEmpty()) {
            return t0_2.F0(measure, 0, 0, EmptyItemsLambda(5))
        }

        // A single child skips the loop, and its placeable is handed to l_2 with 5.
        if(measurables.size == 1) {
            val placeable = measurables[0].I(constraints)
            return t0_2.F0(
                measure,
                placeable.a_3, placeable.b,
                androidx.compose.foundation.layout.l_2(placeable, 5)
            )
        }

        var maxHeight = 0
        var maxWidth = 0
        // Maxima are tracked while mapping. For example, results with a_3 of 10 and 30 and b of 40
        // and 20 give 30 and 40.
        val placeables = measurables.map {
            val placeable = it.I(constraints)
            maxHeight = max(maxHeight, placeable.a_3)
            maxWidth = max(maxWidth, placeable.b)
            placeable
        }

        return t0_2.F0(measure, maxHeight, maxWidth, LayoutItemsLambda(placeables))
    }

}
