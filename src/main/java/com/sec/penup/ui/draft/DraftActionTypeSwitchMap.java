/*
 * Builds a table from each ActionType ordinal to a small switch index, EXPORT to 1 and IMPORT to
 * 2. Each entry is set in its own try, so a constant missing at run time leaves only its slot at
 * 0, which matches no case.
 */
package com.sec.penup.ui.draft;

public abstract class DraftActionTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ActionType;

    static {
        int[] actionMap = new int[DraftExportImportEnums$ActionType.values().length];
        try {
            actionMap[DraftExportImportEnums$ActionType.EXPORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[DraftExportImportEnums$ActionType.IMPORT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ActionType = actionMap;
    }
}
