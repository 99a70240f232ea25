/*
 * Keeps the in-memory pen list, the color palette and the selected pen index. On construction,
 * selectedIndex comes from RecentPenInfoUtils, the list is filled in preset order with one info
 * per pen name, and the palette is loaded from settings. Lookups fall back to fresh pen infos when
 * the list or index fails.
 */
package drawing.brush.layout

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.internal.tool.RecentPenInfoUtils
import pen.brush.BrushPresets
import java.util.LinkedHashSet

/** Holds the pen list, the color palette and the selected pen index. */
class PenSettingStore(private val penInfoUtils: RecentPenInfoUtils) {
    var penInfos: ArrayList<SpenSettingUIPenInfo>? = ArrayList()
    var colorPalette: ArrayList<Int>? = null
    var savedColorPalette: ArrayList<Int>? = null
    var oldPenInfo: SpenSettingUIPenInfo? = null
    var selectedIndex: Int = penInfoUtils.getSelectedPenIndex()

    init {
        val penNames = if (penInfoUtils.extendedPenSet) {
            BrushPresets.PEN_NAMES
        } else {
            BrushPresets.PEN_NAMES_WITHOUT_COLORED_PENCIL
        }
        for (penName in penNames) {
            penInfos?.add(penInfoUtils.getPenInfo(penName))
        }
        loadColorPalette()
    }

    fun getCurrentPen(): SpenSettingUIPenInfo {
        return try {
            // An index outside the list throws and is caught, so a stale selectedIndex yields the
            // fountain pen info instead of a crash.
            penInfos?.get(selectedIndex) ?: penInfoUtils.getPenInfo("com.samsung.android.sdk.pen.pen.preload.FountainPen")
        } catch (e: Exception) {
            e.printStackTrace()
            penInfoUtils.getPenInfo("com.samsung.android.sdk.pen.pen.preload.FountainPen")
        }
    }

    fun getEraserPen(): SpenSettingUIPenInfo {
        return try {
            // Position 11 is read with the extended set and 10 otherwise; a null list or an
            // out-of-range index falls back to the Eraser pen info.
            penInfos?.get(if (penInfoUtils.extendedPenSet) 11 else 10)
                ?: penInfoUtils.getPenInfo(
                    "com.samsung.android.sdk.pen.pen.preload.Eraser"
                )
        } catch (e: Exception) {
            e.printStackTrace()
            penInfoUtils.getPenInfo("com.samsung.android.sdk.pen.pen.preload.Eraser")
        }
    }

    fun findPenInfo(penName: String): SpenSettingUIPenInfo? {
        val items = penInfos ?: return null
        // Returns null only when the list itself is null.
        return items.first { it.name == penName }
    }

    fun getPenNames(): List<String>? {
        return penInfos?.map { it.name }
    }

    fun loadColorPalette() {
        colorPalette = ArrayList()
        if (PreferenceRegistry.settingPreferences.prefs.contains("drawing_coloring_color_palette_list")) {
            savedColorPalette = ArrayList()
            // Stored as strings in an unordered set, so each is parsed to an Int and sorted
            // numerically: {"10","-3","7"} becomes [-3, 7, 10].
            val colorPaletteSet = PreferenceRegistry.settingPreferences.getStringSetWithDefault("drawing_coloring_color_palette_list", LinkedHashSet<String>()) as Set<String>
            colorPaletteSet.forEach {
                savedColorPalette!!.add(it.toInt())
            }
            savedColorPalette!!.sort()
            colorPalette!!.addAll(savedColorPalette!!)

        } else {
            // Without a saved palette, colorPalette becomes [1, 2, 3] and savedColorPalette keeps
            // its previous value.
            colorPalette!!.add(1)
            colorPalette!!.add(2)
            colorPalette!!.add(3)
        }
    }


    fun selectPen(penName: String) {
        // indexOfLast picks the last match on duplicates; an unknown name leaves selectedIndex
        // unchanged.
        val index = penInfos?.indexOfLast { it.name == penName }
        if (index != null && index != -1) {
            selectedIndex = index
        }
    }

    fun applyPenInfo(penInfo: SpenSettingUIPenInfo?) {
        if (penInfo == null) return
        selectPen(penInfo.name)
        // Copies values into the stored pen at the selected index rather than replacing it, so the
        // list keeps its own object and hsv array.
        getCurrentPen().apply {
            size = penInfo.size
            sizeLevel = penInfo.sizeLevel
            particleDensity = penInfo.particleDensity
            color = penInfo.color
            hsv[0] = penInfo.hsv[0]
            hsv[1] = penInfo.hsv[1]
            hsv[2] = penInfo.hsv[2]
            colorUIInfo = penInfo.colorUIInfo
        }
    }
}
