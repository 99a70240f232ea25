package com.samsung.sesl.compose.template

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Consumes every pointer change in the initial pass, for as long as the scope is active.
internal suspend fun AwaitPointerEventScope.cardPagerPointerLoop() {
    while (true) {
        // Consuming in the Initial pass means child handlers only see these changes already
        // consumed.
        awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
    }
}
