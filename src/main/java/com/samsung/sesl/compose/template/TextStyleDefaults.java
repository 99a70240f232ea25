/*
 * Constructs three text styles when the class loads, with sizes built by e0_2.D from 20, 18 and
 * 13. The first two are semibold; the last is medium and also passes k1.i_2.d.
 */
package com.samsung.sesl.compose.template;


import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import com.samsung.sesl.compose.ui.text.SeslFontWeights;

import kotlin.collections.e0_2;

public final class TextStyleDefaults {
    static {
        FontWeight weightSemiBold;
        new TextStyle(0L, e0_2.D(20), weightSemiBold = SeslFontWeights.weightSemiBold, null, 0L, 0L, 0L, null, 16777209);
        new TextStyle(0L, e0_2.D(18), weightSemiBold, null, 0L, 0L, 0L, null, 16777209);
        new TextStyle(0L, e0_2.D(13), SeslFontWeights.weightMedium, null, 0L, 0L, 0L, k1.i_2.d, 15728633);
    }
}
