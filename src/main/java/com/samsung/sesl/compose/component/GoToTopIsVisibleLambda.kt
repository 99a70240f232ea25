/*
 * Returns state.scrollInfo.isScrolled() on every call, so the answer always follows the current
 * scroll state.
 */
package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.scroll.ScrollState
import kotlin.jvm.internal.Lambda

internal class GoToTopIsVisibleLambda(private val state: ScrollState) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return state.scrollInfo.isScrolled()
    }
}
