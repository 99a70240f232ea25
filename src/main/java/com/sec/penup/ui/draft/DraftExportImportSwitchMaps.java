/*
 * Builds three tables from ordinal to switch index, for the import result, export result and
 * action enums. Import maps SUCCESS, ERROR_GENERAL, ERROR_NOT_ENOUGH_SPACE and
 * ERROR_INCOMPATIBLE_APP_VERSION to 1 through 4. Export maps its three listed constants to 1
 * through 3. Action maps EXPORT to 1 and IMPORT to 2. Each entry is written in its own try, so a
 * constant missing at run time throws NoSuchFieldError, leaving only that slot at 0 while the rest
 * are still set.
 */
package com.sec.penup.ui.draft;

public abstract class DraftExportImportSwitchMaps {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ImportResultType;
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ExportResultType;
    /**
     * Same EXPORT 1, IMPORT 2 mapping as DraftActionTypeSwitchMap, built here over
     * DraftExportImportEnums.ActionType.
     */
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ActionType;

    static {
        // Each array is sized by the enum's current values(), so every ordinal has a slot, and
        // constants not listed here read 0.
        int[] importMap = new int[DraftExportImportEnums.ImportResultType.values().length];
        try {
            importMap[DraftExportImportEnums.ImportResultType.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            importMap[DraftExportImportEnums.ImportResultType.ERROR_GENERAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            importMap[DraftExportImportEnums.ImportResultType.ERROR_NOT_ENOUGH_SPACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            importMap[DraftExportImportEnums.ImportResultType.ERROR_INCOMPATIBLE_APP_VERSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ImportResultType = importMap;
        int[] exportMap = new int[DraftExportImportEnums.ExportResultType.values().length];
        try {
            exportMap[DraftExportImportEnums.ExportResultType.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            exportMap[DraftExportImportEnums.ExportResultType.ERROR_GENERAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            exportMap[DraftExportImportEnums.ExportResultType.ERROR_NOT_ENOUGH_SPACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ExportResultType = exportMap;
        int[] actionMap = new int[DraftExportImportEnums.ActionType.values().length];
        try {
            actionMap[DraftExportImportEnums.ActionType.EXPORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[DraftExportImportEnums.ActionType.IMPORT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftExportImportEnums$ActionType = actionMap;
    }
}
