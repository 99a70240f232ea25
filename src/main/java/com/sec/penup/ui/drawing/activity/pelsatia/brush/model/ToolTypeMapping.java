/*
 * Fills a table indexed by TOOL_TYPE ordinal with 1 for BRUSH, 2 for SMUDGE and 3 for ERASER.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

/**
 * Ordinal lookup table for switches over {@link ProDrawingConstants.TOOL_TYPE}.
 */
public abstract class ToolTypeMapping {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE;

    static {
        // Every other tool type keeps 0. So does any of the three that is missing at runtime,
        // because its NoSuchFieldError is caught and the remaining slots are still filled.
        int[] table = new int[ProDrawingConstants.TOOL_TYPE.values().length];
        try {
            table[ProDrawingConstants.TOOL_TYPE.BRUSH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            table[ProDrawingConstants.TOOL_TYPE.SMUDGE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            table[ProDrawingConstants.TOOL_TYPE.ERASER.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE = table;
    }
}
