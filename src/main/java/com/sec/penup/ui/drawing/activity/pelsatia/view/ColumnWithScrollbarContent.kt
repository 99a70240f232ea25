/*
 * Wraps the lambda content as a three-argument function: it forwards scope, l1.f_2(padding), the
 * composer and the low bits of dirty to content, or calls composerImpl.R when O returns false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.layout.c0_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.internal.e
import androidx.compose.runtime.k_2

/**
 * Column content that passes the given padding on to the wrapped composable lambda.
 */
class ColumnWithScrollbarContent(
    val content: e,
    val padding: Float,
) : (c0_2, k_2, Int) -> Unit {

    override fun invoke(
        scope: c0_2,
        composer: k_2,
        changed: Int,
    ) {
        var dirty = changed
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if ((composer as h0_2).f(scope)) 4 else 2)
        }
        val composerImpl = composer as h0_2
        // O's second argument is false only when dirty and 0x13 equals 0x12. For example, changed
        // 0x12 has 0x6 bits set, so it skips the f(scope) check and ends up false.
        if (composerImpl.O(dirty and 1, (dirty and 0x13) != 0x12)) {
            val paddingValues = l1.f_2(padding)
            content.invoke(scope, paddingValues, composer, dirty and 0xE)
        } else {
            composerImpl.R()
        }
    }
}
