package com.samsung.sesl.compose.component

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/** Follows the pointer of [down] until it is lifted, a change is consumed (also in [PointerEventPass.Final]) or it moves farther than [slop]. */
internal suspend fun AwaitPointerEventScope.awaitLongPressBlock(down: PointerInputChange, slop: Float) {
    var e = awaitPointerEvent()
    while (true) {
        val change = e.changes.firstOrNull { it.id == down.id } ?: break
        if (!change.pressed) break
        if (e.changes.any { it.isConsumed }) break
        // Distance is measured from the down position, so slow drift adds up.
        if ((change.position - down.position).getDistance() > slop) break
        // Waits on the same event in the Final pass, so a change consumed by another handler
        // during Main also ends the loop.
        val f = awaitPointerEvent(PointerEventPass.Final)
        if (f.changes.any { it.isConsumed }) break
        e = awaitPointerEvent()
    }
}
