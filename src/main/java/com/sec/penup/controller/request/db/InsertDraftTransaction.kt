/*
 * Inserts one Drafts row built from the given values and returns SQLite's insert result, which is
 * the new row id or -1 on failure.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class InsertDraftTransaction(
    private val values: ContentValues
) : (SQLiteDatabase) -> Long {
    override fun invoke(db: SQLiteDatabase): Long {
        return db.insert("Drafts", null, values)
    }
}
