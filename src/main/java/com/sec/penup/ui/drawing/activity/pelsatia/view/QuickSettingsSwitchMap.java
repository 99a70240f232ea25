/*
 * Three lookup tables that turn enum ordinals into small switch case numbers. Slider types FILL,
 * SIZE and OPACITY become 1 to 3. Visibility states EXPANDED, COLLAPSED and HIDDEN become 1 to 3.
 * Tools ERASER, SMUDGE, FILL and BRUSH become 1 to 4. Any constant not listed maps to 0, and all
 * three tables are filled once, when the class is first initialised.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

public abstract class QuickSettingsSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$view$QuickSettingsViewDelegate$SliderType;
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$view$QuickSettingsViewDelegate$QuickSettingVisibility;
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE;

    static {
        // Sized to the enum so that every ordinal has a slot, and unlisted slider types stay 0.
        int[] iArr = new int[QuickSettingsViewDelegate$SliderType.values().length];
        // Each assignment has its own guard, so a constant missing at run time leaves only its
        // slot at 0 instead of stopping the rest of the table.
        try {
            iArr[QuickSettingsViewDelegate$SliderType.FILL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[QuickSettingsViewDelegate$SliderType.SIZE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[QuickSettingsViewDelegate$SliderType.OPACITY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$view$QuickSettingsViewDelegate$SliderType = iArr;
        // Built the same way as the slider table, with unlisted visibility states left at 0.
        int[] iArr2 = new int[QuickSettingsViewDelegate$QuickSettingVisibility.values().length];
        try {
            iArr2[QuickSettingsViewDelegate$QuickSettingVisibility.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[QuickSettingsViewDelegate$QuickSettingVisibility.COLLAPSED.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[QuickSettingsViewDelegate$QuickSettingVisibility.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$view$QuickSettingsViewDelegate$QuickSettingVisibility = iArr2;
        // FILL is 3 here but 1 in FillToolSwitchMap. Each table numbers only its own switch, so
        // values cannot be compared across tables.
        int[] iArr3 = new int[ProDrawingConstants.TOOL_TYPE.values().length];
        try {
            iArr3[ProDrawingConstants.TOOL_TYPE.ERASER.ordinal()] = 1;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr3[ProDrawingConstants.TOOL_TYPE.SMUDGE.ordinal()] = 2;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr3[ProDrawingConstants.TOOL_TYPE.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[ProDrawingConstants.TOOL_TYPE.BRUSH.ordinal()] = 4;
        } catch (NoSuchFieldError unused10) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$constants$ProDrawingConstants$TOOL_TYPE = iArr3;
    }
}
