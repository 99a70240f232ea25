package com.google.android.exoplayer2.source.ads

import android.database.Cursor
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVelDbHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

/**
 * The brush store's Rx steps, chosen by kind. As a mapper: 21, 22 and 26 read a brushes query into
 * an ArrayList of BrushItem, 23 the first row of a category query into a BrushCategory (an empty
 * one when none matches), 24 a category query into an ArrayList of BrushCategory, 27 passes the
 * brush preview result on. As a consumer: 28 takes a database update's result, which nothing
 * needs, and 29 logs a failed brush load. The cursors are closed once read.
 */
class IndexedRxFunction(@JvmField val kind: Int) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {

    override fun apply(value: Any): Any = when (kind) {
        23 -> (value as Cursor).use { if (it.moveToFirst()) BelveVelDbHelper.cursorToCategory(it) else BrushCategory() }
        24 -> (value as Cursor).use { cursor ->
            ArrayList<BrushCategory>().also { while (cursor.moveToNext()) it.add(BelveVelDbHelper.cursorToCategory(cursor)) }
        }
        21, 22, 26 -> (value as Cursor).use { cursor ->
            ArrayList<BrushItem>().also { while (cursor.moveToNext()) it.add(BelveVelDbHelper.cursorToBrush(cursor)) }
        }
        else -> value
    }

    override fun accept(value: Any?) {
        when (kind) {
            29 -> PLog.e(TAG, PLog.LogCategory.COMMON, "Brush load failed: " + (value as Throwable?)?.message)
            // 28: the update's row count is not used.
            else -> {}
        }
    }

    companion object {
        private const val TAG = "com.google.android.exoplayer2.source.ads.a"
    }
}
