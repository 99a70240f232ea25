package com.samsung.sesl.compose.template;

import androidx.compose.ui.text.m0_2;
import androidx.compose.ui.text.font.w_2;

import com.samsung.sesl.compose.ui.text.SeslFontWeights;

import kotlin.collections.e0_2;

public final class TextStyleDefaults {
    static {
        // weightSemiBold is read once and shared by the first two styles.
        w_2 weightSemiBold;
        new m0_2(0L, e0_2.D(20), weightSemiBold = SeslFontWeights.weightSemiBold, null, 0L, 0L, 0L, null, 16777209);
        new m0_2(0L, e0_2.D(18), weightSemiBold, null, 0L, 0L, 0L, null, 16777209);
        new m0_2(0L, e0_2.D(13), SeslFontWeights.weightMedium, null, 0L, 0L, 0L, k1.i_2.d, 15728633);
    }
}
