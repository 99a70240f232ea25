/*
 * Captures the parameters and flag words of one open-theme checkbox call; invoking it calls
 * SeslOpenThemeCheckbox again with them and the given composer, and ignores the changed value it
 * receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class OpenThemeCheckboxContent(
    private val checked: Boolean,
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val modifier: Modifier?,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource?,
    private val changedBits: Int,
    private val defaultBits: Int
) : (Composer?, Int) -> Unit {

    // Restarts the open-theme checkbox with the captured arguments.
    override fun invoke(composer: Composer?, changed: Int) {
        // Or-ing 1 into changedBits always sets the lowest bit before updateChangedFlags, so
        // changedBits 6 becomes 7; defaultBits is passed through unchanged.
        CheckboxKt.SeslOpenThemeCheckbox(
            checked, onCheckedChange, modifier, enabled, interactionSource, composer,
            updateChangedFlags(changedBits or 1), defaultBits
        )
    }
}
