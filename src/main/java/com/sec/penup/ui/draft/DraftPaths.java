/*
 * Builds two directory paths once, when the class loads, using the platform separator. One is an
 * export path relative to storage, Download/PENUP/Export when the separator is a slash. The other
 * is a DraftImportTemp folder under the app's internal files path.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.common.tools.DirectoryManager;

import java.io.File;

public abstract class DraftPaths {
    public static final String EXPORT_PATH;

    public static final String IMPORT_TEMP_PATH;

    static {
        // Export path under Download
        String separator = File.separator;
        EXPORT_PATH = androidx.compose.foundation.draganddrop.InlineHelpers.concat5("Download", separator, "PENUP", separator, "Export");

        // Temp path for imports
        IMPORT_TEMP_PATH = androidx.compose.foundation.draganddrop.InlineHelpers.concat3(DirectoryManager.internalFilesPath, separator,
                "DraftImportTemp");
    }
}
