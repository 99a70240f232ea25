/*
 * Maps TOOL_TYPE ordinals to switch case numbers: FILL becomes 1 and every other tool stays 0, so
 * a switch on it separates the fill tool from the rest.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

public abstract class FillToolSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE;

    static {
        int[] iArr = new int[ProDrawingConstants.TOOL_TYPE.values().length];
        // If FILL is absent at run time, the NoSuchFieldError is swallowed and the whole table
        // stays 0.
        try {
            iArr[ProDrawingConstants.TOOL_TYPE.FILL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE = iArr;
    }
}
