package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor

/**
 * Maps a cursor to a list of brushes for one category.
 */
internal object BrushByCategoryLoader : (Cursor) -> ArrayList<BrushItem?>? {
    override fun invoke(cursor: Cursor): ArrayList<BrushItem?>? =
        kotlin.time.e.i(cursor) { cursorToBrush(cursor) }

    fun cursorToBrush(cursor: Cursor) = BrushCursorParser.toBrushItem(cursor)
}
