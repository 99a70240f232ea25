/*
 * Writes the given values to the Drafts rows that match the where clause and returns the number of
 * rows updated. A null where clause updates every draft row.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class UpdateOriginalPageIdInnerTransaction(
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
