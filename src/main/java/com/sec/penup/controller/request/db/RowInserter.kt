/*
 * Function object for runTransaction that inserts its ContentValues into the Drafts table when
 * kind is 0 and into UserDesignColoringPage for any other kind, returning the new row id or -1.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class RowInserter(helper: BaseDbHelper, val values: ContentValues, val kind: Int) : (SQLiteDatabase) -> Any? {

    override fun invoke(p1: SQLiteDatabase): Any? {
        val database = p1
        return when (this.kind) {
            0 -> database.insert("Drafts", null, values)
            else -> database.insert("UserDesignColoringPage", null, values)
        }
    }
}
