/*
 * Captures every argument of one SeslSpinnerText call, including its changed flags and the default
 * bit mask, and repeats that call when invoked with a composer. fontSize is carried as a Long, and
 * style and the font fields are nullable here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

internal class SpinnerTextUpdate(
    private val text: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val fontSize: Long,
    private val fontStyle: FontStyle?,
    private val fontWeight: FontWeight?,
    private val fontFamily: FontFamily?,
    private val style: TextStyle?,
    private val color: SpinnerColors,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The default mask is passed back untouched, so SeslSpinnerText sees the same defaulted
     * parameters as on the first call. changed gets its low bit set and goes through
     * updateChangedFlags.
     */
    override fun invoke(`$composer`: Composer?, `$force`: Int) {
        SeslSpinnerText(
            text = text,
            modifier = modifier,
            enabled = enabled,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            style = style,
            color = color,
            `$composer`, updateChangedFlags(changed or 1), default)
    }
}
