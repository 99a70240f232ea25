/*
 * Wraps composable content so that it is skipped when the flags allow it and the composer is
 * skipping.
 */
package com.samsung.sesl.compose.utils

import androidx.compose.runtime.Composer

class UptoLargeWrapper(
    private val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {
    public override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The content gets 0 as its flags, not the caller's i.
        content(composer, 0)
    }
}
