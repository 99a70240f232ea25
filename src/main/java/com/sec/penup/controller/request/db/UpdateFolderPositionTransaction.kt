/*
 * Writes each listed folder's in-memory folderPosition back to its DraftFolder row. Rows are
 * matched by artist and folder name, not by id.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftFolderItem

internal class UpdateFolderPositionTransaction(
    private val folderList: List<DraftFolderItem>,
    private val database: SQLiteDatabase
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        folderList.forEach { folder ->
            database.update(
                "DraftFolder",
                ContentValues().apply {
                    // Folders missing from the list keep their stored position, so the list must
                    // contain every folder whose order changed.
                    put("folder_position", folder.folderPosition)
                },
                "artist_id = ? and folder_name = ?",
                arrayOf(folder.artistId, folder.folderName)
            )
        }
    }
}
