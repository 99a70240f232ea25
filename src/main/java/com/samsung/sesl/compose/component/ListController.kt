/*
 * Each emitted pair of scroll progress and scrolling flag replaces the job kept in the shared
 * ObjectRef. The previous job first gets a(null), then c0_2.y on scope produces a new one from the
 * mask block with the animatable and both states. Because the Ref is shared, every emit sees only
 * the job created by the one before it.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Cancels the running viewport mask job and launches a new one for each emitted value.
class ListController(
    @JvmField val job: Ref.ObjectRef<kotlinx.coroutines.d1_2?>,
    @JvmField val scope: kotlinx.coroutines.a0_2,
    @JvmField val animatable: Animatable<Float, AnimationVector1D>,
    @JvmField val visibleState: androidx.compose.runtime.MutableIntState,
    @JvmField val maskState: State<*>
) : FlowCollector<kotlin.Pair<Float, Boolean>> {
    override suspend fun emit(value: kotlin.Pair<Float, Boolean>) {
        val (scrollProgress, isScrolling) = value
        // This runs only when the Ref already holds a job; on the first emission it is null and
        // the call is skipped.
        job.element?.a(null)
        job.element = kotlinx.coroutines.c0_2.y(
            scope,
            null,
            null,
            `ListKt$seslListViewportMask$1$1$2$1`(
                isScrolling,
                animatable,
                scrollProgress,
                visibleState,
                maskState,
                null
            ),
            3
        )
    }
}
