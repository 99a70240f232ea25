/*
 * Builds a lookup from `TOOL_TYPE` ordinal to small case numbers for switch statements: `ERASER`
 * maps to 1, `SMUDGE` to 2, `FILL` to 3, and every other tool to 0. Each entry is wrapped to
 * tolerate `NoSuchFieldError` if that constant is absent at runtime.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

public abstract class ToolTypeMapping {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE;

    static {
        int[] map = new int[ProDrawingConstants.TOOL_TYPE.values().length];
        try {
            map[ProDrawingConstants.TOOL_TYPE.ERASER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ProDrawingConstants.TOOL_TYPE.SMUDGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ProDrawingConstants.TOOL_TYPE.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE = map;
    }
}
