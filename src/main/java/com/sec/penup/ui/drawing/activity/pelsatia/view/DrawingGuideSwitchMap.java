/*
 * Maps each drawing-guide type's ordinal to a small case number for switches: 2D to 1, symmetry to
 * 2 and perspective to 3. The array has one slot per enum constant, so any other constant keeps 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;

public abstract class DrawingGuideSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$sdk$pen$pelsatia$SpenPelsaTiaType$DrawingGuideType;

    static {
        int[] iArr = new int[SpenPelsaTiaType.DrawingGuideType.values().length];
        // A constant absent from the enum at run time raises NoSuchFieldError, which is caught so
        // its slot stays 0.
        try {
            iArr[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$samsung$android$sdk$pen$pelsatia$SpenPelsaTiaType$DrawingGuideType = iArr;
    }
}
