/*
 * Compares each new config offset with the previous one to decide whether the group should be
 * shown. It launches a show or hide animation only when that decision flips, then records the
 * offset for the next call.
 */
package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.floating.FloatingScrollMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun observeScrollSteps(
    state: SeslGoToTopState,
    config: ComponentConfig,
    slop: ComponentBase2,
    previousOffsetPx: Ref.FloatRef,
    wasGroupShown: Ref.BooleanRef,
    animationScope: CoroutineScope
) {
    val previousV = previousOffsetPx.element
    // Only growth strictly greater than slop.value counts as scrolling down. With a previous
    // offset of 10f and slop of 5f, an offset of 12f gives 2f, which hides the group.
    val isScrollingDown = config.offsetPx - previousV > slop.value
    if (!isScrollingDown && wasGroupShown.element) {
        wasGroupShown.element = false
        // The animation is launched rather than awaited so the flow collector keeps receiving
        // offsets while it runs.
        animationScope.launch {
            animateToTarget(
                state,
                FloatingScrollMode.Disabled,
            )
        }
    } else if (isScrollingDown && !wasGroupShown.element) {
        wasGroupShown.element = true
        animationScope.launch {
            animateToTarget(
                state,
                FloatingScrollMode.Enabled,
            )
        }
    }
    // The offset is stored on every call, even when nothing animates, so the next difference is
    // measured from this emission.
    previousOffsetPx.element = config.offsetPx
}
