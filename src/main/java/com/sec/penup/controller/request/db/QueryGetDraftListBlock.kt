/*
 * Loads the Drafts rows that match the selection, newest draft_time_stamp first, and converts each
 * row with DraftManager.draftItemFromCursor using the given scope.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.model.DraftItem

internal class QueryGetDraftListBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?,
    private val scope: Int
) : () -> List<DraftItem> {
    override fun invoke(): List<DraftItem> {
        return db.query(
            "Drafts",
            null,
            selection,
            selectionArgs,
            null,
            null,
            "draft_time_stamp DESC"
        ).use { cursor ->
            val list = ArrayList<DraftItem>()
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // Rows that the converter turns into null are skipped, so the list can be
                    // shorter than the cursor count. With no matches the result is an empty list.
                    DraftManager.draftItemFromCursor(cursor, scope)?.let { list.add(it) }
                }
            }
            list
        }
    }
}
