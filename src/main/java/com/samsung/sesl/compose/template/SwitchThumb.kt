/*
 * Draws the thumb of a switch in one of two ways, chosen by the Boolean in
 * SeslTheme.LocalDisplayFlag: DrawThumbBackground sends a true flag to DrawThumbIcon and a false
 * one to DrawThumb. DrawThumb fills a circle with a color blended by checkedFraction between an
 * Alt and a primary thumb color, and wraps that circle in a seslRecoil layer. DrawThumbIcon
 * cross-fades two painters from SwitchResources over a recoil layer. It falls back to DrawThumb
 * when either painter is EmptyPainter.instance. SwitchTrack also imports the companion's size
 * helper and its two drawing modifiers.
 */
package com.samsung.sesl.compose.template

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.samsung.sesl.compose.component.SeslSwitchColors
import com.samsung.sesl.compose.component.SwitchDefaults
import com.samsung.sesl.compose.foundation.RecoilProperties
import com.samsung.sesl.compose.foundation.seslRecoil
import app.drawable.EmptyPainter
import app.provider.SeslTheme
import app.ui.motion.InitialSearchMotion

class SwitchThumb {
    companion object {
        /**
         * Thumb diameter in dp. DrawThumb adds ThumbPadding on each side, so the padded thumb
         * spans 2 + 16 + 2 = 20 dp.
         */
        @JvmField
        val ThumbSize = 16f

        @JvmField
        val ThumbPadding = 2f

        /**
         * CircleShape is a RoundedCornerShape, so it fits the declared type. It shapes both the
         * color fill and the recoil layer.
         */
        @JvmField
        val ThumbShape: RoundedCornerShape = CircleShape

        /** The painter's intrinsic size in dp, or [DpSize.Unspecified] when it has none. */
        internal fun intrinsicDpSize(density: Density, painter: Painter): DpSize {
            // A side that is zero, negative or unspecified (NaN fails the > 0 test) gives
            // DpSize.Unspecified, which callers replace with a default size. Example: a 48 x 48 px
            // painter at density 2 gives 24 x 24 dp.
            val size = painter.intrinsicSize
            return if (size.width > 0f && size.height > 0f) {
                with(density) { DpSize(size.width.toDp(), size.height.toDp()) }
            } else {
                DpSize.Unspecified
            }
        }

        /** Fills [shape] with [color] behind the content. */
        internal fun Modifier.shapeColor(color: Color, shape: Shape): Modifier = drawBehind {
            // The outline is rebuilt from the current draw size on every draw pass, so the fill
            // follows whatever size the earlier modifiers produced.
            drawOutline(shape.createOutline(size, layoutDirection, this), color)
        }

        /** Draws [painter] with alpha [fraction] and [painterAlt] with alpha [fractionAlt]. */
        internal fun Modifier.painterLerp(painter: Painter, fraction: Float, painterAlt: Painter, fractionAlt: Float): Modifier =
            drawBehind {
                // Both painters are drawn at the full draw size, with the alt painter on top.
                // Callers pass alphas that sum to 1, so at fraction 0.25 the main painter shows at
                // 0.25 and the alt painter at 0.75.
                drawPainter(painter, fraction)
                drawPainter(painterAlt, fractionAlt)
            }

        private fun DrawScope.drawPainter(painter: Painter, alpha: Float) {
            with(painter) { draw(size, alpha) }
        }
    }

    @Composable
    fun DrawThumbBackground(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        interactionSource: MutableInteractionSource,
        modifier: Modifier,
        checked: Boolean
    ) {
        // The cast throws if the composition local holds anything other than a Boolean.
        val displayFlag = SeslTheme.LocalDisplayFlag.current as Boolean
        if (displayFlag) {
            DrawThumbIcon(checkedFraction, colors, interactionSource, checked)
        } else {
            DrawThumb(checkedFraction, colors, interactionSource, modifier, checked)
        }
    }

