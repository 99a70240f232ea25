/*
 * Maps TransformType ordinals to switch case numbers: SCALE is 1, DISTORT 2, and any other
 * constant 0. The table is filled once, when the class is initialised.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

public abstract class TransformTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TransformType;

    static {
        int[] iArr = new int[ProDrawingConstants.TransformType.values().length];
        // Each assignment has its own guard, so a constant missing at run time leaves only its
        // slot at 0.
        try {
            iArr[ProDrawingConstants.TransformType.SCALE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ProDrawingConstants.TransformType.DISTORT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TransformType = iArr;
    }
}
