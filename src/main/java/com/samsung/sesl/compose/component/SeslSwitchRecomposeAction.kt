package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Overload of [SeslSwitch] that takes Material 3 [SwitchColors] and maps their thumb and
 * track colors to [SeslSwitchColors].
 *
 * This function:
 * - Delegates all other parameters directly to the main [SeslSwitch] composable.
 * - Remembers a new interaction source if none is given.
 *
 * @param checked Whether the switch is currently in the "on" state.
 * @param onCheckedChange Callback invoked when the user toggles the switch.
 * @param colors Colors used for thumb and track in different states.
 * @param modifier Modifier for layout and behavior adjustments.
 * @param enabled Whether the switch is enabled (default: `true`).
 * @param interactionSource Source of [androidx.compose.foundation.interaction.Interaction]s (optional).
 */
@Composable
fun SeslSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    colors: SwitchColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // These positional arguments must follow the SeslSwitchColors constructor order: the four
    // thumb colors, then the four track colors, each as checked, unchecked, disabled checked,
    // disabled unchecked. Reordering them would silently swap colors. Border and icon colors from
    // SwitchColors are not carried over.
    SeslSwitch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SeslSwitchColors(
            colors.checkedThumbColor,
            colors.uncheckedThumbColor,
            colors.disabledCheckedThumbColor,
            colors.disabledUncheckedThumbColor,
            colors.checkedTrackColor,
            colors.uncheckedTrackColor,
            colors.disabledCheckedTrackColor,
            colors.disabledUncheckedTrackColor
        ),
        interactionSource = interactionSource
    )
}
