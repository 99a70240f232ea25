/*
 * Captures every argument of SeslBasicCheckbox so the call can be run again later through the
 * (Composer, Int) function interface with the same inputs. The file-level suppression is what lets
 * it call updateChangedFlags, which the Compose runtime does not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class SeslBasicCheckboxContent(
    private val checkboxColor: CheckboxColors,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val checkBoxSize: Dp,
    private val indication: Indication?,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument is ignored. The stored changed value is passed on with its lowest bit
        // set, and defaultFlags goes through unchanged.
        SeslBasicCheckbox(
            checkboxColor,
            checked,
            onCheckedChange,
            checkBoxSize,
            indication,
            modifier,
            enabled,
            interactionSource,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags
        )
    }
}
