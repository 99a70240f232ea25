/*
 * Passes the current family, flipFontStyle and baseFontFamily to PermissionUtils.applyFontStyle
 * and stores the result in the shared font family state.
 */
package com.samsung.sesl.compose.ui.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.l_2
import utils.PermissionUtils

internal class FontFamilyUpdateLambda(
    private val prevFontStyle: MutableIntState,
    private val flipFontStyle: Int,
    private val baseFontFamily: l_2,
    private val fontFamilyDelegate: MutableState<l_2>
) {
    public fun update() {
        // Skips the call when the style is unchanged. For example, with prev 2 and flip 2 nothing
        // is applied, but 2 is still stored.
        if (prevFontStyle.getIntValue() != flipFontStyle) {
            fontFamilyDelegate.setValue(PermissionUtils.applyFontStyle(fontFamilyDelegate.getValue(), flipFontStyle, baseFontFamily))
        }
        prevFontStyle.setIntValue(flipFontStyle)
    }
}
