/*
 * Watches the list's first visible offset and scroll flag. For each new pair it launches a child
 * coroutine that moves fillTop. A Ref keeps the last job, so each new snapshot cancels the
 * previous move before the next begins.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectSeslListViewportMask(
    state: LazyListState,
    fillTop: Animatable<Float, AnimationVector1D>,
    scrollFrame: MutableIntState,
    currentFillSpec: State<AnimationSpec<Float>>,
) {
    // Null until the first snapshot arrives.
    val seslViewportLaunchRef = Ref.ObjectRef<Job?>()
    // snapshotFlow emits only when the pair changes, for example an offset going from -12 to -30.
    snapshotFlow { seslListViewportSnapshot(state) }.collect { (fill, scrolling) ->
        seslViewportLaunchRef.element?.cancel()
        // launch in the receiver scope keeps collect from waiting on animateTo.
        seslViewportLaunchRef.element = launch {
            seslListViewportFillTop(scrolling, fillTop, fill, scrollFrame, currentFillSpec)
        }
    }
}

/**
 * Returns the first visible item's offset and the scroll flag.
 */
private fun seslListViewportSnapshot(state: LazyListState): Pair<Float, Boolean> {
        // The fill starts at the top of the first visible item.
        val first = state.layoutInfo.visibleItemsInfo.firstOrNull()
        // NaN (an empty viewport) means no fill target, which makes the fill snap.
        return Pair(first?.offset?.toFloat() ?: Float.NaN, state.isScrollInProgress)
}
