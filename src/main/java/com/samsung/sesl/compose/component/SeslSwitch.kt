package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The one UI switch. A null onCheckedChange leaves the toggling to a surrounding toggleable
 * (the switch only shows the state). Without colors the theme's switch colors are used.
 */
@Composable
fun SeslSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SeslSwitchColors? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val switchColors = if (colors == null) {
        SwitchDefaults.colors()
    } else {
        SwitchDefaults.colors(
            checkedThumbColor = colors.thumbColor(enabled = true, checked = true).value,
            uncheckedThumbColor = colors.thumbColor(enabled = true, checked = false).value,
            disabledCheckedThumbColor = colors.thumbColor(enabled = false, checked = true).value,
            disabledUncheckedThumbColor = colors.thumbColor(enabled = false, checked = false).value,
            checkedTrackColor = colors.trackColor(enabled = true, checked = true).value,
            uncheckedTrackColor = colors.trackColor(enabled = true, checked = false).value,
            disabledCheckedTrackColor = colors.trackColor(enabled = false, checked = true).value,
            disabledUncheckedTrackColor = colors.trackColor(enabled = false, checked = false).value,
        )
    }
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = switchColors,
        interactionSource = interactionSource,
    )
}
