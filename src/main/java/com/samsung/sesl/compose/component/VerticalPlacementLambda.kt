/*
 * Places the given placeables in a column, centring each one horizontally, and starts from
 * whatever acc already holds, because it is never reset here.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class VerticalPlacementLambda(
    private val buttonPlacables: List<Placeable>,
    private val layoutSize: Long,
    private val acc: Ref.IntRef,
    private val interval: Float
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Top to bottom, each centred in the layout width (high 32 bits of layoutSize)
        for (placeable in buttonPlacables) {
            with(scope) { placeable.placeRelative(((layoutSize shr 32).toInt() - placeable.width) / 2, acc.element) }
            // Each step adds the placeable's height plus the truncated interval; for example,
            // heights 40 and 60 with interval 8.7, starting from 0, give y = 0 and y = 48.
            acc.element = acc.element + placeable.height + interval.toInt()
        }
    }
}
