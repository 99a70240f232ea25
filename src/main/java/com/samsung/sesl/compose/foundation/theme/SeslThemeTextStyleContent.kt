package com.samsung.sesl.compose.foundation.theme

import androidx.compose.material3.B3_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.text.D_2

internal class SeslThemeTextStyleContent(
    private val textStyle: D_2,
    private val content: Function2<androidx.compose.runtime.j_2, Int, Unit>
) : Function2<androidx.compose.runtime.j_2, Int, Unit> {

    /**
     * Mask 11 keeps bits 0, 1 and 3, so the test equals 2 only when bit 1 alone is set among them.
     */
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 11) != 2 || !(composer as n_2).z()) {
            B3_2.a(textStyle, content, composer, 0)
        } else (composer as n_2).Q()
    }
}
