/*
 * Measure policy for a switch made of a thumb child and a track child, both found by layoutId. It
 * measures both children with the incoming constraints and writes the thumb's maximum offset into
 * thumbOffsetState. The layout takes the track's width and the taller child's height. Placement is
 * handed to a0_2 together with both placeables, the animation state and the offset state.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints

internal class SeslSwitchMeasurePolicy(
    val thumbOffsetState: MutableIntState,
    animationSpec: androidx.compose.animation.core.j
) : MeasurePolicy {

    val animationSpec: State<*> = animationSpec

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // first throws NoSuchElementException if no child has the THUMB id; the TRACK lookup below
        // behaves the same way.
        val thumbMeasurable = measurables.first { measurable -> measurable.layoutId == SwitchComponents.THUMB }
        val thumbPlaceable = thumbMeasurable.measure(constraints)

        val trackMeasurable = measurables.first { measurable -> measurable.layoutId == SwitchComponents.TRACK }
        val trackPlaceable = trackMeasurable.measure(constraints)

        // Calculate the maximum thumb offset based on the track width and thumb width
        val maxOffset = trackPlaceable.width - thumbPlaceable.width

        // For a 52 px track and a 22 px thumb the state becomes 30, and a thumb wider than the
        // track makes it negative. This write happens on every measure pass.
        thumbOffsetState.intValue = maxOffset

        val height = Math.max(trackPlaceable.height, thumbPlaceable.height)

        return layout(
            trackPlaceable.width,
            height,
            placementBlock = androidx.compose.foundation.layout.a0_2(height, 1, trackPlaceable, thumbPlaceable, animationSpec, thumbOffsetState)
        )
    }
}
