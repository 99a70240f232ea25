/*
 * Acts as a restart block that calls ProvideActionStyle again with the stored content and a
 * changed value fixed when the block was built; the recomposeFlags argument is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ProvideActionStyleUpdate(
    private val content: Function2<Composer, Int, Unit>,
    changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The low bit is set before conversion (changedFlags 6 becomes 7), and the result is computed
     * once, so every invoke passes the same value.
     */
    private val changed: Int = updateChangedFlags(changedFlags or 1)
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        ProvideActionStyle(content, composer, changed)
    }
}
