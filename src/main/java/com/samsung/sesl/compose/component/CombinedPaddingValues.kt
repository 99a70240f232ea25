/*
 * Adds two paddings side by side as one PaddingValues: each side is the first padding's value plus
 * the second state's current value. Both parts are read again on every call, so replacing either
 * held value changes every later result.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class CombinedPaddingValues(
    val firstPadding: MutablePaddingValues,
    val secondPadding: MutableState<PaddingValues>
) : PaddingValues {
    override fun calculateBottomPadding(): Dp =
        firstPadding.calculateBottomPadding() + secondPadding.value.calculateBottomPadding()

    /**
     * Both parts get the same layoutDirection. For example, with a start of 8.dp and a start of
     * 4.dp in left-to-right layout, the left padding is 12.dp.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        firstPadding.calculateLeftPadding(layoutDirection) + secondPadding.value.calculateLeftPadding(layoutDirection)

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        firstPadding.calculateRightPadding(layoutDirection) + secondPadding.value.calculateRightPadding(layoutDirection)

    override fun calculateTopPadding(): Dp =
        firstPadding.calculateTopPadding() + secondPadding.value.calculateTopPadding()
}
