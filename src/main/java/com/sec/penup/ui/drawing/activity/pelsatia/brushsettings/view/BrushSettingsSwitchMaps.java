/*
 * Holds two lookup tables from enum ordinal to a small case number, one for
 * BrushSettingsAppBarAction and one for PopupType, filled once in the static initializer. A switch
 * can index a table with a constant's ordinal and branch on the stored number. That way the
 * branches do not depend on the enum's declaration order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

public abstract class BrushSettingsSwitchMaps {
    /**
     * Indexed by BrushSettingsAppBarAction ordinal: BACK maps to 1 through DELETE to 7, and any
     * unlisted constant keeps 0.
     */
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$brushsettings$view$BrushSettingsAppBarAction;
    /**
     * Indexed by PopupType ordinal: STROKE_SIZE maps to 1 through TILT to 8, and unlisted
     * constants stay 0.
     */
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$brushsettings$view$PopupType;

    static {
        // Sized from values().length so every constant present at run time has a slot. A constant
        // with no entry reads 0, which matches no numbered case.
        int[] iArr = new int[BrushSettingsAppBarAction.values().length];
        // Each assignment has its own NoSuchFieldError guard. A constant missing at run time
        // leaves only its own slot at 0, and the remaining ones are still filled.
        try {
            iArr[BrushSettingsAppBarAction.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BrushSettingsAppBarAction.TOGGLE_FAVORITE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BrushSettingsAppBarAction.OPEN_MORE_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BrushSettingsAppBarAction.RESET.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BrushSettingsAppBarAction.RENAME.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BrushSettingsAppBarAction.DUPLICATE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BrushSettingsAppBarAction.DELETE.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        // The table is stored in the static field only after all seven assignments have been
        // attempted.
        $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$brushsettings$view$BrushSettingsAppBarAction = iArr;
        // Same scheme for PopupType, with eight guarded assignments before the table is stored.
        int[] popupArr = new int[PopupType.values().length];
        try {
            popupArr[PopupType.STROKE_SIZE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.OPACITY.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.STROKE_PATH.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.SHAPE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.GRAIN.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.TAPER.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.PRESSURE.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            popupArr[PopupType.TILT.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$brushsettings$view$PopupType = popupArr;
    }
}
