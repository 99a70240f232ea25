/*
 * Builds a lookup from LayoutDirection ordinal to switch case: Ltr maps to 1, Rtl maps to 2, and
 * any other ordinal stays 0.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutDirectionMapHolder {
    public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

    static {
        int[] ordinals = new int[LayoutDirection.values().length];
        // A missing constant raises NoSuchFieldError, which is swallowed, so that entry simply
        // stays 0.
        try {
            ordinals[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$androidx$compose$ui$unit$LayoutDirection = ordinals;
    }
}
