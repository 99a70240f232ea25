/*
 * Adds mouse tooltip handling to a pointer input scope by running handleMouseGesture for each
 * gesture in turn.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun CoroutineScope.pointerInputMouse(
    pointerInputScope: PointerInputScope,
    snackbarState: TooltipState
) {
    pointerInputScope.awaitEachGesture {
        // Passes the outer CoroutineScope, because launching watchLongPress needs a scope outside
        // the gesture block.
        handleMouseGesture(this@pointerInputMouse, snackbarState)
    }
}
