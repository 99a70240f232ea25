package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor

/**
 * Maps a cursor to the favorite brush list through BrushCursorParser.
 */
internal object FavoriteBelveNiaLoader : (Cursor) -> ArrayList<BrushItem?>? {
    override fun invoke(cursor: Cursor): ArrayList<BrushItem?>? =
        kotlin.time.e.i(cursor) { cursorToBrush(cursor) }

    fun cursorToBrush(cursor: Cursor) = BrushCursorParser.toBrushItem(cursor)
}
