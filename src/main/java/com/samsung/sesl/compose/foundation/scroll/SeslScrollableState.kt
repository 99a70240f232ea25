package com.samsung.sesl.compose.foundation.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Every ScrollableState member forwards to scrollState; subclasses add only fraction and goToTop.
 */
abstract class SeslScrollableState(
    val scrollState: ScrollState
) : ScrollableState by scrollState {
    abstract fun scrollFraction(): Float

    abstract suspend fun goToTop(dispatchAnimation: (Any?) -> Any?)
}
