/*
 * Emits one element through n_2.a, built from Modifier and a divider color, unless the changed
 * flags allow a skipping composer to skip the whole group.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import colors.ColorPalette

internal object ButtonBarLayoutLambda1 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                // Returning here keeps the n_2.a call from running while the composer is skipping.
                return
            }
        }
        // The color is ColorPalette.darkDivider when i_2.l(composer) returns true and lightDivider
        // otherwise, and 0 is passed after the composer.
        androidx.compose.foundation.layout.n_2.a(
            androidx.compose.foundation.i_2.d(
                androidx.compose.foundation.layout.i0_2.i(Modifier, 1, 16),
                if (androidx.compose.foundation.i_2.l(composer)) ColorPalette.darkDivider else ColorPalette.lightDivider,
                androidx.compose.ui.graphics.z_2.a_3
            ),
            composer, 0
        )
    }
}
