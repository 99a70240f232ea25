package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable

// Thumb slot of SeslSwitch: draws the thumb for the current switch fraction.
internal fun seslSwitchThumbContent(
    colors: SeslSwitchColors,
    interactionSource: MutableInteractionSource,
    enabled: Boolean
): @Composable (Float) -> Unit = @Composable { fraction ->
    SeslSwitchDefaults.Thumb(fraction, colors, interactionSource, enabled = enabled)
}
