/*
 * Adds an integer canvas_size_option column to the Drafts table, so existing and new rows default
 * to 0.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

internal class AddCanvasSizeOptionColumnBlock(
    private val db: SQLiteDatabase
) : () -> Unit {
    override fun invoke() {
        db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_size_option INTEGER DEFAULT 0")
    }
}
