/*
 * Wraps a menu item's content in a text style that depends on `checked` and hands the style and
 * the content to B3_2.a. A checked item takes the primary color of the current SeslColorScheme
 * together with v_2.g. An unchecked item takes the ItemTextColorNormal token color together with
 * v_2.e. The content lambda is passed on unchanged, with a flag value of 0.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.material3.B3_2
import androidx.compose.ui.text.D_2
import androidx.compose.ui.text.font.v_2
import com.samsung.sesl.compose.component.tokens.SeslSpinnerColorSchemeKeyTokens
import com.samsung.sesl.compose.foundation.theme.LocalSeslColorScheme
import com.samsung.sesl.compose.foundation.theme.SeslColorScheme
import com.samsung.sesl.compose.foundation.theme.fromToken
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemContent(
    private val checked: Boolean,
    private val content: (Composer, Int) -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0b1011) == 0b0010 && (p1 as Composer).skipping) {
            (p1 as Composer).skipToGroupEnd()
        } else {
            D_2.d
            B3_2.a(
                D_2(
                    if (checked) {
                        val composer = p1 as Composer
                        composer.startReplaceableGroup(-100385608)
                        val color = ((composer.consume(LocalSeslColorScheme) as SeslColorScheme).primary)
                        composer.endReplaceableGroup()
                        color
                    } else {
                        val composer = p1 as Composer
                        composer.startReplaceableGroup(-100382886)
                        val color = (fromToken(SeslSpinnerColorSchemeKeyTokens.ItemTextColorNormal, composer))
                        composer.endReplaceableGroup()
                        color
                    },
                    0L,
                    v_2.g.takeIf { checked } ?: v_2.e,
                    null,
                    0,
                    16777210
                ),
                content,
                p1,
                0
            )
        }
    }
}
