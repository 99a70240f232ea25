/*
 * Removes drafts from the provider at PenupDraftsProvider.CONTENT_URI by draft_page_id and starts
 * a thread that runs a runnable on each draft's folder. deleteDraft handles one draft and deletes
 * its row first. deleteDrafts handles a list: it starts the folder work for each draft, then runs
 * one provider delete for all of them. A single instance is shared through getInstance.
 */
package com.sec.penup.controller.request.db

import android.content.ContentResolver
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.DraftItem
import app.util3.PLogger
import java.io.File

class DraftFileDeleter internal constructor() {

    fun deleteDraftFiles(draftItem: DraftItem) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "[Draft] deleteDraftFiles of draftItem ${draftItem.id}")
        // Drafts with no path skip the folder work.
        val draftFolderPath = draftItem.draftPath ?: return

        val draftFolder = File(draftFolderPath)

        // The runnable runs on a new thread, so this method returns without waiting for it.
        Thread(com.samsung.android.sdk.pen.setting.colorpalette.DispatchRunnable(draftFolder, 12)).start()
    }

    fun deleteDraft(draftItem: DraftItem?) {
        if (draftItem != null) {
            val contentResolver = getContentResolver()
            val conditionClause = "draft_page_id = ?"
            contentResolver.delete(PenupDraftsProvider.CONTENT_URI, conditionClause, arrayOf(draftItem.id.toString()))

            deleteDraftFiles(draftItem)
        }
    }

    fun getContentResolver(): ContentResolver = PenUpApp.appContext.applicationContext.contentResolver

    fun deleteDrafts(draftList: List<DraftItem>?) {
        if (!draftList.isNullOrEmpty()) {
            val builder =
                StringBuilder()
                    .append("draft_page_id IN (")
            val idList = ArrayList<String>()
            for (draftItem in draftList) {
                deleteDraftFiles(draftItem)

                builder.append("?,")

                idList.add(draftItem.id.toString())
            }
            // Drops the trailing comma; for three drafts the clause becomes "draft_page_id IN
            // (?,?,?)" with three ids.
            builder.deleteCharAt(builder.length - 1).append(")")
            val where = builder.toString()
            val whereArgs: Array<String> = idList.toTypedArray()

            val contentResolver = getContentResolver()
            contentResolver.delete(PenupDraftsProvider.CONTENT_URI, where, whereArgs)
        }
    }

    companion object {
        private val TAG: String = DraftFileDeleter::class.java.canonicalName

        @Volatile
        internal var instance: DraftFileDeleter? = null

        /**
         * The volatile read skips the lock once an instance exists; the second check inside the
         * lock stops two threads from each creating one.
         */
        fun getInstance(): DraftFileDeleter =
            instance ?: synchronized(this) {
                instance ?: DraftFileDeleter().also { instance = it }
            }
    }
}
