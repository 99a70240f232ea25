package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

// Track slot of SeslSwitch: draws the track for the current switch fraction.
internal fun seslSwitchTrackContent(
    colors: SeslSwitchColors,
    enabled: Boolean
): @Composable (Float) -> Unit = @Composable { fraction ->
    SeslSwitchDefaults.Track(fraction, colors, enabled = enabled)
}
