/*
 * Fixes the app's file and folder locations as strings, built once from the internal files
 * directory and the external cache directory, and offers helpers to create, empty, prune and move
 * files there. Naming a path does not create it; ensureDirectory must run before anything is
 * written into a folder path. cleanDirectoryAsync hands its work to the single-thread executor and
 * returns at once, so the files may still exist when it returns. The other helpers run on the
 * caller's thread.
 */
package com.sec.penup.common.tools

import java.io.File
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Functions manage directory of PenUp
 */
object DirectoryManager {
    /**
     * Evaluated once when the object is first used; if the application context or its filesDir is
     * null at that moment, this is "" and galleryDirPath becomes /Gallery.
     */
    @JvmField
    val internalFilesPath = CommonUtils.getInstance().applicationContext?.filesDir?.path ?: ""
    val externalCachePath = CommonUtils.getInstance().applicationContext?.externalCacheDir?.path ?: ""

    val multipostingDirPath = "$internalFilesPath/Multiposting"
    val galleryDirPath = "$internalFilesPath/Gallery"
    val tempNoteFilePath = "$internalFilesPath/tempNoteFile.spp"
    val drawingImagePath = "$internalFilesPath/drawing.png"
    val signatureImagePath = "$internalFilesPath/signature.png"
    val tempSignatureImagePath = "$internalFilesPath/tempSignature.png"
    val avatarTempPath = "$externalCachePath/avatar_temp.png"
    val coverImageTempPath = "$externalCachePath/cover_image_temp.png"
    val brushTextureTempPath = "$externalCachePath/brush_texture_crop_temp.png"
    val contentSchemePhotoTempPath = "$externalCachePath/content_scheme_photo_temp.jpg"
    val timeLogPath = "$externalCachePath/penup_time_log.csv"
    val dalmeViaTempPath = "$externalCachePath/art_filter_temp.webp"
    val editImagePath = "$externalCachePath/edit_image.png"
    val smartSwitchTempPath = "$externalCachePath/smart_switch_temp"
    val smartSwitchDataPath = "$smartSwitchTempPath/data"

    // Drafts lie under <filesDir>/<artist>/<location>/<draftId> (DraftManager.getDraftPath).
    val DRAFT_PATH = internalFilesPath

    /**
     * With a single worker thread, queued cleanup tasks run one at a time in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Returns true if a directory already exists or was created together with its parents; returns
     * false when a plain file occupies the path or creation fails.
     */
    fun ensureDirectory(path: String): Boolean {
        val dir = File(path)
        if (dir.exists()) {
            return dir.isDirectory
        }
        return dir.mkdirs()
    }

    /**
     * Clean all files in the directory with path of directoryPath. But doesn't clean directories in the path
     * @param directoryPath The argument that has the file path to clean.
     */
    fun cleanDirectoryAsync(directoryPath: String) {
        val task = Runnable {
            val dir = File(directoryPath)
            if (dir.exists()) {
                if (dir.isDirectory) {
                    // listFiles returns null when the directory cannot be read, and that ends the
                    // task without logging.
                    val files = dir.listFiles() ?: return@Runnable
                    var filesDeleted = false
                    for (file in files) {
                        if (!file.isDirectory) {
                            if (file.delete()) {
                                filesDeleted = true
                            }
                        }
                    }
                    if (filesDeleted) {
                        PLog.logInfo(DirectoryManager::class.java.simpleName, PLog.LogCategory.IO, "Deleted all files in dir")
                    }
                } else {
                    // A plain file at the path is deleted itself rather than emptied.
                    if (dir.delete()) {
                        PLog.logInfo(DirectoryManager::class.java.simpleName, PLog.LogCategory.IO, "Deleted dir")
                    }
                }
            }
        }
        executor.execute(task)
    }

    /**
     * Delete the file older than 1 week where it is in directory path.
     */
    fun deleteOldFiles(path: String) {
        val dir = File(path)
        var deletedFailed = false
        dir.listFiles()?.run {
            for (f in this) {
                // 7 * 24 * 60 * 60 * 1000 = 604_800_000 ms still fits in an Int. Only files
                // directly inside path are checked; subdirectories are neither deleted nor
                // entered.
                if (!f.isDirectory && Date().time - f.lastModified() > 7 * 24 * 60 * 60 * 1000) {
                    if (!f.delete()) {
                        deletedFailed = true
                    }
                }
            }
        }
        // A failure is logged once for the whole pass, without naming the file.
        if (deletedFailed) {
            PLog.logInfo(DirectoryManager::class.java.simpleName, PLog.LogCategory.IO, "Failed to delete file/folder")
        }
    }

    fun moveFile(file: File?, destinationDirectory: File?, name: String?) {
        file ?: return
        destinationDirectory ?: return

        if (file.exists()) {
            // A null or empty name keeps the source file's own name.
            val fileName = if (name.isNullOrEmpty()) {
                file.name
            } else {
                name
            }

            val oldFile = File(destinationDirectory.path, fileName)
            // Any file already at the target is deleted first so renameTo has a free target; the
            // outcome is only logged and nothing is returned.
            if (oldFile.exists()) {
                if (oldFile.delete()) PLog.logInfo("com.sec.penup.common.tools.k", PLog.LogCategory.COMMON, "Old file is deleted.")
            }
            if (file.renameTo(oldFile)) {
                PLog.logInfo("com.sec.penup.common.tools.k", PLog.LogCategory.COMMON, "${file.name} is moved to destination directory")
            } else {
                PLog.logInfo("com.sec.penup.common.tools.k", PLog.LogCategory.COMMON, "Fail to move file.")
            }
        }
    }
}
