/*
 * Reads every remaining cursor row and turns it into a category through BelveVelDbHelper. An empty
 * cursor gives an empty list, not null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor

internal object AllCategoryLoader : (Cursor) -> ArrayList<BrushCategory?>? {
    override fun invoke(cursor: Cursor): ArrayList<BrushCategory?>? =
        ArrayList<BrushCategory?>().apply { while (cursor.moveToNext()) add(cursorToCategory(cursor)) }

    fun cursorToCategory(cursor: Cursor) =
        BelveVelDbHelper.cursorToCategory(cursor)
}
