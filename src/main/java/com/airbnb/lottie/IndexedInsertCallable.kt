package com.airbnb.lottie

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import java.util.concurrent.Callable

/**
 * A database insert run off the main thread, chosen by kind. Kind 4: a new empty palette named value in
 * the palette manager target (the new id, or -1). Kind 7: the brush row value into target's brushes table (the
 * row id, or -1).
 */
class IndexedInsertCallable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val value: Any?,
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        4 -> (target as ColorPaletteManager).insertPalette(value as String)
        else -> (target as SQLiteDatabase).insert("brushes", null, value as ContentValues)
    }
}
