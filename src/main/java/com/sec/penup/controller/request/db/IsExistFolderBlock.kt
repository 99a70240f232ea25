/*
 * Returns true when at least one DraftFolder row matches the caller's selection. A null selection
 * matches every row, so the result is then true for any non-empty table.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

internal class IsExistFolderBlock(
    private val db: SQLiteDatabase,
    private val selection: String?,
    private val selectionArgs: Array<out String?>?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return db.query(
            "DraftFolder",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        ).use { it.count > 0 }
    }
}
