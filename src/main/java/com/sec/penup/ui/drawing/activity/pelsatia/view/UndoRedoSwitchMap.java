/*
 * Maps the UNDO and REDO tool-button ordinals to case numbers 1 and 2; every other ToolButton
 * constant keeps 0, and a constant missing at run time is caught and also left at 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

public abstract class UndoRedoSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$ToolButton;

    static {
        int[] iArr = new int[ProDrawingConstants.ToolButton.values().length];
        try {
            iArr[ProDrawingConstants.ToolButton.UNDO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.REDO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$ToolButton = iArr;
    }
}
