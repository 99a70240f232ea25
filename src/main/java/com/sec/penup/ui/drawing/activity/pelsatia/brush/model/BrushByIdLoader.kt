/*
 * Parses only the first row. When the cursor has no rows, it returns a fresh default BrushItem
 * rather than null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor

internal object BrushByIdLoader : (Cursor) -> BrushItem? {
    override fun invoke(cursor: Cursor): BrushItem? =
        if (cursor.moveToFirst()) {
            BrushCursorParser.readBrushItem(cursor)
        } else {
            BrushItem()
        }
}
