/*
 * Captures the arguments of one SeslOpenThemeRadioButton call and repeats that call whenever it is
 * invoked with a composer, so the radio button can be composed again with identical inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class RadioButtonContentRetry(private val selected: Boolean, private val onClick: Function0<Unit>?, private val modifier: Modifier, private val enabled: Boolean, private val interactionSource: MutableInteractionSource, private val changed: Int, private val defaultBits: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unchanged: Int) {
        // Bit 0 is set on the stored flags to force composition, and defaultBits is passed on
        // unchanged as the second flag word.
        SeslOpenThemeRadioButton(
            selected = selected,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            changed1 = defaultBits
        )
    }
}
