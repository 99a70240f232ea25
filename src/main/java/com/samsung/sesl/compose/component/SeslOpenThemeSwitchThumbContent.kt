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
 * Thumb for the One UI switch when an open theme is applied.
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
internal fun SeslOpenThemeSwitchThumb(
    fraction: Float,
    switchColors: SeslSwitchColors,
    interactionSource: InteractionSource,
    modifier: Modifier,
    enabled: Boolean,
) {
    // The thumb uses checked colors for any fraction above 0f, so its color switches when the
    // animation starts rather than halfway. The modifier order is significant: the minimum touch
    // size comes first, and the unbounded ripple covers that area. Padding and size are applied
    // last and shrink only the drawn circle. There is no shadow or tonal tint.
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
            .size(SwitchImpl.ThumbDiameter) ) { }
}
