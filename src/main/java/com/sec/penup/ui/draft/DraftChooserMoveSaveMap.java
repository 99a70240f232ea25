/*
 * Maps ChooserDialogType ordinals to switch indices with MOVE as 1 and SAVE as 2.
 * DraftChooserTypeSwitchMap uses the reverse order, so a switch must read the table it was written
 * against.
 */
package com.sec.penup.ui.draft;

public abstract class DraftChooserMoveSaveMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftFolderChooserAlertDialogFragment$ChooserDialogType;

    static {
        int[] typeMap = new int[DraftFolderChooserAlertDialogFragment.ChooserDialogType.values().length];
        try {
            typeMap[DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftFolderChooserAlertDialogFragment$ChooserDialogType = typeMap;
    }
}
