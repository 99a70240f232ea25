/*
 * Wraps a title's content in a text style and passes both to B3_2.a, unless p2 has bit 1 set, bits
 * 0 and 3 clear and the composer is skipping. The style is built from the given color, the size
 * a_2.G(17), v_2(600), and the family B_2.b(B_2.a("sec", null, 14)).
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.material3.B3_2
import androidx.compose.ui.text.D_2
import androidx.compose.ui.text.font.B_2
import androidx.compose.ui.text.font.v_2
import kotlin.jvm.internal.Lambda

internal class TitleMenuItemText(
    private val textColor: Long,
    private val content: (Composer, Int) -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0b1011) == 0b0010 && (p1 as Composer).skipping) {
            (p1 as Composer).skipToGroupEnd()
        } else {
            val fontSize = kotlin.reflect.full.a_2.G(17)
            B_2.c("sec")
            val fontFamily = B_2.b(B_2.a("sec", null, 14))
            val fontWeight = v_2(600)
            // 48 puts value 6 in the second argument's slot, which holds the TitleMenuItemContent
            // wrapper.
            B3_2.a(
                D_2(textColor, fontSize, fontWeight, fontFamily, 0, 16777176),
                androidx.compose.runtime.internal.b_2.b(p1, -1728936199, TitleMenuItemContent(content)),
                p1,
                48
            )
        }
    }
}
