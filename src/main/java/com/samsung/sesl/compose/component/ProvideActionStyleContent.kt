/*
 * Wraps a composable block and runs it with a changed value of 0, unless the caller's flags and
 * the composer's state allow it to skip.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal class ProvideActionStyleContent(
    private val content: Function2<Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // It skips only when changed and 11 is exactly 2 and the composer is skipping; for
        // example, changed 3 masks to 3, so the content runs.
        if ((changed and 11) != 2 || !composer.skipping) {
            content.invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
