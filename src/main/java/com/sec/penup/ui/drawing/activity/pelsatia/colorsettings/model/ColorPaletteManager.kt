/*
 * Keeps an in-memory list of colour palettes backed by a shared SQLite helper, and writes inserts,
 * chip edits and reorders to the ColorPalette table. Construction gets the process-wide helper and
 * seeds three default palettes from string-array resources the first time a preference flag is
 * unset. It then starts with an empty ColorListHolder, which loadPalettes fills on an IO thread.
 * The changed flag marks pending order edits, and saveIfChanged flushes them before each insert,
 * both here and in PaletteTask. copyPalette and uniqueName build the unsaved copy that PaletteTask
 * inserts.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.util3.PreferenceStores
import com.sec.penup.ui.artwork.social.DrawingHelper
import java.lang.ref.WeakReference
import com.sec.penup.R

class ColorPaletteManager(context: Context) {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Held weakly so the manager does not keep the context alive; it is read only during
     * construction, where a cleared reference skips seeding.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)

    /**
     * Process-wide singleton kept in ColorPaletteDbHelper.sInstance and shared by every manager.
     */
    val dbHelper: ColorPaletteDbHelper
    /**
     * Starts empty after construction and is replaced as a whole when PaletteTask reloads from the
     * database.
     */
    var paletteList: ColorListHolder
    /**
     * While true, saveIfChanged writes the cached order; it is cleared after every call, whether
     * or not a write happened.
     */
    var changed = false

    fun saveIfChanged() {
        if (changed) {
            // Stores the current list order as each row's position, so an in-memory reorder is
            // persisted before rows are inserted or reloaded.
            val positions = paletteList.colors
            dbHelper.updatePositions(positions as List<ColorPaletteItem?>)
        }
        changed = false
    }

    /**
     * Returns the first of "name (1)" to "name (99)" that no cached palette uses exactly; for
     * source "Warm" with "Warm (1)" present it yields "Warm (2)". Only the in-memory list is
     * checked.
     */
    fun uniqueName(source: ColorPaletteItem?): String {
        if (source == null) return ""
        var suffix: String = ""

        for (counter in 1..99) {
            suffix = source.name + " (${counter})"

            var isNamingTaken: Boolean = false
            for (item in paletteList.colors as ArrayList<ColorPaletteItem>) {
                if (suffix == item.name) {
                    isNamingTaken = true
                    break
                }
            }

            if (!isNamingTaken) break
        }
        return suffix
    }


    /**
     * Runs PaletteLoadTask with kind 0 on the RxJava IO scheduler and delivers its result on the
     * Android main thread once subscribed.
     */
    fun loadPalettes(): Observable<Any?> {
        return Observable.fromCallable(PaletteLoadTask(this, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Linear search of the cached list by paletteId; returns null when nothing matches.
     */
    fun findPaletteById(id: Int?): ColorPaletteItem? =
        (paletteList.colors as ArrayList<ColorPaletteItem>).find { it.paletteId == id!! }

    /**
     * The copy takes the given name, or a generated one when suffix is null, plus the source's
     * chips and favourite flag; PaletteTask passes the source's order plus one as insertPos.
     */
    fun copyPalette(source: ColorPaletteItem, suffix: String?, insertPos: Int): ColorPaletteItem {
        // The copy has no id until the database assigns one on insert.
        val palette = ColorPaletteItem(-1)
        palette.name = suffix ?: uniqueName(source)
        palette.colorChipList = source.colorChipList
        palette.order = insertPos
        palette.isFavorite = source.isFavorite
        return palette
    }

    /**
     * Inserts a new, empty palette named name after the cached ones (its 16 chips disabled) and
     * returns its id, or -1 when the insert fails. The cached list gets the new palette too.
     */
    fun insertPalette(name: String): Int {
        // Flush pending reorders so stored positions agree with the cached list, whose size
        // becomes the new position.
        saveIfChanged()
        val palette = ColorPaletteItem(-1)
        palette.name = name
        palette.order = paletteList.colors.size
        palette.colorChipList = ArrayList(List(16) { ColorChipItem() })
        var id = -1L
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
            // written.
            id = db.insert("ColorPalette", null, ColorPaletteDbHelper.toContentValues(palette))
            db.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            com.sec.penup.common.tools.CommonUtils.logError(ColorPaletteDbHelper.TAG, e)
        } finally {
            db.endTransaction()
        }
        if (id != -1L) {
            palette.paletteId = id.toInt()
            paletteList.colors.add(palette)
        }
        return id.toInt()
    }

    /**
     * Writes the chip column given by getColorChipKey(chipIndex) on the row with this palette_id,
     * returning rows updated: 0 for an unknown id, -1 if the update threw. The cached list is not
     * touched.
     */
    fun updateColor(id: Int, chipIndex: Int, hexColor: String): Int {
        var affected = -1
        val db = dbHelper
        val writableDatabase = db.writableDatabase
        try {
            try {
                writableDatabase.beginTransaction()
                val values = ContentValues().apply {
                    put(DrawingHelper.getColorChipKey(chipIndex), hexColor)
                }
                affected = writableDatabase.update("ColorPalette", values, "palette_id = ?", arrayOf(id.toString()))
                writableDatabase.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            writableDatabase.endTransaction()
        }
        return affected
    }


    init {
        // Shared database helper, created once
        dbHelper = synchronized(ColorPaletteDbHelper) {
            if (ColorPaletteDbHelper.sInstance == null) {
                ColorPaletteDbHelper.sInstance = ColorPaletteDbHelper(context)
            }
            ColorPaletteDbHelper.sInstance as ColorPaletteDbHelper
        }

        // The flag is written before seeding, so seeding runs at most once even when the context
        // is cleared or the inserts fail.
        val migrated = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("KEY_PALETTE_ONCE_INITIALIZED", false)
        if (!migrated) {
            PreferenceStores.settingPrefs.putBoolean("KEY_PALETTE_ONCE_INITIALIZED", true)

            // Special initialization to embed existing color list to palette list
            val colorChipsLimit = 16
            val colorChips = Array(3) { arrayOf<String>() }
            val context = this.contextRef.get()

            if (context != null) {
                val legacyChipFormats = context.resources.getStringArray(com.sec.penup.R.array.default_artwork_colors)
                colorChips[0] = legacyChipFormats
                val netArtColors = context.resources.getStringArray(com.sec.penup.R.array.clip_canvas_network_art_color)
                colorChips[1] = netArtColors
                val designerColors = context.resources.getStringArray(com.sec.penup.R.array.clip_canvas_designers_palette_color)
                colorChips[2] = designerColors

                val db = dbHelper
                val writableDatabase = db.writableDatabase
                if (writableDatabase != null) {
                    try {
                        writableDatabase.beginTransaction()

                        for (paletteIdx in 0 until 3) {
                            val values = ContentValues(colorChipsLimit + 4)
                            // Each default palette is named with the default-name string plus its
                            // 1-based number, takes position 0, 1 or 2 and is marked favourite.
                            values.put("palette_name", context.getString(R.string.palette_default_name) + " ${paletteIdx + 1}")
                            values.put("palette_position", paletteIdx)
                            values.put("palette_is_favorite", 1)
                            for (clrIdx in 0 until colorChipsLimit) {
                                // Chip keys run 1 to 16 here; an array shorter than 16 throws
                                // inside the try and the whole seeding transaction rolls back.
                                values.put(DrawingHelper.getColorChipKey(clrIdx + 1), colorChips[paletteIdx][clrIdx])
                            }
                            writableDatabase.insert("ColorPalette", null, values)
                        }
                        writableDatabase.setTransactionSuccessful()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        writableDatabase.endTransaction()
                    }
                }
            }
        }
        // Starts empty even after seeding, so seeded rows exist only in the database until the
        // list is replaced.
        paletteList = ColorListHolder()
    }
}

/**
 * The palette manager under the name app.network.TaskDispatcher (type 9, the colour palette)
 * builds it by.
 */
typealias ColorSettingsController = ColorPaletteManager
