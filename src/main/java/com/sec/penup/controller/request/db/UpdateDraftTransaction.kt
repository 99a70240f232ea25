/*
 * Writes the given values to the Drafts rows that match the where clause and returns how many rows
 * changed. A null where clause updates every draft.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class UpdateDraftTransaction(
    private val values: ContentValues,
    private val where: String?,
    private val selectionArgs: Array<out String?>?
) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        return db.update(
            "Drafts",
            values,
            where,
            selectionArgs
        )
    }
}
