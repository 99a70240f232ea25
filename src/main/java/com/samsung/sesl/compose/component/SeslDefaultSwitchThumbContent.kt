package com.samsung.sesl.compose.component

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Thumb for the One UI switch.
 *
 * This draws the movable thumb circle that sits on top of the track.
 * - It changes color depending on whether the switch is checked, disabled, etc.
 * - It shows visual feedback when the user taps or holds the switch.
 *
 * @param fraction Progress of switch on/off animation (0f = off, 1f = on).
 * @param switchColors One UI–specific color definitions for thumb and track.
 * @param interactionSource State tracker for user interactions (press/hover).
 * @param enabled Whether the switch is interactive.
 */
@Composable
internal fun SeslDefaultSwitchThumb(
    fraction: Float,
    switchColors: SeslSwitchColors,
    interactionSource: InteractionSource,
    modifier: Modifier,
    enabled: Boolean
) {
    // The color counts as checked as soon as fraction leaves 0f, not at the midpoint, so it flips
    // on the first frame of the animation. Modifier order matters: the ripple attaches to the
    // enlarged touch area, and padding comes after it so the thumb is smaller than that area. Zero
    // elevations keep the fill exactly the given color.
    Surface(
        shape = CircleShape,
        color = switchColors.thumbColor(enabled = enabled, checked = fraction > 0f).value,
        shadowElevation = 0.dp,
        tonalElevation = 0.dp,
        modifier = modifier
            .minimumInteractiveComponentSize()
            .then(SwitchImpl.ThumbShapeModifier)
            .indication(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = SwitchTokens.HandleWidth)
            )
            .padding(SeslSwitchTokens.ThumbPadding)
            .size(SwitchImpl.ThumbDiameter)
    ) { }
}
