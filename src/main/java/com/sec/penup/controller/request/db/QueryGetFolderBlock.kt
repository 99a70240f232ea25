/*
 * Fetches the DraftFolder row with the lowest folder_position among those matching the selection.
 * Its draftCount is then filled by a separate Drafts count for that artist and folder under the
 * given scope.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftFolderItem

internal class QueryGetFolderBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?,
    private val helper: DraftDatabaseHelper,
    private val scope: Int
) : () -> DraftFolderItem? {
    override fun invoke(): DraftFolderItem? {
        return db.query(
            "DraftFolder",
            null,
            selection,
            selectionArgs,
            null,
            null,
            "folder_position ASC"
        ).use { cursor ->
            if (cursor.count == 0) {
                // When no row matches, the result is null rather than an exception.
                null
            } else {
                // Only the first row in ascending position order is read, and any further matches
                // are ignored.
                cursor.moveToFirst()
                DraftDatabaseHelper.toDraftFolderItem(cursor)?.also { item ->
                    item.draftCount = helper.getDraftCount(scope, item.artistId, item.folderName)
                }
            }
        }
    }
}
