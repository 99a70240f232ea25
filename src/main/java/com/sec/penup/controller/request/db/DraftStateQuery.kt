/*
 * Answers one of two lookups by mode. Mode 0 returns a draft's replay_last_frame as an Int, or
 * null when no draft matches. Any other mode returns whether a DraftFolder row exists for the
 * artist and folder name.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

class DraftStateQuery(
    helper: DraftDBHelper,
    private val database: SQLiteDatabase,
    private val artistId: String?,
    private val folderName: String?,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (mode == 0) {
            val columns = arrayOf("replay_last_frame")
            val selection = "artist_id = ? and draft_page_id = ?"
            // In this mode the folderName value is matched against draft_page_id.
            val selectionArgs = arrayOf(artistId, folderName)
            database
                .query(
                    "Drafts",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                ).use { cursor ->
                    return if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndex("replay_last_frame")) else null
                }
        } else {
            val selection = "artist_id = ? and folder_name = ?"
            val selectionArgs = arrayOf(artistId, folderName)
            // Only the number of matching rows matters here, and no column is read.
            database
                .query(
                    "DraftFolder",
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                ).use { cursor ->
                    return cursor.count > 0
                }
        }
    }
}
