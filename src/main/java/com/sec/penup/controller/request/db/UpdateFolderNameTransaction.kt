/*
 * Writes the given values to the Drafts rows that match the where clause and returns the changed
 * row count. A null where clause changes every row.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class UpdateFolderNameTransaction(
    private val values: ContentValues,
    private val where: String?,
    private val whereArgs: Array<out String?>?
) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        return db.update(
            "Drafts",
            values,
            where,
            whereArgs
        )
    }
}
