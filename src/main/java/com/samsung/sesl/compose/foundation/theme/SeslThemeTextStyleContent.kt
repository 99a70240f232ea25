/*
 * Last link of the theme chain, created by SeslThemeTypographyContent. It calls B3_2.a with the
 * text style and the caller's content unless the changed bits and the composer allow a skip.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composer
import androidx.compose.material3.B3_2
import androidx.compose.ui.text.D_2

internal class SeslThemeTextStyleContent(
    private val textStyle: D_2,
    private val content: Function2<Composer, Int, Unit>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 11) != 2 || !(composer as Composer).skipping) {
            B3_2.a(textStyle, content, composer, 0)
        } else (composer as Composer).skipToGroupEnd()
    }
}
