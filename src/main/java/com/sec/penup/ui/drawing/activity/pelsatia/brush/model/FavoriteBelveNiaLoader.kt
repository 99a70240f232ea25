/*
 * Reads every remaining cursor row with moveToNext and parses each through BrushCursorParser. An
 * empty cursor gives an empty list, not null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor

internal object FavoriteBelveNiaLoader : (Cursor) -> ArrayList<BrushItem?>? {
    override fun invoke(cursor: Cursor): ArrayList<BrushItem?>? =
        ArrayList<BrushItem?>().apply { while (cursor.moveToNext()) add(cursorToBrush(cursor)) }

    fun cursorToBrush(cursor: Cursor) = BrushCursorParser.readBrushItem(cursor)
}