    @Composable
    fun DrawThumb(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        interactionSource: MutableInteractionSource,
        modifier: Modifier,
        checked: Boolean
    ) {
        val uncheckedColor: Long = if (checked) colors.checkedThumb else colors.uncheckedThumb
        val newColor: Long = if (checked) colors.checkedThumbAlt else colors.uncheckedThumbAlt
        // The target color is the Alt color at checkedFraction 0, the primary color at 1 and their
        // midpoint at 0.5. animateColorAsState then animates toward each new target.
        val colorEffect = animateColorAsState(
            lerp(Color(newColor.toULong()), Color(uncheckedColor.toULong()), checkedFraction),
            label = ""
        )
        // Padding is applied before size, so the 16 dp circle sits inside a 20 dp box.
        val size = modifier.padding(ThumbPadding.dp).size(ThumbSize.dp)
        val recoilAnimation: RecoilProperties = InitialSearchMotion.createFadeSpec(InitialSearchMotion.INSTANCE, 0.8f, 0f, 8)
        val recoilPadding = SwitchDefaults.RecoilPadding.dp
        // The recoil layer uses the circle shape and gets the same SwitchDefaults.RecoilPadding on
        // all four sides. The fill added below goes on the returned modifier.
        val padding = size.seslRecoil(
            interactionSource,
            ThumbShape,
            recoilAnimation,
            Color.Unspecified,
            checked,
            PaddingValues(recoilPadding, recoilPadding, recoilPadding, recoilPadding)
        )
        Box(padding.shapeColor(colorEffect.value, ThumbShape))
    }

    @Composable
    fun DrawThumbIcon(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        interactionSource: MutableInteractionSource,
        checked: Boolean
    ) {
        val modifier = Modifier
        // Supplies the checked and unchecked thumb painters and their Alt forms.
        val switchImages = SwitchResources.rememberSwitchImages(currentComposer)
        val painter: Painter = if (checked) switchImages.checkedThumbIcon else switchImages.uncheckedThumbIcon
        val painterAlt: Painter = if (checked) switchImages.checkedThumbIconAlt else switchImages.uncheckedThumbIconAlt
        val emptyPainter = EmptyPainter.instance
        // The icons are drawn only when both painters are real. Otherwise the plain colored thumb
        // is drawn with a bare Modifier.
        if (painter != emptyPainter && painterAlt != emptyPainter) {
            val density = LocalDensity.current
            val width = ThumbSize.dp
            // A painter without an intrinsic size counts as ThumbSize square
            val iconSize = intrinsicDpSize(density, painter).takeIf { it != DpSize.Unspecified } ?: DpSize(width, width)
            val iconAltSize = intrinsicDpSize(density, painterAlt).takeIf { it != DpSize.Unspecified } ?: DpSize(width, width)
            // The icon area is at least ThumbSize on each side and grows to fit the larger icon.
            // For example, a 24 x 20 dp painter and a 16 x 16 default give a 24 x 20 dp area.
            val maxWidth = max(max(width, iconSize.width), iconAltSize.width)
            val height = max(max(width, iconSize.height), iconAltSize.height)
            // Because checkedFraction is a key, the draw modifier is rebuilt each time the
            // fraction changes, which keeps both alphas current.
            val thumbIcons = remember(painter, painterAlt, checkedFraction) {
                Modifier.painterLerp(painter, checkedFraction, painterAlt, 1 - checkedFraction)
            }

            // Box holding the recoil layer and the icon layer
            Box(modifier, contentAlignment = Alignment.Center) {
                val size = modifier.size(width)
                val recoilAnimation: RecoilProperties =
                    InitialSearchMotion.createFadeSpec(InitialSearchMotion.INSTANCE, 1.0f, 0f, 8)
                val recoilPadding = SwitchDefaults.RecoilPadding.dp
                // This matches the recoil setup in DrawThumb except for the first fade-spec
                // argument, and it passes Color.Transparent and false where DrawThumb passes
                // Color.Unspecified and checked.
                val padding = size.seslRecoil(
                    interactionSource,
                    ThumbShape,
                    recoilAnimation,
                    Color.Transparent,
                    false,
                    PaddingValues(recoilPadding, recoilPadding, recoilPadding, recoilPadding)
                )
                // Children of a Box draw in order, so the centered icons paint over the centered
                // recoil layer.
                Box(padding)
                Box(modifier.size(maxWidth, height).then(thumbIcons))
            }
        } else {
            DrawThumb(checkedFraction, colors, interactionSource, modifier, checked)
        }
    }
}
