/*
 * Creates a DraftFolder row for the folder name under the given artist directory and returns the
 * new row id, or -1 if the insert fails.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class InsertFolderTransaction(
    private val folderName: String,
    private val artistDir: String
) : (SQLiteDatabase) -> Long {
    override fun invoke(db: SQLiteDatabase): Long {
        val values = ContentValues()
        values.put("folder_name", folderName)
        values.put("artist_id", artistDir)
        // A new folder starts at position 0, the front of the order that the folder queries sort
        // by.
        values.put("folder_position", 0)
        return db.insert("DraftFolder", null, values)
    }
}
