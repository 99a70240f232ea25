/*
 * Maps each DeleteType constant's ordinal to a fixed case number, 1 for PALETTE_DELETE and 2 for
 * PALETTE_EDITOR_DELETE, so that switches do not depend on the enum's order; any other ordinal
 * maps to 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public abstract class DeleteTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$colorsettings$view$ColorPaletteDeleteAlertDialogFragment$DELETE_TYPE;

    static {
        int[] ordinals = new int[ColorPaletteDeleteAlertDialogFragment.DeleteType.values().length];
        // A constant that is absent at run time throws NoSuchFieldError, which is caught so that
        // its slot stays 0.
        try {
            ordinals[ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_DELETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_EDITOR_DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$activity$pelsatia$colorsettings$view$ColorPaletteDeleteAlertDialogFragment$DELETE_TYPE = ordinals;
    }
}
