package com.samsung.sesl.compose.component

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Track for the One UI switch when an open theme is applied.
 *
 * This draws the background behind the thumb — it shows the on/off track.
 * - Changes color based on whether the switch is enabled or checked.
 * - Uses the One UI track shape.
 *
 * @param fraction Progress of switch on/off animation (0f = off, 1f = on).
 * @param switchColors One UI–specific color definitions for thumb and track.
 * @param enabled Whether the switch is interactive.
 */
@Composable
internal fun SeslOpenThemeSwitchTrack(
    fraction: Float,
    switchColors: SeslSwitchColors,
    modifier: Modifier,
    enabled: Boolean,
) {
    // Checked is true for any fraction above 0f, so the track takes the checked color on the first
    // animation frame and keeps it until fraction returns to exactly 0f.
    Surface(
        modifier = modifier,
        shape = JumpingSwitchTrackShape,
        color = switchColors.trackColor(enabled =  enabled, checked =  fraction >0f ).value
    ) { }
}
