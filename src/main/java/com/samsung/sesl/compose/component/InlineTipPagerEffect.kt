package com.samsung.sesl.compose.component

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class InlineTipPagerEffect(
    state: PagerState?,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The pager state is not kept by this effect, so running it always fails.
        throw NullPointerException()
    }
}
