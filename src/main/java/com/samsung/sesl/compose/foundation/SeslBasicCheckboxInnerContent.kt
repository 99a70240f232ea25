/*
 * Stores the arguments of SeslBasicCheckboxInner, which takes a ToggleableState and a plain
 * onClick rather than a Boolean and a change callback. It replays that call whenever this function
 * object is invoked with a Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp

internal class SeslBasicCheckboxInnerContent(
    private val checkboxColor: CheckboxColors,
    private val state: ToggleableState,
    private val onClick: () -> Unit,
    private val indication: Indication?,
    private val checkboxSize: Dp,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments are passed by position, so they follow SeslBasicCheckboxInner's parameter
        // order, with indication before checkboxSize. The incoming flags are dropped in favour of
        // the captured changed value with bit 0 forced on.
        SeslBasicCheckboxInner(
            checkboxColor,
            state,
            onClick,
            indication,
            checkboxSize,
            modifier,
            enabled,
            interactionSource,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags
        )
    }
}
