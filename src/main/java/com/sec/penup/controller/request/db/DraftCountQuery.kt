/*
 * Counts or lists one artist's drafts in one folder, depending on mode. Mode 0 runs a raw COUNT(*)
 * and returns an Int. Any other mode returns the draft items that DraftDBHelper.readDraftItems
 * builds from the cursor. Both branches use the same artist and folder filter, and add two
 * draft_type placeholders only when draftType is 1.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

import app.util.strings.StringArrayUtils

class DraftCountQuery(
    helper: DraftDBHelper,
    private val database: SQLiteDatabase,
    private val draftType: Int,
    private val artistId: String?,
    private val folderName: String?,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (mode == 0) {
            val query = StringBuilder()
            // A null folderName becomes "is null" with no placeholder, so a query has one to four
            // placeholders. A null folder with draftType 0 binds only artist_id, while a named
            // folder with draftType 1 needs four values.
            val selection =
                "artist_id = ? and folder_name" +
                    if (folderName == null) " is null" else " = ?"
            query.append("SELECT COUNT(*) FROM Drafts WHERE $selection")
            if (draftType == 1) query.append(" and draft_type IN (?,?)")
            // buildArgs gets the same three inputs, and its result must match the placeholders
            // built above in number and order.
            val selectionArgs = StringArrayUtils.buildArgs(draftType, artistId, folderName)
            return database
                .rawQuery(query.toString(), selectionArgs)
                .use { cursor ->
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                }
        } else {
            val query = StringBuilder() // Start building the query
            // Rows without a timestamp or page id are left out, as are rows whose page id matches
            // the pattern 'auto_save_%'. The rest are ordered newest first.
            query.append(
                "draft_time_stamp is not null and draft_page_id is not null and draft_page_id not like 'auto_save_%' and artist_id = ? and ",
            )
            val column = "folder_name"
            query.append(column + if (folderName == null) " is null" else " = ?")
            if (draftType == 1) query.append(" and draft_type IN (?,?)")
            val selectionArgs = StringArrayUtils.buildArgs(draftType, artistId, folderName)
            return database
                .query(
                    "Drafts",
                    null,
                    query.toString(),
                    selectionArgs,
                    null,
                    null,
                    "draft_time_stamp DESC",
                ).use { cursor ->
                    DraftDBHelper.readDraftItems(
                        cursor,
                        draftType,
                    )
                }
        }
    }
}
