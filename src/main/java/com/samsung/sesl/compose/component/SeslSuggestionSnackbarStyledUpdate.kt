/*
 * Acts as a restart block that calls SeslSuggestionSnackbar again with the optional action, the
 * message, the text style holder and the modifier it captured, together with changed and default
 * flags fixed when it was built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class SeslSuggestionSnackbarStyledUpdate(
    private val action: Function2<Composer, Int, Unit>?,
    private val message: Function2<Composer, Int, Unit>,
    private val style: TextStyleHolder,
    private val modifier: Modifier,
    changedFlags: Int,
    defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The low bit is set first (4 becomes 5), and the value is computed once, so each replay
     * passes identical flags whatever recomposeFlags holds.
     */
    private val changed: Int = updateChangedFlags(changedFlags or 1)
    private val default: Int = defaultFlags
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        SeslSuggestionSnackbar(
            action, message, style, modifier, composer,
            changed, default,
        )
    }
}
