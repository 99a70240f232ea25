package com.samsung.sesl.compose.ui.text;

import androidx.compose.ui.text.font.w_2;

/**
 * Fixed aliases for three existing weight instances, assigned once at class load.
 */
public abstract class SeslFontWeights {
    public static final w_2 weightNormal;
    public static final w_2 weightMedium;
    public static final w_2 weightSemiBold;

    static {
        weightNormal = w_2.e;
        weightMedium = w_2.g;
        weightSemiBold = w_2.h;
    }
}
