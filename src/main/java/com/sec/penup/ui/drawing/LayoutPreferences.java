package com.sec.penup.ui.drawing;

import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.internal.tool.DrawingUtils;

import android.os.Environment;

import java.io.File;

/**
 * The selection tool type the drawing screens remember, and where their timelapse videos go.
 */
public final class LayoutPreferences {
    private static final String KEY_SELECTION_TYPE = "KEY_SELECTION_TYPE";
    private static final String TIMELAPSE_FILE_PREFIX = "PENUP_Timelapse_";

    private LayoutPreferences() {
    }

    public static int getSelectionType() {
        return DrawingUtils.INSTANCE.getSelectionType();
    }

    public static void setSelectionType(int selectionType) {
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putInt(selectionType, KEY_SELECTION_TYPE);
    }

    public static String getTimelapseFilePrefix() {
        return TIMELAPSE_FILE_PREFIX;
    }

    /**
     * A new file in the app's movies folder, named by the current time; null when external storage
     * is unavailable.
     */
    public static String getTimelapseFilePath() {
        File moviesDir = CommonUtils.INSTANCE.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (moviesDir == null) {
            return null;
        }
        return moviesDir.getPath() + "/" + TIMELAPSE_FILE_PREFIX + DrawingUtils.INSTANCE.currentTimestampFileName() + ".mp4";
    }
}
