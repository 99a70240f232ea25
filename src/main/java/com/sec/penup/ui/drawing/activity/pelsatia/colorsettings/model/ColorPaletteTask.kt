/*
 * Runs one of three background jobs as a Callable, picked by kind: renaming a palette row, writing
 * a palette's chip colours, or decoding an image file for a layer. call() casts target and payload
 * back to the types its kind expects. The two database jobs wrap each write in a transaction that
 * logs IllegalStateException and always ends. The rename returns the manager's cached list, the
 * colour write returns a row count or -1, and the image job returns a Pair of bitmap and rect,
 * both null on failure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Pair
import app.listeners.ColorUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController
import java.io.Serializable
import java.util.concurrent.Callable

/**
 * kind 0 renames a palette, kind 1 stores its chip colours, any other kind loads an image file for a layer.
 */
class ColorPaletteTask private constructor(private val target: Any, private val id: Int, private val payload: Serializable?, private val kind: Int) : Callable<Any?> {

    constructor(target: ColorPaletteManager, id: Int, payload: Serializable?, kind: Int) : this(target as Any, id, payload, kind)

    /**
     * This constructor always uses kind 2. The position becomes id, used as the layer index, and
     * friendlyName becomes the payload read as a file path.
     */
    constructor(target: PelsaTiaController, friendlyName: String?, position: Int) : this(target as Any, position, friendlyName, 2)

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val repo = this.target as ColorPaletteManager
                val newName = payload as String
                val db = repo.dbHelper.writableDatabase
                val values = ContentValues()
                values.put("palette_name", newName)
                try {
                    db.beginTransaction()
                    // The update matches by palette_id, so an id with no row updates nothing and
                    // raises nothing.
                    db.update("ColorPalette", values, "palette_id = ?", arrayOf(id.toString()))
                    db.setTransactionSuccessful()
                } catch (e: IllegalStateException) {
                    CommonUtils.logError(ColorPaletteDbHelper.TAG, e)
                } finally {
                    db.endTransaction()
                }
                // The cached copy is renamed apart from the row, and only the first item with this
                // id is changed.
                for (col in repo.paletteList.colors as ArrayList<ColorPaletteItem>) {
                    if (col.paletteId == id) { col.name = newName; break }
                }
                return repo.paletteList
            }
            1 -> {
                val repo = this.target as ColorPaletteManager
                @Suppress("UNCHECKED_CAST")
                val chips = payload as ArrayList<ColorChipItem>?
                val db = repo.dbHelper
                // The result stays -1 when chips is null, when the database is null, or when the
                // transaction throws before update returns. Otherwise it is the number of rows
                // changed.
                val rows = if (chips != null) {
                    val sqlDb = db.writableDatabase
                    if (sqlDb == null) -1
                    else {
                        var n = -1
                        try {
                            sqlDb.beginTransaction()
                            val values = ContentValues()
                            // One column per chip, numbered from 1
                            for (i in 0 until 16) {
                                val item = chips[i]
                                val hex = if (item.isEnabled) ColorUtils.toHexString(item.color, true) else "NOT_ENABLED"
                                values.put(DrawingHelper.getColorChipKey(i + 1), hex)
                            }
                            n = sqlDb.update("ColorPalette", values, "palette_id = ?", arrayOf(id.toString()))
                            sqlDb.setTransactionSuccessful()
                        } catch (e: IllegalStateException) {
                            CommonUtils.logError(ColorPaletteDbHelper.TAG, e)
                        } finally {
                            sqlDb.endTransaction()
                        }
                        n
                    }
                } else -1
                return rows
            }
            else -> {
                // Without a surface view or a path, nothing is decoded and no layer is selected.
                val controller = this.target as PelsaTiaController
                val path = payload as String?
                if (controller.surfaceView == null || path == null) {
                    return Pair<Bitmap?, Any?>(null as Bitmap?, null)
                }
                return try {
                    val rawBitmap = BitmapFactory.decodeFile(path)
                    // decodeFile yields null for a missing or undecodable file, which also leaves
                    // the current layer unchanged.
                    if (rawBitmap == null) Pair<Bitmap?, Any?>(null, null)
                    else {
                        // The layer is selected before scaling, so an exception after this point
                        // still leaves it selected.
                        controller.setCurrentLayer(id)
                        // Bitmaps above 400 MB are scaled down to that size
                        val final: Bitmap = if (rawBitmap.allocationByteCount > 400000000) {
                            // The factor is 4e8 divided by the byte count, so an 800 000 000-byte
                            // bitmap gets 0.5.
                            ImageUtils.scaleBitmap(rawBitmap, 4.0E8f / rawBitmap.allocationByteCount)
                        } else rawBitmap
                        Pair<Bitmap?, Any?>(final, controller.getCenteredRect(final))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Pair<Bitmap?, Any?>(null, null)
                }
            }
        }
    }
}

/**
 * The same task under the names its callers use: the palette rename (kind 0, from
 * androidx/compose/foundation/k1_2) and the image load for a layer (the PelsaTiaController
 * constructor, from androidx/media3/exoplayer/s_2).
 */
typealias ColorSettingsCallable = ColorPaletteTask
typealias ColorSettingsTask = ColorPaletteTask
