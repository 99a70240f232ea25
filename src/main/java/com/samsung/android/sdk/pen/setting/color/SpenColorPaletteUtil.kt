package com.samsung.android.sdk.pen.setting.color

import android.content.Context
import com.samsung.android.spen.R

/**
 * The colour tables of the pen settings' palettes: palette id N holds TABLE_SIZE colours, row N of
 * the resource table spen_color_palette_table (ids start at 1).
 */
class SpenColorPaletteUtil(context: Context) {
    private var colorTable: IntArray? = null

    init {
        val table = context.resources.obtainTypedArray(R.array.spen_color_palette_table)
        colorTable = IntArray(table.length()) { table.getColor(it, 0) }
        table.recycle()
    }

    /**
     * Fills each palette's values (and themeValues) with the colours of its index, the palette id.
     * A palette whose id has no row is left as it was, and the result is then false.
     */
    fun getColorTables(paletteDataList: List<SpenColorPaletteData>): Boolean {
        val table = colorTable ?: return false
        var allFound = true
        for (data in paletteDataList) {
            val start = (data.index - 1) * SpenColorPaletteData.TABLE_SIZE
            if (data.index < 1 || start + SpenColorPaletteData.TABLE_SIZE > table.size) {
                allFound = false
                continue
            }
            System.arraycopy(table, start, data.values, 0, SpenColorPaletteData.TABLE_SIZE)
            System.arraycopy(table, start, data.themeValues, 0, SpenColorPaletteData.TABLE_SIZE)
        }
        return allFound
    }

    fun close() {
        colorTable = null
    }
}
