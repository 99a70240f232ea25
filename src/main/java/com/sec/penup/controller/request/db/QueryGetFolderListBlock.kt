/*
 * Loads the DraftFolder rows that match the selection in ascending folder_position order. Each
 * folder gets a draftCount from a separate Drafts count for its artist and folder under the given
 * scope.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftFolderItem

internal class QueryGetFolderListBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?,
    private val helper: DraftDatabaseHelper,
    private val scope: Int
) : () -> List<DraftFolderItem> {
    override fun invoke(): List<DraftFolderItem> {
        return db.query(
            "DraftFolder",
            null,
            selection,
            selectionArgs,
            null,
            null,
            "folder_position ASC"
        ).use { cursor ->
            val list = ArrayList<DraftFolderItem>()
            while (cursor.moveToNext()) {
                val item = DraftDatabaseHelper.toDraftFolderItem(cursor)
                if (item != null) {
                    // This runs one extra count query per folder, so ten folders cost ten queries
                    // on top of the list query. Folders that toDraftFolderItem turns into null are
                    // dropped.
                    item.draftCount = helper.getDraftCount(scope, item.artistId, item.folderName)
                    list.add(item)
                }
            }
            list
        }
    }
}
