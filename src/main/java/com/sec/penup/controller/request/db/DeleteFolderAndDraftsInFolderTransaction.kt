/*
 * Deletes an artist's row for the named folder from DraftFolder, then looks up the drafts in that
 * folder and passes them to DraftFileDeleter. The same list is returned to the caller.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftItem

internal class DeleteFolderAndDraftsInFolderTransaction(
    private val artistId: String,
    private val folderName: String,
    private val helper: DraftDatabaseHelper,
    private val artistDir: String
) : (SQLiteDatabase) -> List<DraftItem> {
    override fun invoke(db: SQLiteDatabase): List<DraftItem> {
        db.delete(
            "DraftFolder",
            "artist_id = ? and folder_name = ?",
            arrayOf(artistId, folderName)
        )
        // The lookup runs after the folder row is deleted, with scope 0, using artistDir and the
        // folder name.
        val draftList = helper.getDraftList(0, artistDir, folderName)
        DraftFileDeleter.getInstance().deleteDrafts(draftList)
        return draftList
    }
}
