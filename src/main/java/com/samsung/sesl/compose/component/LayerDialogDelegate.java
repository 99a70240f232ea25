/*
 * Holds two constants set once at class load: contentSpacing copied from FloatConstants.value, and
 * buttonPadding built as a w1_2 from four values of 10.
 */
package com.samsung.sesl.compose.component;

import constants.FloatConstants;

public abstract class LayerDialogDelegate {
    static {
        float f = FloatConstants.value;
        contentSpacing = f;
        float f2 = 10;
        buttonPadding = new androidx.compose.foundation.layout.w1_2(f2, f2, f2, f2);
    }

    public static final float contentSpacing;
    public static final androidx.compose.foundation.layout.w1_2 buttonPadding;
}
