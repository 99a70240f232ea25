/*
 * Keeps a padding in snapshot state and answers every PaddingValues query from its current value,
 * which starts at zero on all sides. Assigning a new PaddingValues to paddingState.value changes
 * later results, and Compose tracks callers in composition or layout as readers of that state.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class MutablePaddingValues : PaddingValues {
    val paddingState = mutableStateOf(PaddingValues(0f.dp, 0f.dp, 0f.dp, 0f.dp))

    override fun calculateBottomPadding(): Dp =
        paddingState.value.calculateBottomPadding()

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        paddingState.value.calculateLeftPadding(layoutDirection)

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        paddingState.value.calculateRightPadding(layoutDirection)

    override fun calculateTopPadding(): Dp =
        paddingState.value.calculateTopPadding()
}
