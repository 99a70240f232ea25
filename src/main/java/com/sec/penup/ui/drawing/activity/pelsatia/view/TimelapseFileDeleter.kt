package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.timelapse.TimelapseFileInfo
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.common.tools.PLog
import java.io.File

/**
 * Deletes the timelapse files of [fileInfo] one after another.
 * Returns false when there is nothing to delete or a deletion fails;
 * files deleted before a failure stay removed.
 */
/** The file's canonical path, or its absolute path when the canonical one cannot be read. */
private fun canonicalOrAbsolutePath(file: File): String =
    try { file.canonicalPath } catch (e: java.io.IOException) { file.absolutePath }

internal fun deleteTimelapseFiles(fileInfo: TimelapseFileInfo): Boolean {
    val previewPath = fileInfo.previewPath
    val previewFile = previewPath?.takeIf { it.isNotBlank() }?.let(::File)
    val previewCanonicalPath = previewFile?.let { canonicalOrAbsolutePath(it) }
    // Strips every "auto_save_" occurrence, e.g. "/d/auto_save_a.mp4" gives "/d/a.mp4". When
    // nothing is stripped, the result equals draftVideoPath and is dropped by distinctBy below.
    val derivedDraftFromLegacy = fileInfo.draftVideoPath
        ?.replace("auto_save_", "")

    // The preview is filtered out here and appended last, so it is always the final file deleted.
    val explicitFiles = listOfNotNull(
        fileInfo.tempPath,
        fileInfo.draftVideoPath,
        derivedDraftFromLegacy
    )
        .filter { it.isNotBlank() }
        .map(::File)
        .filterNot { canonicalOrAbsolutePath(it) == previewCanonicalPath }

    val aggregatedFiles = explicitFiles
        .plus(previewFile?.let { listOf(it) }.orEmpty())
        .distinctBy { canonicalOrAbsolutePath(it) }
    if (aggregatedFiles.isEmpty()) return false

    var deletionSuccessful = true
    for (candidate in aggregatedFiles) {
        // A file that is already missing counts as deleted.
        if (!candidate.exists()) continue
        val deleted = candidate.delete()
        if (!deleted) {
            deletionSuccessful = false
            RegistryHelpers.logWarningWithCategory(
                "Failed to delete video file: ",
                candidate.path,
                "VideoFileUtils",
                PLog.LogCategory.COMMON,
            )
            // Stops at the first failure. The remaining files, including the preview, are left in
            // place.
            break
        }
    }

    return deletionSuccessful
}
