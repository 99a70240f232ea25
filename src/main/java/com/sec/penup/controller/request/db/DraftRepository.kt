/*
 * Deletes drafts, one at a time or in a batch, through the drafts content provider and removes
 * their files from disk. It also clears the auto-saved coloring entry for drafts whose original
 * page id starts with auto_save_UD_. Everything lives in the companion object, which also holds
 * the lazily created instance and a shared DraftStore.
 */
package com.sec.penup.controller.request.db

import android.content.ContentResolver

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import app.util3.PLogger
import com.sec.penup.model.DraftItem

import java.io.File

class DraftRepository {
    companion object {
        @JvmField
        @Volatile
        var instance: DraftRepository? = null

        /**
         * Callers such as FolderDeleteTransaction use this store to reach the repository and the
         * database helpers.
         */
        @JvmField
        val store = DraftStore()

        /**
         * Creates the one repository instance on first use (double-checked, like DraftFileDeleter).
         */
        @JvmStatic
        fun initialize(): DraftRepository =
            instance ?: synchronized(this) {
                instance ?: DraftRepository().also { instance = it }
            }

        @JvmStatic
        fun deleteDraft(draftItem: DraftItem) {
            val whereClause = "draft_page_id = ?"
            val whereArgs = arrayOf(draftItem.id)

            // The row is removed first. File removal and the auto-save cleanup follow whatever
            // count the delete returned.
            getContentResolver().delete(PenupDraftsProvider.CONTENT_URI, whereClause, whereArgs)

            deleteDraftFiles(draftItem)

            val coloringOriginalPageId = draftItem.originalPageId
            if (coloringOriginalPageId != null && coloringOriginalPageId.startsWith("auto_save_UD_")) {
                DraftManager.deleteAutoSavedEntry(coloringOriginalPageId)
            }
        }

        @JvmStatic
        fun deleteDraftFiles(draftItem: DraftItem) {
            PLogger.logInfo(
                "com.sec.penup.controller.request.db.m",
                PLog.LogCategory.COMMON,
                "[Draft] deleteDraftFiles of draftItem " + draftItem.id,
            )
            val draftDir = draftItem.draftPath ?: return
            // Each call deletes on a new thread, so it returns before the files are gone; a draft
            // with no path has nothing to remove.
            Thread { CommonUtils.deleteRecursively(File(draftDir)) }.start()
        }

        /*
     * 여러 개의 드래프트를 한번에 삭제하기 위한 메서드.
     *
     * @param drafts 삭제를 요청한 DraftItem 리스트
     * @return 삭제 성공 여부.
     */
        @JvmStatic
        fun deleteDrafts(drafts: List<DraftItem>): Boolean {
            if (drafts.isEmpty()) return true

            // The clause grows one placeholder per draft. Three drafts give "draft_page_id IN
            // (?,?,?," and the trailing comma is then replaced by ")".
            val whereClauseBuilder = androidx.compose.foundation.draganddrop.InlineHelpers.builderOf("draft_page_id IN (")
            val whereArgs: MutableList<String> = ArrayList(drafts.size)

            for (draft in drafts) {
                // Files are scheduled for deletion before the provider call, so they are removed
                // even if the row delete later falls short.
                deleteDraftFiles(draft)
                whereClauseBuilder.append("?,")
                whereArgs.add(draft.id.toString())
            }
            whereClauseBuilder.deleteCharAt(whereClauseBuilder.length - 1).append(")")

            val deletedCount =
                getContentResolver().delete(
                    PenupDraftsProvider.CONTENT_URI,
                    whereClauseBuilder.toString(),
                    whereArgs.toTypedArray(),
                )
            // Success needs every listed draft to be deleted. A draft listed twice, or already
            // gone, makes the count fall short and returns false.
            val success = (deletedCount == drafts.size)

            // Auto-save entries are cleared only on full success.
            if (success) {
                for (draft in drafts) {
                    val coloringOriginalPageId = draft.originalPageId
                    if (coloringOriginalPageId != null && coloringOriginalPageId.startsWith("auto_save_UD_")) {
                        DraftManager.deleteAutoSavedEntry(coloringOriginalPageId)
                    }
                }
            }
            return success
        }

        @JvmStatic
        fun getContentResolver(): ContentResolver = CommonUtils.getInstance().applicationContext.contentResolver
    }
}
