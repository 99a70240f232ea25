/*
 * Reads an artist's draft folders in folder_position order from the database handed to the
 * callback, optionally with a per-folder draft count. The counting branch left-joins Drafts onto
 * DraftFolder and groups by folder id. The plain branch reads DraftFolder alone. Each branch
 * passes its cursor to DraftDBHelper.readFolderItems with true or false to match.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

import callbacks.ActionCallback

class DraftFolderListQuery(
    private val includeCounts: Boolean,
    helper: DraftDBHelper,
    private val draftType: Int,
    private val artistId: String?,
) : ActionCallback {
    override fun invoke(db: Any?): Any? {
        val database = db as SQLiteDatabase
        if (includeCounts) {
            // The LEFT JOIN keeps folders that have no drafts, and COUNT over d.draft_page_id
            // skips the null join rows, so such a folder gets 0.
            val query =
                StringBuilder(
                    "SELECT f.*, COUNT(d.draft_page_id) as draft_count FROM DraftFolder f LEFT JOIN Drafts d ON f.artist_id = d.artist_id AND f.folder_name = d.folder_name",
                )
            // This is appended before WHERE, so it becomes part of the ON clause: it narrows which
            // drafts are counted without dropping empty folders.
            if (draftType == 1) query.append(" AND draft_type IN ('1','4')")
            query.append(" WHERE f.artist_id = ? GROUP BY f.id ORDER BY f.folder_position ASC")
            return database
                .rawQuery(
                    query.toString(),
                    arrayOf(artistId),
                ).use { cursor ->
                    DraftDBHelper.readFolderItems(
                        cursor,
                        true,
                    )
                }
        } else {
            return database
                .query(
                    "DraftFolder",
                    null,
                    "artist_id = ?",
                    arrayOf(artistId),
                    null,
                    null,
                    "folder_position ASC",
                ).use { cursor ->
                    DraftDBHelper.readFolderItems(
                        cursor,
                        false,
                    )
                }
        }
    }
}
