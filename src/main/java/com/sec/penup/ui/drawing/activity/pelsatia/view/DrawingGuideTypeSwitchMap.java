/*
 * A lookup table that turns a DrawingGuideType ordinal into a small case number for switch
 * statements: 2D is 1, perspective 2, symmetry 3, and any other constant 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;

public abstract class DrawingGuideTypeSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$sdk$pen$pelsatia$SpenPelsaTiaType$DrawingGuideType;

    static {
        // Sized to the enum so that every ordinal has a slot, and slots left unfilled stay 0.
        int[] iArr = new int[SpenPelsaTiaType.DrawingGuideType.values().length];
        // Each assignment has its own guard. If a constant is missing from the enum at run time,
        // the NoSuchFieldError leaves only that slot at 0 instead of failing class initialisation.
        try {
            iArr[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$samsung$android$sdk$pen$pelsatia$SpenPelsaTiaType$DrawingGuideType = iArr;
    }
}
