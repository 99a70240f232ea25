package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.r2_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Per-dot pointer handler: marks the dot activated after the first pointer wait and clears it
 * after the wait on the Main pass, unless another dot took over meanwhile.
 */
internal suspend fun activateDotOnPress(
    pointerScope: AwaitPointerEventScope,
    iteration: Int,
    activatedIndex: MutableState<Int?>,
) {
    r2_2.b(pointerScope)
    activatedIndex.value = iteration
    r2_2.j(pointerScope, PointerEventPass.Main)
    // Clear only if this dot still holds the index; another dot pressed during the wait has
    // overwritten it and must stay activated.
    if (activatedIndex.value == iteration) activatedIndex.value = null
}
