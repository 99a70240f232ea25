/*
 * Middle link of the theme chain, built by SeslThemeBody. It passes to b_2.a the token scheme, a
 * haptic feedback value, darkTheme, and a value made by e from the eight colour fields. A
 * SeslThemeTypographyContent lambda goes along as content, carrying the text style and the
 * caller's content onward.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.D_2
import com.samsung.sesl.compose.foundation.theme.f_2 as SeslColorScheme
import com.samsung.sesl.compose.foundation.theme.k_2 as SeslTokenScheme

internal class SeslThemeMaterialContent(
    private val tokenScheme: SeslTokenScheme,
    private val darkTheme: Boolean,
    private val colorScheme: SeslColorScheme,
    private val textStyle: D_2,
    private val content: Function2<Composer, Int, Unit>
) : Function2<Composer, Int, Unit> {

    /**
     * Mask 11 keeps bits 0, 1 and 3 of changed. The body is skipped only when that result equals 2
     * and the composer is skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 11) != 2 || !(composer as Composer).skipping) {
            // The colour fields go to e in declaration order a to h. Only the text style and
            // content travel into the nested lambda, which gets the colours back through a
            // composition local instead.
            val hapticFeedback = com.samsung.sesl.compose.phone.ui.hapticfeedback.a_2.a
            b_2.a(
                tokenScheme,
                hapticFeedback,
                darkTheme,
                e(
                    colorScheme.a,
                    colorScheme.b,
                    colorScheme.c,
                    colorScheme.d,
                    colorScheme.e,
                    colorScheme.f,
                    colorScheme.g,
                    colorScheme.h
                ),
                androidx.compose.runtime.internal.b_2.b(
                    composer,
                    102352245,
                    SeslThemeTypographyContent(textStyle, content)
                ),
                composer,
                24584,
                0
            )
        } else (composer as Composer).skipToGroupEnd()
    }
}
