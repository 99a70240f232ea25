/*
 * Counts the DraftFolder rows that match the caller's selection from the row count of a full
 * query. A null selection counts every folder.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

internal class QueryGetFolderCountBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?
) : () -> Int {
    override fun invoke(): Int {
        return db.query(
            "DraftFolder",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        ).use { it.count }
    }
}
