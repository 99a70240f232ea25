/*
 * Moves each listed folder one slot later in the order by writing its position plus one to the row
 * with its id.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftFolderItem

internal class PushBackPositionOfFolderListTransaction(
    private val folderList: List<DraftFolderItem>,
    private val database: SQLiteDatabase
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        folderList.forEach { folder ->
            val whereArgs = arrayOfNulls<String>(1)
            val values = ContentValues()
            // The new value comes from the in-memory item, not the stored row. For example, a
            // folder held at position 0 becomes 1, which frees position 0 for a new folder.
            values.put("folder_position", folder.folderPosition + 1)
            whereArgs[0] = folder.id
            database.update(
                "DraftFolder",
                values,
                "id = ?",
                whereArgs
            )
        }
    }
}
