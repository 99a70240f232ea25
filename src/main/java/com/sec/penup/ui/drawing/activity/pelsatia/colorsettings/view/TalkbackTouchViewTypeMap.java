/*
 * Builds a switch lookup table from TalkbackTouchViewType ordinals to case numbers: WHEEL maps to
 * 1, RECTANGLE to 2, and any other constant to 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public abstract class TalkbackTouchViewTypeMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$colorsettings$view$CustomColorPickerView$TalkbackTouchViewType;

    static {
        int[] map = new int[CustomColorPickerView.TalkbackTouchViewType.values().length];
        // Each entry is set in its own try block, so a NoSuchFieldError for one constant leaves
        // the other entry in place.
        try {
            map[CustomColorPickerView.TalkbackTouchViewType.WHEEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[CustomColorPickerView.TalkbackTouchViewType.RECTANGLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$colorsettings$view$CustomColorPickerView$TalkbackTouchViewType = map;
    }
}
