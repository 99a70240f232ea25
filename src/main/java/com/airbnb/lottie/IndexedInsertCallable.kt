package com.airbnb.lottie

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import java.util.concurrent.Callable

/**
 * A database insert run off the main thread, chosen by a. Kind 4: a new empty palette named c in
 * the palette manager b (the new id, or -1). Kind 7: the brush row c into b's brushes table (the
 * row id, or -1).
 */
class IndexedInsertCallable(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Callable<Any?> {
    override fun call(): Any? = when (a) {
        4 -> (b as ColorPaletteManager).insertPalette(c as String)
        else -> (b as SQLiteDatabase).insert("brushes", null, c as ContentValues)
    }
}
