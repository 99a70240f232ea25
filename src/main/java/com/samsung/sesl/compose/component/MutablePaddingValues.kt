package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.w1_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.unit.LayoutDirection

class MutablePaddingValues : PaddingValues {
    /**
     * All four sides start at zero and are read through this single state, so assigning a new
     * value replaces every side at once.
     */
    val paddingState = q_2.H(w1_2(0f, 0f, 0f, 0f))

    override fun a(): Float =
        paddingState.value.a()

    override fun b(layoutDirection: LayoutDirection): Float =
        paddingState.value.b(layoutDirection)

    override fun c(layoutDirection: LayoutDirection): Float =
        paddingState.value.c(layoutDirection)

    override fun d(): Float =
        paddingState.value.d()
}
