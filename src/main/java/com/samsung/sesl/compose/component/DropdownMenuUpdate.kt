/*
 * Captures one SeslSpinnerDropdownMenu call (expanded state, dismiss callback, modifier, column
 * content and changed flags) and replays it with the composer it receives when invoked. The
 * captured flags get their low bit set by `or 1` and go through updateChangedFlags before reaching
 * the menu.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class DropdownMenuUpdate(
    private val expanded: Boolean,
    private val onDismissRequest: () -> Unit,
    private val modifier: Modifier,
    private val content: Function3<ColumnScope, Composer?, Int, Unit>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(`$composer`: Composer?, `$force`: Int) =
                SeslSpinnerDropdownMenu(expanded, onDismissRequest, modifier, content, `$composer`, updateChangedFlags(changed or 1))
}
