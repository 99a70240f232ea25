/*
 * Writes coloring page images as PNG files and records each one as a UDColoringPageItem row in the
 * coloring page database. saveUserDesignPage makes a new page under a random id: it writes the
 * file on the IO dispatcher, then saves the row, and returns null if either step fails. The
 * auto-save pair keeps one extra page per draft under an "auto_save_" prefix. writeAutoSavedPage
 * overwrites that page on each call, and promoteAutoSavedPage turns it into the real page by
 * renaming the file and rewriting the row. copyAdminColoringPage is a plain file copy on the IO
 * dispatcher.
 */
package com.sec.penup.ui.drawing.tool

import android.graphics.Bitmap
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.controller.request.db.saveColoringPageDatabase
import com.sec.penup.model.coloring.UDColoringPageItem
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ColoringPageFileStore {
    private const val TAG = "com.sec.penup.ui.drawing.tool.d"

    @JvmStatic
    suspend fun copyAdminColoringPage(file: File, targetPath: String): File = withContext(Dispatchers.IO) {
        file.copyTo(File(targetPath), overwrite = true)
    }

    suspend fun saveUserDesignPage(bitmap: Bitmap?, authorId: String?): SavedUserDesignPage? {
        // A new random id on every call, so each save makes a new page instead of replacing one;
        // the same id names both the file and the database row.
        val pageId = "UD_${UUID.randomUUID()}"
        // If the directory lookup returns null, the save ends with null before anything is written.
        val extension = DraftManager.getDraftImageFileName("coloring", pageId)
        val directory = DraftManager.getOriginalFile("coloring", pageId) ?: return null

        return try {
            // The value from getDraftImageFileName is used as the file name inside directory.
            val outputFile = File(directory, extension)
            val saved = withContext(Dispatchers.IO) {
                if (!directory.exists()) {
                    // If the folder still can't be written, FileOutputStream throws and the catch
                    // below turns the save into null.
                    directory.mkdirs()
                }
                // A null bitmap short-circuits to false without creating the file; otherwise the
                // result is compress's own success flag.
                bitmap != null && FileOutputStream(outputFile).use { fileOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                }
            }

            if (!saved) {
                LogUtil.logError(TAG, PLog.LogCategory.IO, "Failed to compress coloring page image")
                return null
            }

            // The fifth argument is authorId here, while the auto-save methods pass a description
            // in the same slot.
            val savedPage = UDColoringPageItem(
                pageId,
                null,
                outputFile.absolutePath,
                System.currentTimeMillis(),
                authorId
            )
            if (!saveColoringPageDatabase(savedPage)) {
                LogUtil.logError(TAG, PLog.LogCategory.IO, "Failed to save coloring page to DB")
                return null
            }

            // Only reached when both the PNG and its row were written.
            SavedUserDesignPage(
                pageId = pageId,
                filePath = outputFile.absolutePath
            )
        } catch (e: Exception) {
            // Any exception from the file or database step is logged as a warning and the caller
            // gets null.
            RegistryHelpers.logWarningWithCategory("Failed to save coloring page: ", e.message, TAG, PLog.LogCategory.IO)
            null
        }
    }

    /**
     * The auto-saved page of a coloring draft: the bitmap as "auto_save_<page file>" in the draft
     * folder, and its row under "auto_save_<pageId>" with the description.
     */
    @JvmStatic
    fun writeAutoSavedPage(folder: File, pageId: String, bitmap: Bitmap, description: String?) {
        val autoSavedPageId = "auto_save_$pageId"
        val outputFile = File(folder, "auto_save_" + DraftManager.getDraftImageFileName("coloring", pageId))
        // Runs on the caller's thread, so the file write and the database calls block it.
        try {
            FileOutputStream(outputFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val page = UDColoringPageItem(autoSavedPageId, null, outputFile.absolutePath, System.currentTimeMillis(), description)
            val helper = UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext)
            // Query-then-write keeps one row per draft: the first auto-save inserts it, later ones
            // update it, and the file under the same name is overwritten each time.
            if (helper.queryByLocalPageId(autoSavedPageId) == null) {
                helper.insert(page.toContentValues())
            } else {
                helper.update(autoSavedPageId, page.toContentValues())
            }
        } catch (e: Exception) {
            // Failures are only logged; the caller gets no signal that the auto-save was lost.
            RegistryHelpers.logWarningWithCategory("Failed to auto save coloring page: ", e.message, TAG, PLog.LogCategory.IO)
        }
    }

    /**
     * Makes the auto-saved page the user's page pageId ("auto_save_UD_x" becomes "UD_x"): the file
     * loses its prefix and the row moves to the new id and path. False without an auto-saved file.
     */
    @JvmStatic
    fun promoteAutoSavedPage(folder: File, pageId: String): Boolean {
        val fileName = DraftManager.getDraftImageFileName("coloring", pageId)
        // The rename comes first; when it fails, the method returns before the database is
        // touched.
        if (!DraftManager.renameAutoSavedFile(folder, fileName)) return false
        val autoSavedPageId = "auto_save_$pageId"
        val helper = UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext)
        val autoSaved = helper.queryByLocalPageId(autoSavedPageId)
        // The description is carried over from the auto-saved row; with no such row the page is
        // inserted with a null description.
        val page = UDColoringPageItem(pageId, null, File(folder, fileName).absolutePath, System.currentTimeMillis(), autoSaved?.description)
        return if (autoSaved != null) helper.update(autoSavedPageId, page.toContentValues()) else helper.insert(page.toContentValues())
    }
}
