/*
 * Builds the overlap-style thumb for an animated-visibility block, drawn exactly like
 * ThumbBasicVisibilityContent. It is an empty Box in the thumb shape with a shadow, an unbounded
 * ripple, a border and a solid fill. Elevation and colours are resolved each time the content
 * runs.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

import com.samsung.sesl.compose.component.SliderTokens

internal class ThumbOverlapVisibilityContent(
    private val thumb: SeslSliderThumbScopeImpl,
    private val animatedThumbStrokeColor: State<Color>,
    private val thumbFillColor: State<Color>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // A disabled slider switches to the separate disabled elevation token.
        val thumbElevation =
            if (thumb.sliderContext.enabled) SliderTokens.thumbElevation else SliderTokens.disabledThumbElevation
        val thumbShape = SliderTokens.thumbShape

        // clip = true on the shadow clips the later ripple, border and fill to the thumb shape.
        // The ripple follows the slider's interaction source.
        val modifier = Modifier
            .shadow(thumbElevation, thumbShape, clip = true)
            .indication(
                thumb.sliderContext.interactionSource(),
                rememberRipple(bounded = false, radius = SliderTokens.thumbRippleRadius)
            )

        val thumbStrokeWidth = SliderTokens.thumbStrokeWidth
        val strokeColor = animatedThumbStrokeColor.value

        // Border comes before background, so the stroke lies over the fill. The stroke colour is
        // the animated State's current value.
        Box(
            modifier
                .border(thumbStrokeWidth, SolidColor(strokeColor), thumbShape)
                .background(thumbFillColor.value, thumbShape)
        )
    }
}
