/*
 * Builds the list of usable palette ids from 1 to 25, minus the given unavailable ones, and
 * answers queries from it. With unavailable [25], the ids are 1 to 24 and supportedCount is 24.
 * After close, the list is null and the queries return empty defaults.
 */
package com.samsung.android.sdk.pen.setting.color

import android.content.Context

class SpenColorPaletteProviderImpl constructor(unavailableIds: List<Int>) {
    private var paletteUtil: SpenColorPaletteUtil? = null
    private var availableIds: MutableList<Int>? = null

    init {
        this.availableIds = ArrayList()
        for (i in 1..25) {
            if (-1 == unavailableIds.indexOf(i)) {
                this.availableIds!!.add(i)
            }
        }
    }

    fun close() {
        availableIds?.clear()
        availableIds = null
        paletteUtil?.close()
        paletteUtil = null
    }

    val supportedCount: Int
        get() = availableIds?.size ?: 0

    val supportedIds: List<Int>
        get() = availableIds?.toList() ?: listOf()

    /**
     * intersect keeps availableIds order and drops duplicates, so [3, 30, 3] gives [3].
     */
    fun getValidIds(ids: List<Int>): List<Int> = availableIds?.intersect(ids.toSet())?.toList() ?: listOf()

    fun isValidId(id: Int): Boolean = availableIds?.contains(id) ?: false

    /**
     * Each call builds its own util rather than using the field. It closes that util after
     * getColorTables, whose result it returns.
     */
    fun populatePaletteData(context: Context, paletteDataList: List<SpenColorPaletteData>): Boolean {
        val util = SpenColorPaletteUtil(context)
        return util.getColorTables(paletteDataList).also {
            util.close()
        }
    }
}
