package com.samsung.sesl.compose.foundation.scroll

import androidx.compose.foundation.gestures.m2
import androidx.compose.foundation.p1_2

/**
 * Every m2 member forwards to scrollState; subclasses add only fraction and goToTop.
 */
abstract class SeslScrollableState(
    val scrollState: p1_2
) : m2 by scrollState {
    abstract fun scrollFraction(): Float

    abstract suspend fun goToTop(dispatchAnimation: com.samsung.sesl.compose.component.DispatchFunction)
}
