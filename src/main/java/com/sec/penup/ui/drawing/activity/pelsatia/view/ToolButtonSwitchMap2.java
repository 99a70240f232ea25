/*
 * Maps tool-button ordinals to case numbers 1 through 8 in the order brush, smudge, eraser, fill,
 * selection, transform, guide and timelapse. The array has one slot per ToolButton constant, so
 * the others, such as UNDO and REDO, keep 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

public abstract class ToolButtonSwitchMap2 {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$ToolButton;

    static {
        int[] iArr = new int[ProDrawingConstants.ToolButton.values().length];
        // Each assignment sits in its own try, so a constant missing at run time leaves only its
        // own slot at 0 and the rest are still filled.
        try {
            iArr[ProDrawingConstants.ToolButton.BRUSH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.SMUDGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.ERASER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.FILL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.SELECTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.TRANSFORM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.GUIDE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProDrawingConstants.ToolButton.TIMELAPSE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$ToolButton = iArr;
    }
}
