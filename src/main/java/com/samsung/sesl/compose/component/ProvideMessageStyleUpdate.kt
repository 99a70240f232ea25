/*
 * Acts as a restart block that calls ProvideMessageStyle again with the stored content; the
 * changed value is derived once at construction, and recomposeFlags plays no part.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ProvideMessageStyleUpdate(
    private val content: Function2<Composer, Int, Unit>,
    changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Setting the low bit before conversion turns 0 into 1 or 4 into 5; every later invoke reuses
     * this single result.
     */
    private val changed: Int = updateChangedFlags(changedFlags or 1)
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        ProvideMessageStyle(content, composer, changed)
    }
}
