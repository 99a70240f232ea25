package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class HorizontalPlacementLambda(
    private val placeables: List<Placeable>,
    private val acc: Ref.IntRef,
    private val layoutSize: Long
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Left to right, each centred in the layout height (low 32 bits of layoutSize)
        acc.element = 0
        placeables.forEach { placeable ->
            with(scope) { placeable.placeRelative(acc.element, ((0xFFFFFFFFL and layoutSize).toInt() - placeable.height) / 2) }
            // acc starts from 0 on each placement pass.
            acc.element += placeable.width
        }
    }
}
