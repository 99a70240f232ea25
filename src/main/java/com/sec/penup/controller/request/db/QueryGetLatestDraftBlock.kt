/*
 * Returns the matching Drafts row with the newest draft_time_stamp, or null when no row matches.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftItem

internal class QueryGetLatestDraftBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?
) : () -> DraftItem? {
    override fun invoke(): DraftItem? {
        return db.query(
            "Drafts",
            null,
            selection,
            selectionArgs,
            null,
            null,
            "draft_time_stamp DESC"
        ).use { cursor ->
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // The scope is fixed at 0 here, while the list query takes it from the caller. The
                // converter can also return null.
                DraftManager.draftItemFromCursor(cursor, 0)
            } else {
                null
            }
        }
    }
}
