/*
 * Renames an artist's folder in both DraftFolder and Drafts so that drafts stay linked to the
 * folder by its name. Only the DraftFolder update count is returned.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class RenameFolderTransaction(
    private val database: SQLiteDatabase,
    private val artistDir: String,
    private val oldFolderName: String,
    private val folderName: String
) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        var count = database.update(
            "DraftFolder",
            ContentValues().apply {
                put("folder_name", folderName)
            },
            "artist_id = ? and folder_name = ?",
            arrayOf(artistDir, oldFolderName)
        )
        // The count from the Drafts update is discarded, so a folder with no drafts still reports
        // the number of folder rows changed.
        database.update(
            "Drafts",
            ContentValues().apply {
                put("folder_name", folderName)
            },
            "artist_id = ? and folder_name = ?",
            arrayOf(artistDir, oldFolderName)
        )
        return count
    }
}
