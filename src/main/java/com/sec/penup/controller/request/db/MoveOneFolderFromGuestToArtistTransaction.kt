/*
 * Moves a guest folder to an artist by making sure the artist has a folder with that name and then
 * deleting the guest's folder row. Returns the number of rows deleted.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

internal class MoveOneFolderFromGuestToArtistTransaction(
    private val helper: DraftDatabaseHelper,
    private val artistId: String,
    private val folderName: String
) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        // Checking first means the artist does not get a second row for the same folder name.
        if (!helper.isExistFolder(artistId, folderName)) {
            helper.insertFolder(artistId, folderName)
        }
        return db.delete(
            "DraftFolder",
            "artist_id = ? and folder_name = ?",
            arrayOf("guest", folderName)
        )
    }
}
