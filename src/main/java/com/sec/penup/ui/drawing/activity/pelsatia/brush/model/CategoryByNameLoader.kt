/*
 * Converts only the first row through BelveVelDbHelper. An empty cursor yields a fresh default
 * BrushCategory, not null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor

internal object CategoryByNameLoader : (Cursor) -> BrushCategory? {
    override fun invoke(cursor: Cursor): BrushCategory? =
        if (cursor.moveToFirst()) {
            BelveVelDbHelper.cursorToCategory(cursor)
        } else {
            BrushCategory()
        }
}
