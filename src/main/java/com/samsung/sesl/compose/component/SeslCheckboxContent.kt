/*
 * Captures the parameters and flag words of one checkbox call; invoking it passes them, with the
 * given composer, back to SeslCheckbox and disregards the changed value it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class SeslCheckboxContent(
    private val checked: Boolean,
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val modifier: Modifier?,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource?,
    private val changedBits: Int,
    private val defaultBits: Int
) : (Composer?, Int) -> Unit {

    // Restarts the checkbox with the captured arguments.
    override fun invoke(composer: Composer?, changed: Int) {
        // Or-ing 1 into changedBits sets its lowest bit whatever it held, so 0 becomes 1 and 5
        // stays 5, before updateChangedFlags runs; defaultBits is forwarded unchanged.
        CheckboxKt.SeslCheckbox(
            checked, onCheckedChange, modifier, enabled, interactionSource, composer,
            updateChangedFlags(changedBits or 1), defaultBits
        )
    }
}
