/*
 * Keeps a fixed-size, most-recent-first list of HSV colors and stores it as JSON in the default
 * preferences. The key depends on whether the store is for tablet or phone. Subclasses supply the
 * capacity, default colors, both keys and a migration step. The constructor loads the saved list
 * or seeds and saves the defaults. addColor moves a color to the front and saves the whole list
 * again after every change.
 */
package com.sec.penup.internal.tool

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.common.tools.PreferenceRegistry

internal abstract class RecentColorStore(val isTabletKey: Boolean) {
    protected abstract val capacity: Int

    protected abstract fun getDefaultColors(): ArrayList<HsvColor?>

    protected abstract val tabletPrefKey: String?

    protected abstract val phonePrefKey: String?

    protected abstract fun onMigrate()

    val colors: Array<HsvColor?> = arrayOfNulls<HsvColor>(capacity)

    init {
        // onMigrate runs only when a saved list exists under the active key and both the tablet
        // and phone keys are present.
        if (isContains(key)) {
            loadColors(loadRecentColorsFromPref())
            if (isContains(tabletPrefKey) &&
                isContains(phonePrefKey)
            ) {
                onMigrate()
            }
        } else {
            loadColors(getDefaultColors())
            saveRecentColorsPref()
        }
    }

    private val key: String?
        get() = if (isTabletKey) this.tabletPrefKey else this.phonePrefKey

    private fun isContains(key: String?): Boolean {
        return PreferenceRegistry.defaultPreferences.prefs.contains(key)
    }

    private fun loadRecentColorsFromPref(): List<HsvColor?> {
        val prefKey = if (isTabletKey) this.tabletPrefKey else this.phonePrefKey
        val json = PreferenceRegistry.defaultPreferences.getStringWithDefault(prefKey.orEmpty(), "")
        // A missing or empty stored string yields an empty list, which leaves every slot
        // unchanged.
        return if (TextUtils.isEmpty(json)) {
            emptyList<HsvColor>()
        } else {
            Gson().fromJson<MutableList<HsvColor?>?>(
                json,
                object : TypeToken<List<HsvColor?>?>() {
                }.getType()
            )!!
        }
    }

    private fun saveRecentColorsPref() {
        PreferenceRegistry.defaultPreferences.putString(key.orEmpty(), colorsToJson())
    }

    private fun colorsToJson(): String {
        return Gson().toJson(colors.toList())
    }

    private fun loadColors(recentColors: List<HsvColor?>) {
        // Entries past capacity are dropped; a shorter list leaves the remaining slots as they
        // were.
        recentColors.forEachIndexed { i, recentColor ->
            if (i in colors.indices) {
                colors[i] = recentColor
            }
        }
    }

    fun addColor(hsvColor: FloatArray) {
        // A color already in the list moves from its own slot. A new color starts from the last
        // slot, so the oldest entry falls off.
        var index = colors.size - 1
        var i = 0
        while (i < colors.size) {
            if ((colors[i] != null && hsvColor.size >= 3) &&
                (colors[i]!!.hue == hsvColor[0] && colors[i]!!.saturation == hsvColor[1] && colors[i]!!.value == hsvColor[2])
            ) {
                index = i
                break
            }
            i++
        }

        // Each slot from the chosen index down to 1 takes its neighbour's value. With [A,B,C,D],
        // adding C gives [A,A,B,D] after the shift and then [C,A,B,D]. Adding a new E gives
        // [E,A,B,C].
        i = index
        while (i > 0) {
            colors[i] = colors[i - 1]
            i--
        }
        val newColor = if (hsvColor.size >= 3) HsvColor(hsvColor[0], hsvColor[1], hsvColor[2]) else null
        if (newColor != null) {
            colors[0] = newColor
        }
        saveRecentColorsPref()
    }
}
