/*
 * Draws a checked menu item's label through B3_2.b. It skips to the group end instead when p2 has
 * bit 1 set, bits 0 and 3 clear, and the composer is skipping.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.material3.B3_2
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemText(
    private val text: String,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0b1011) == 0b0010 && (p1 as Composer).skipping) {
            (p1 as Composer).skipToGroupEnd()
        } else {
            // Only the text is given a value. The last mask 131070 sets bits 1 to 16 and leaves
            // bit 0 clear, whereas BasicMenuItemText also clears bit 13.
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
                0,
                0,
                null,
                null,
                p1,
                0,
                0,
                131070
            )
        }
    }
}
