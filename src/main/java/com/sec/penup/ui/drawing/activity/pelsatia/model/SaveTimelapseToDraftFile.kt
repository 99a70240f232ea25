/*
 * Finalizes the current recording if asked, then builds the draft video at draftVideoPath. An
 * existing draft stored elsewhere is copied there first, and the default recording file is then
 * either appended to it or moved into place. The function returns false at the first step that
 * fails, logging why, and returns true when there is nothing to append.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

import java.io.File
import java.io.IOException

fun TimelapseModel.saveTimelapseToDraftFile(
    needFinalize: Boolean,
    existingDraftVideoPath: String?,
    draftVideoPath: String
): Boolean {
    // If finalization fails, everything stops before any file is touched.
    if (needFinalize) {
        val success = mergeAndFinish()
        if (!success) {
            PLog.logError("x", LogCategory.COMMON, "Failed to save timelapse")
            return false
        }
    }
    // A null path, or one that is not a regular file, skips the copy and goes straight to
    // appending.
    existingDraftVideoPath?.let { fromPath ->
        val source = File(fromPath).takeIf { it.isFile } ?: return@let
        val dest = File(draftVideoPath)
        // Comparing canonical paths catches the same file reached through different spellings,
        // such as paths with .. segments; if resolving them throws, the absolute paths are
        // compared instead.
        val isSamePath = try {
            source.canonicalPath == dest.canonicalPath
        } catch (e: Throwable) {
            source.absolutePath == dest.absolutePath
        }
        if (!isSamePath) {
            var copied = false
            val sourceFile = File(source.path)
            if (sourceFile.exists()) {
                val destFile = File(draftVideoPath)
                val parentDir = destFile.parentFile
                // If the parent is missing and cannot be created, copied stays false, so the
                // function returns false below.
                if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                    PLog.logError(
                        "VideoFileUtils",
                        LogCategory.COMMON,
                        "Failed to create destination directory"
                    )
                } else {
                    try {
                        sourceFile.copyTo(destFile, overwrite = true)
                        copied = true
                    } catch (e: IOException) {
                        CommonUtils.logException("VideoFileUtils", e)
                    }
                }
            }
            if (!copied) {
                PLog.logError("x", LogCategory.COMMON, "Failed to copy existing draft video")
                return false
            }
        }
    }

    return when {
        // hasDefaultFile gates the append; without a default file there is nothing to add, and the
        // result is true.
        hasDefaultFile() -> {
            val mergeSuccess = getDefaultFilePath()?.let { sourcePath ->
                val sourceFile = File(sourcePath)
                if (sourceFile.exists()) {
                    val targetFile = File(draftVideoPath)
                    // An existing target gets the recording appended: the merge reads the draft
                    // and the recording and writes back over draftVideoPath. The recording is
                    // deleted only if the merge succeeded, and a failed delete is only logged.
                    if (targetFile.exists()) {
                        val merged = VideoFileUtils.mergeVideoFiles(
                            draftVideoPath,
                            sourcePath,
                            draftVideoPath
                        )
                        if (merged && !sourceFile.delete()) {
                            PLog.logError(
                                "VideoFileUtils",
                                LogCategory.COMMON,
                                "Failed to delete source file after merge"
                            )
                        }
                        merged
                    } else {
                        // With no target yet, the recording itself becomes the draft by being
                        // moved.
                        val parentDir = targetFile.parentFile
                        if (parentDir != null && !parentDir.exists()) {
                            if (!parentDir.mkdirs()) {
                                RegistryHelpers.logWarningWithCategory(
                                    "Failed to create destination directory: ",
                                    parentDir.absolutePath,
                                    "VideoFileUtils",
                                    LogCategory.COMMON
                                )
                                // This leaves only the let block, so mergeSuccess becomes false
                                // and the failure is logged below.
                                return@let false
                            }
                        }
                        if (sourceFile.renameTo(targetFile)) {
                            true
                        } else {
                            // Rename failed (e.g. across file systems), fall back to copy and delete
                            try {
                                sourceFile.copyTo(targetFile, overwrite = true)
                                // The copy counts as success even if this delete fails.
                                sourceFile.delete()
                                true
                            } catch (e: IOException) {
                                CommonUtils.logException("VideoFileUtils", e)
                                false
                            }
                        }
                    }
                } else {
                    // A default file path that no longer exists on disk counts as a failed append.
                    false
                }
            } ?: false
            if (!mergeSuccess) {
                PLog.logError(
                    "x",
                    LogCategory.COMMON,
                    "Failed to append recording to draft video"
                )
            }
            mergeSuccess
        }
        else -> true
    }
}
