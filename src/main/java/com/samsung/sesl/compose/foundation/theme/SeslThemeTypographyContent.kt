/*
 * Third link of the theme chain. It reads the material colour scheme currently provided through
 * j0_2.a and the SESL colours that SeslThemeBody provides through c_2.a. It then builds a copy of
 * the material scheme with three slots overwritten and passes that copy to j_2.m together with a
 * SeslThemeTextStyleContent lambda. Every other material colour set by enclosing code carries
 * through unchanged.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composer
import androidx.compose.material3.h0_2
import androidx.compose.material3.j0_2
import androidx.compose.ui.text.D_2
import com.samsung.sesl.compose.foundation.theme.f_2 as SeslColorScheme

internal class SeslThemeTypographyContent(
    private val textStyle: D_2,
    private val content: Function2<Composer, Int, Unit>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 11) != 2 || !(composer as Composer).skipping) {
            val composerImpl = composer as Composer
            val materialColors = composerImpl.consume(j0_2.a) as h0_2
            val seslColors = composerImpl.consume(c_2.a) as SeslColorScheme
            // SESL field a goes to the first constructor argument, c to the sixth and e to the
            // fourteenth. The other 33 arguments are copied from the current scheme, so fields b,
            // d, f, g and h are not used here.
            val primary = seslColors.a
            val secondary = seslColors.c
            val tertiary = seslColors.e

            // Replaces three colours of the current material colour scheme with SESL colours.
            androidx.compose.material3.j_2.m(
                h0_2(
                    primary, materialColors.b, materialColors.c, materialColors.d, materialColors.e,
                    secondary, materialColors.g, materialColors.h, materialColors.i, materialColors.j,
                    materialColors.k, materialColors.l, materialColors.m, tertiary, materialColors.o,
                    materialColors.p, materialColors.q, materialColors.r, materialColors.s_2, materialColors.t,
                    materialColors.u, materialColors.v, materialColors.w, materialColors.x, materialColors.y,
                    materialColors.z, materialColors.A, materialColors.B, materialColors.C, materialColors.D,
                    materialColors.E, materialColors.F, materialColors.G, materialColors.H, materialColors.I,
                    materialColors.J
                ),
                null,
                null,
                androidx.compose.runtime.internal.b_2.b(
                    composer,
                    2135702305,
                    SeslThemeTextStyleContent(textStyle, content)
                ),
                composer,
                3072,
                6
            )
        } else (composer as Composer).skipToGroupEnd()
    }
}
