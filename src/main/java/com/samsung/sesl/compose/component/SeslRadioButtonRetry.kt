/*
 * Keeps the arguments of a SeslRadioButton call and replays the call with them each time it is
 * invoked with a composer, so the button can recompose from this object alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class SeslRadioButtonRetry(private val selected: Boolean, private val onClick: Function0<Unit>?, private val modifier: Modifier, private val enabled: Boolean, private val interactionSource: MutableInteractionSource, private val changed: Int, private val defaultBits: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unchanged: Int) {
        // The stored flags get bit 0 set to force a rerun and pass through updateChangedFlags,
        // while defaultBits goes along unchanged.
        SeslRadioButton(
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
