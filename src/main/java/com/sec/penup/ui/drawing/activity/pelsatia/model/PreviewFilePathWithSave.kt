package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

import java.io.File

/**
 * Picks the video path to preview, first finalizing the recording if asked and returning null if
 * that fails.
 */
fun TimelapseModel.getPreviewFilePathWithSave(needSave: Boolean): String? {
    if (needSave) {
        val saved = mergeAndFinish()
        if (!saved) {
            PLog.logError("x", LogCategory.COMMON, "Failed to save timelapse")
            return null
        }
    }
    val timelapseFile = getTimelapsePath()?.let { File(it) }?.takeIf { it.exists() }
    val draftFile = getDefaultFilePath()?.let { File(it) }?.takeIf { it.exists() }

    // When both files exist, merges the timelapse and then the draft into a cache file, and falls
    // back to the draft alone if there is no cache dir or the merge fails.
    if (timelapseFile != null && draftFile != null) {
        val timelapsePath = timelapseFile.path
        val draftPath = draftFile.path
        val previewPath = context.cacheDir?.let { it.path + "/timelapse_preview.mp4" }
        return if (previewPath != null &&
            VideoFileUtils.mergeVideoFiles(timelapsePath, draftPath, previewPath)
        ) {
            previewPath
        } else {
            draftPath
        }
    }
    // With only one file present, returns it, preferring the draft; with neither, returns null.
    return if (draftFile != null) draftFile.path else timelapseFile?.path
}
