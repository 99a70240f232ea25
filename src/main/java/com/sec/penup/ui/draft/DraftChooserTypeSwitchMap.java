/*
 * Maps ChooserDialogType ordinals to switch indices with SAVE as 1 and MOVE as 2, the reverse of
 * DraftChooserMoveSaveMap. Any constant not set here stays 0 and matches no case.
 */
package com.sec.penup.ui.draft;

public abstract class DraftChooserTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftFolderChooserAlertDialogFragment$ChooserDialogType;

    static {
        int[] typeMap = new int[DraftFolderChooserAlertDialogFragment.ChooserDialogType.values().length];
        try {
            typeMap[DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftFolderChooserAlertDialogFragment$ChooserDialogType = typeMap;
    }
}
