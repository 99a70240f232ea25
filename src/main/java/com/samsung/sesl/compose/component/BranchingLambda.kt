/*
 * Implements one function object whose behavior is chosen by kind, with first and second as
 * captured values and p1 as the call argument. The branches cover five jobs. They snap
 * back-gesture progress into an animatable, or store the insets left after excluding consumed
 * ones. They build a draw cache that clips content to the area outside a shadow shape, set a
 * layer's alpha and vertical translation, or draw a scrim rectangle. Only the shadow branch
 * returns a draw result; every other branch returns Unit.
 */
package com.samsung.sesl.compose.component

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.MutableWindowInsets
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import com.samsung.sesl.compose.foundation.shape.SeslShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalLayoutApi::class)
internal class BranchingLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // kind fixes the runtime types that first, second and p1 must have; pairing the wrong
        // values with a kind fails at the cast with ClassCastException.
        when (this.kind) {
            0 -> {
                val scope = first as CoroutineScope
                val animatable = second as Animatable<Float, AnimationVector1D>
                val backEvent = p1 as BackEventCompat

                // snapTo suspends, so it runs in a coroutine on the given scope; the branch
                // returns without waiting for it.
                scope.launch {
                    animatable.snapTo(backEvent.progress)
                }
            }

            1 -> {
                val remainingInsets = first as MutableWindowInsets
                val insets = second as WindowInsets
                val consumedWindowInsets = p1 as WindowInsets

                // The result is the given insets minus the consumed ones, written into the mutable
                // insets for later readers.
                remainingInsets.insets = insets.exclude(consumedWindowInsets)
            }

            2 -> {
                val preview = first as () -> SeslShadowProperties
                val shadowShape = second as SeslShape
                val cacheScope = p1 as CacheDrawScope

                val shadowProperties = preview()
                // The larger extent of the two shadow layers sets how far the clip area reaches
                // beyond the component on every side.
                val extent = Math.max(
                    SeslComposables.calculateShadowExtent(shadowProperties.primary, cacheScope),
                    SeslComposables.calculateShadowExtent(shadowProperties.secondary, cacheScope)
                )
                val width = cacheScope.size.width
                // The extent is added on both sides. Example: a 100 x 40 component with extent 8
                // gives 116 x 56 bounds.
                val grow = 2 * extent
                val height = cacheScope.size.height + grow
                val bounds = Size(width + grow, height)

                val outline = shadowShape.createOutline(
                    cacheScope.size,
                    cacheScope.layoutDirection,
                    cacheScope
                )

                val path = Path()
                path.addOutline(outline)
                // The outline is built at component size, so it is shifted by the extent to sit
                // centered inside the enlarged bounds.
                path.translate(Offset(extent, extent))

                val boundsPath = Path()
                boundsPath.moveTo(0.0f, 0.0f)
                boundsPath.lineTo(bounds.width, 0.0f)
                boundsPath.lineTo(bounds.width, bounds.height)
                boundsPath.lineTo(0.0f, bounds.height)
                boundsPath.lineTo(0.0f, 0.0f)
                boundsPath.close()

                // Even-odd fill of shape and enlarged bounds leaves only the area outside the shape.
                val shadowClip = Path()
                shadowClip.fillType = PathFillType.EvenOdd
                shadowClip.addPath(path)
                shadowClip.addPath(boundsPath)
                // The combined path is shifted back so it lines up with the component's own
                // coordinates, spanning from -extent to size + extent.
                shadowClip.translate(Offset(-extent, -extent))

                // Content is drawn only inside the clip, that is, in the margin around the shape
                // but not over the shape itself.
                return cacheScope.onDrawWithContent {
                    clipPath(shadowClip) {
                        this@onDrawWithContent.drawContent()
                    }
                }
            }

            3 -> {
                val alphaProvider = first as () -> Float
                val translationProvider = second as () -> Float
                val layer = p1 as GraphicsLayerScope

                val alpha = FractionUtils.clampFraction(alphaProvider())

                layer.alpha = alpha
                // Only alpha passes through clampFraction; the translation value is applied as
                // returned.
                layer.translationY = translationProvider()
            }

            else -> {
                val scrim = first as ScrimController
                val scrimColors = second as ScrimColors
                val drawScope = p1 as DrawScope

                val fraction = scrim.fraction()
                // Nothing is drawn when the color is unspecified or the fraction is zero or
                // negative. Otherwise the color's alpha is scaled: 0.6 alpha at fraction 0.5 draws
                // with 0.3. The coerceIn caps results above 1.
                if (scrimColors.color != Color.Unspecified && fraction > 0.0f) {
                    val color = scrimColors.color
                    drawScope.drawRect(
                        color = color.copy(alpha = (color.alpha * fraction).coerceIn(0.0f, 1.0f))
                    )
                }
            }
        }
        // The result is Unit for every branch except the shadow one, which returns earlier.
        return Unit
    }
}
