/*
 * Renders the dropdown inside a replaceable group. It reads the dark flag from the composition and
 * builds the outer modifier through v_2.A0. It then hands the shape, chosen spec, modifier and a
 * composable slot from ComposableSlotLambda to SeslShapeBox.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape
import defaults.DropdownColors
import kotlin.reflect.v_2
import theme.LocalIsDark

/**
 * The "Regular" style.
 *
 * Picks the dark or the light spec depending on [LocalIsDark] and draws the content in a [SeslShapeBox].
 */
object RegularDropdownStyle : ContentRenderer {
    override fun render(flags: Int, composer: Composer, modifier: Modifier, shape: SeslRoundedCornerShape) {
        val composerImpl = composer as Composer
        // This group is closed by endReplaceGroup at the end of render, so every path through the
        // function must reach that call.
        composerImpl.startReplaceGroup(-1699195970)
        val unchecked = DropdownColors.smallToggleSpec
        val checked = DropdownColors.largeToggleSpec
        val isDark = composerImpl.consume(LocalIsDark) as Boolean
        val colors = if (isDark) checked else unchecked

        // Swaps two 3-bit parameter slots in the flags, moving bits 1–3 up to 4–6 and bits 4–6
        // down to 1–3. For example, flags 6 become 48.
        val shapedModifier = v_2.A0(flags shl 3 and 0b01110000 or (flags shr 3 and 0b00001110), composerImpl, modifier, shape)
        // SeslShapeBox receives only the first parameter's flag bits (and 0xe), with 0xc00 or-ed
        // in.
        SeslShapeBox(
            shape,
            colors,
            shapedModifier,
            androidx.compose.runtime.internal.j.d(-1976729479, ComposableSlotLambda(shape, 0), composerImpl),
            composerImpl,
            flags and 0xe or 0xc00,
        )
        composerImpl.endReplaceGroup()
    }

    /**
     * Any reference to this object is the same single instance, so equality reduces to identity
     * and the hash is a fixed constant.
     */
    override fun equals(other: Any?): Boolean = this === other || other is RegularDropdownStyle
    override fun hashCode(): Int = -1512684047
    override fun toString(): String = "Regular"
}
