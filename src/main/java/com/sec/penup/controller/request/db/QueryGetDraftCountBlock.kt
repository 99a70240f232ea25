/*
 * Counts the Drafts rows that match the caller's selection by reading the row count of a query
 * over all columns. use closes the cursor afterward.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

internal class QueryGetDraftCountBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?
) : () -> Int {
    override fun invoke(): Int {
        return db.query(
            "Drafts",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        ).use { it.count }
    }
}
