/*
 * Acts as a restart block that calls the SeslSuggestionSnackbar overload taking snackbar data, an
 * action callback and a modifier, reusing the stored flags instead of recomposeFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class SeslSuggestionSnackbarUpdate(
    private val snackbarData: SnackbarData,
    private val onAction: () -> Unit, private val modifier: Modifier,
    changedFlags: Int, defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The changed flags get the low bit set before conversion (0 becomes 1) and are computed once
     * per instance.
     */
    private val changed = updateChangedFlags(changedFlags or 1)
    private val default = defaultFlags
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        SeslSuggestionSnackbar(snackbarData, onAction, modifier, composer, changed, default)
    }
}
