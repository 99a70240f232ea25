/*
 * Draws the track of a switch, choosing by the Boolean in SeslTheme.LocalDisplayFlag between the
 * painter-based DrawTrackIcon and the colored DrawTrackBackground. DrawTrackBackground fills the
 * pill-shaped TrackShape with a color picked from checkedFraction and animates that color.
 * DrawTrackIcon cross-fades the track painters with SwitchThumb's painterLerp and sizes the track
 * to its largest icon. It adds side margins when the widest thumb icon is too large for the track,
 * and it falls back to DrawTrackBackground when either track painter is empty.
 */
package com.samsung.sesl.compose.template

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.samsung.sesl.compose.component.SeslSwitchColors
import com.samsung.sesl.compose.component.SwitchDefaults
import com.samsung.sesl.compose.template.SwitchThumb.Companion.intrinsicDpSize
import com.samsung.sesl.compose.template.SwitchThumb.Companion.painterLerp
import com.samsung.sesl.compose.template.SwitchThumb.Companion.shapeColor
import app.drawable.EmptyPainter
import app.provider.SeslTheme

class SwitchTrack {
    companion object {
        @JvmField
        val TrackShape: RoundedCornerShape = run {
            // Same corner size of 50 on all four corners
            val trackCornerSize = CornerSize(50)
            // CornerSize with an Int argument is a percentage, so 50 turns each end into a half
            // circle whatever the track size.
            RoundedCornerShape(trackCornerSize, trackCornerSize, trackCornerSize, trackCornerSize)
        }
    }

    @Composable
    fun DrawTrack(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        modifier: Modifier,
        checked: Boolean
    ) {
        // The cast throws if the composition local is not a Boolean.
        val displayFlag = SeslTheme.LocalDisplayFlag.current as Boolean
        if (displayFlag) {
            DrawTrackIcon(checkedFraction, colors, checked)
        } else {
            DrawTrackBackground(checkedFraction, colors, modifier, checked)
        }
    }

    @Composable
    fun DrawTrackBackground(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        modifier: Modifier,
        checked: Boolean
    ) {
        // bakgrund interpolation
        val uncheckedColor: Long = if (checked) colors.checkedTrack else colors.uncheckedTrack
        // bakgrund interpolation alt
        val newColor: Long = if (checked) colors.checkedTrackAlt else colors.uncheckedTrackAlt

        // A fraction of 0 yields the Alt color, 1 yields the primary color and 0.5 yields their
        // midpoint.
        val interpolatedColor = lerp(Color(newColor.toULong()), Color(uncheckedColor.toULong()), checkedFraction)

        // Select background color based on conditions
        val colorEffect = animateColorAsState(
            when {
                // If checked, always use checkedFraction to interpolate
                checked -> interpolatedColor
                // If not checked and less than half way, use the alternate color
                checkedFraction < 0.5f -> Color(newColor.toULong())
                else -> Color(uncheckedColor.toULong())
            },
            label = ""
        )

        // The track is TrackWidth wide and SwitchDefaults.ThumbSize tall.
        Box(
            modifier.size(SwitchDefaults.TrackWidth.dp, SwitchDefaults.ThumbSize.dp)
                .shapeColor(colorEffect.value, TrackShape)
        )
    }

    @Composable
    fun DrawTrackIcon(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        checked: Boolean
    ) {
        val modifier = Modifier
        val switchImages = SwitchResources.rememberSwitchImages(currentComposer)
        val trackIcon = if (checked) switchImages.checkedIcon else switchImages.uncheckedIcon
        val trackIconAlt = if (checked) switchImages.checkedIconAlt else switchImages.uncheckedIconAlt

        // Load thumb icons
        val thumbIcon = if (checked) switchImages.checkedThumbIcon else switchImages.uncheckedThumbIcon
        val thumbIconAlt = if (checked) switchImages.checkedThumbIconAlt else switchImages.uncheckedThumbIconAlt
        // Only the track painters are checked against EmptyPainter. The thumb painters are used
        // only for sizing below.
        if (trackIcon == EmptyPainter.instance || trackIconAlt == EmptyPainter.instance) {
            DrawTrackBackground(checkedFraction, colors, modifier, checked)
        } else {
            // Keyed on checkedFraction, so the cross-fade modifier is rebuilt with fresh alphas
            // each time the fraction changes.
            val trackIconLerp = remember(trackIcon, trackIconAlt, checkedFraction) {
                Modifier.painterLerp(trackIcon, checkedFraction, trackIconAlt, 1 - checkedFraction)
            }
            val current = LocalDensity.current

            // Thumb and track icon sizes; an icon without an intrinsic size counts as the default size
            val thumbDefault = DpSize(SwitchThumb.ThumbSize.dp, SwitchThumb.ThumbSize.dp)
            val trackDefault = DpSize(SwitchDefaults.TrackWidth.dp, SwitchDefaults.ThumbSize.dp)
            val finalThumbIconSize = intrinsicDpSize(current, thumbIcon).takeIf { it != DpSize.Unspecified } ?: thumbDefault
            val finalThumbIconAltSize = intrinsicDpSize(current, thumbIconAlt).takeIf { it != DpSize.Unspecified } ?: thumbDefault
            val finalTrackIconSize = intrinsicDpSize(current, trackIcon).takeIf { it != DpSize.Unspecified } ?: trackDefault
            val finalTrackIconAltSize = intrinsicDpSize(current, trackIconAlt).takeIf { it != DpSize.Unspecified } ?: trackDefault

            // Widest of the thumb icons, widest of the track icons
            val thumbIconWidth = max(max(SwitchThumb.ThumbSize.dp, finalThumbIconSize.width), finalThumbIconAltSize.width)
            // Both widths start from their defaults, so trackWidth is never below TrackWidth and
            // thumbIconWidth is never below SwitchThumb.ThumbSize.
            val trackWidth = max(max(SwitchDefaults.TrackWidth.dp, finalTrackIconSize.width), finalTrackIconAltSize.width)

            // Horizontal track margin when the thumb is wider than 0.625 of the track width
            val thumbWidthValue = thumbIconWidth.value
            val trackWidthValue = trackWidth.value
            // The margin is half the excess of the thumb width over 0.625 of the track width,
            // rounded up to a whole pixel. Example: a 27 dp thumb on a 40 dp track at density 1.5
            // gives an excess of 27 - 25 = 2 dp, which is 3 px. Halved that is 1.5 px, rounded up
            // to 2 px, or about 1.33 dp per side.
            val scaledTrackIconSize: Float = if (thumbWidthValue / trackWidthValue <= 0.625f) {
                0f
            } else {
                with(current) {
                    Math.ceil(((thumbWidthValue - 0.625f * trackWidthValue).dp.toPx() / 2).toDouble()).toFloat().toDp().value
                }
            }

            // Tallest of the track icons
            val adjustedTrackHeight = max(max(SwitchDefaults.ThumbSize.dp, finalTrackIconSize.height), finalTrackIconAltSize.height)

            // Padding is applied before size, so the margins sit outside the icon area and the
            // whole track is trackWidth plus twice the margin wide.
            Box(
                modifier.padding(horizontal = scaledTrackIconSize.dp)
                    .size(trackWidth, adjustedTrackHeight)
                    .then(trackIconLerp)
            )
        }
    }
}
