/*
 * Maps each DraftFolderChooserAlertDialogFragment.DialogType ordinal to a case number, MOVE to 1
 * and SAVE to 2, so dialog code can branch on the type through an int switch.
 */
package com.sec.penup.ui.draft;

public abstract class FolderDialogTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftFolderChooserAlertDialogFragment$DialogType;

    static {
        int[] iArr = new int[DraftFolderChooserAlertDialogFragment.DialogType.values().length];
        // A missing constant is skipped, leaving its slot at 0.
        try {
            iArr[DraftFolderChooserAlertDialogFragment.DialogType.MOVE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DraftFolderChooserAlertDialogFragment.DialogType.SAVE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$sec$penup$ui$draft$DraftFolderChooserAlertDialogFragment$DialogType = iArr;
    }
}
