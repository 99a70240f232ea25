/*
 * Draws the menu item's text through B3_2.b. It skips to the group end instead when p2 has bit 1
 * set, bits 0 and 3 clear, and the composer is skipping.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.material3.B3_2
import kotlin.jvm.internal.Lambda

internal class BasicMenuItemText(
    private val text: String,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0b1011) == 0b0010 && (p1 as Composer).skipping) {
            (p1 as Composer).skipToGroupEnd()
        } else {
            // Compared with CheckedMenuItemText, this call passes 1 as the fourteenth argument and
            // 3072 as the second flag word. Its last mask is 122878, which is 131070 with bit 13
            // (8192) cleared for that 1.
            B3_2.b(
                text,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                1,
                0,
                null,
                null,
                p1,
                0,
                3072,
                122878
            )
        }
    }
}
