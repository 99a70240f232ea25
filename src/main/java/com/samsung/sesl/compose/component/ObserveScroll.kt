/*
 * Watches the go-to-top state's config through a snapshot flow and hands each new value to
 * observeScrollSteps. The Ref holders created here carry the previous offset and the shown flag
 * from one emission to the next.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

private suspend fun observeScroll(node: SeslGoToTopState) {
    coroutineScope {
        val previousOffsetPx = Ref.FloatRef()
        val wasGroupShown = Ref.BooleanRef()
        // The group starts as shown, so an early emission can only hide it and never show it. The
        // previous offset starts at 0f.
        wasGroupShown.element = true
        val slop = node.slop
        // Collection runs until this scope is cancelled, and the show and hide animations are
        // launched as children of the same scope.
        snapshotFlow { node.config }.collect { config ->
            observeScrollSteps(
                state = node,
                config = config,
                slop = slop,
                previousOffsetPx = previousOffsetPx,
                wasGroupShown = wasGroupShown,
                animationScope = this@coroutineScope,
            )
        }
    }
}
