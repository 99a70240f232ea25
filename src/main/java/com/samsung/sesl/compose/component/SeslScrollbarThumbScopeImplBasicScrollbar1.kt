/*
 * Draws a scrollbar thumb as AnimatedVisibility content. It builds a Box from the captured
 * modifier, a fixed width in dp, the full available height, and a circle-shaped background in the
 * captured color.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SeslScrollbarThumbScopeImplBasicScrollbar1(
    private val modifier: Modifier,
    private val width: Float,
    private val color: Long
) : Lambda<Unit>(3),
    (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        // The Float is wrapped as Dp, so 4f means 4dp. fillMaxHeight then stretches the thumb to
        // the parent's height.
        val sizedModifier = modifier.width(Dp(width)).fillMaxHeight()
        // The Long is reinterpreted bit-for-bit as the ULong that Color wraps. CircleShape fully
        // rounds the thumb's short ends. The scope and p3 are not read.
        Box(sizedModifier.background(Color(color.toULong()), CircleShape), p2, 0)
    }
}
