package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor
import java.util.concurrent.Callable

internal class CursorQueryCallable(
    private val cursor: Cursor?,
    private val type: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        when (type) {
            1 -> {
                // Type 1 reads a category and throws if the cursor is null. Every other type reads
                // a brush item.
                return BrushCursorParser.readCategory(cursor!!)
            }
        }
        return BrushCursorParser.readBrushItem(cursor!!)
    }
}
