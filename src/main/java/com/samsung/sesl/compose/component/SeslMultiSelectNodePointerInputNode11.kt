/*
 * Waits in a pointer-input scope for the first pointer down, then asks SeslComposables2 whether
 * that same press turns into a long press.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal class SeslMultiSelectNodePointerInputNode11(
    private val edgeSize: Float,
    private val speed: Float,
) {
    suspend operator fun invoke(scope: AwaitPointerEventScope) {
        val click = scope.awaitFirstDown()
        // The down change is passed on so the long-press check follows that pointer. A false
        // result ends the call.
        val isLongPress = SeslComposables2.awaitLongPressResult(scope, click)
        if (isLongPress) {
            throw NullPointerException()
        }
    }
}
