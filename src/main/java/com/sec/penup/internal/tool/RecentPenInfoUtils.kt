/*
 * Stores each preload pen's settings and the selected and previous pen index in the default
 * preferences, under one key set when coloringMode is true and the key_live_drawing_ key set
 * otherwise. Constructing an instance first runs a one-time migration that copies the older shared
 * keys into both key sets, deletes them and sets key_pen_info_pref_version to 1. Pen settings are
 * kept as a seven-part colon-separated string (name:sizeLevel:particleDensity:h:s:v:color),
 * written by savePenInfo and parsed by getPenInfo, with the companion presets as fallbacks. Pen
 * indexes depend on extendedPenSet: the extended list has twelve pens, while the other leaves out
 * ColoredPencil and has eleven, so the same pen can have two different indexes.
 */
package com.sec.penup.internal.tool

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import compat.ColorResolver

/**
 * Holds no stored state of its own; every read and write goes straight to
 * PreferenceRegistry.defaultPreferences, so instances built with the same flags see each other's
 * changes at once.
 */
class RecentPenInfoUtils(
    val extendedPenSet: Boolean,
    private val coloringMode: Boolean,
) {
    companion object {
        private val tag = RecentPenInfoUtils::class.java.canonicalName ?: "RecentPenInfoUtils"
        /**
         * Resolved once, when the companion is first used, through the application context; every
         * preset below appends this color as a decimal int, so the string holds the resolved color
         * value, not a resource id.
         */
        val default_pen_color =
            ColorResolver.getColor(CommonUtils.getContext().applicationContext, R.color.default_pen_color)
        /**
         * Used only by the AirBrushPen and Marker2 presets, which start from this color instead of
         * default_pen_color.
         */
        private val default_pen_color_opacity_50 =
            ColorResolver.getColor(CommonUtils.getContext().applicationContext, R.color.default_pen_color_opacity_50)

        /**
         * Fallback strings for getPenInfo when a pen has nothing stored; each one splits into
         * exactly seven parts because pen names contain dots but no colons. Example:
         * fountainPenPreset parses to sizeLevel 50, particleDensity 1, hsv 0, 0, 0.14509805 and
         * default_pen_color.
         */
        val waterColorBrushPreset =
            "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush:40:1:0.0:0.0:0.14509805:" + default_pen_color
        val oilBrushPreset =
            "com.samsung.android.sdk.pen.pen.preload.OilBrush3:40:1:0.0:0.0:0.14509805:" + default_pen_color
        val brushPenPreset =
            "com.samsung.android.sdk.pen.pen.preload.BrushPen:60:1:0.0:0.0:0.14509805:" + default_pen_color
        val pencilPreset =
            "com.samsung.android.sdk.pen.pen.preload.Pencil3:50:1:0.0:0.0:0.14509805:" + default_pen_color
        /**
         * Here the second and third fields are 1 and 50, so getPenInfo reads sizeLevel 1 and
         * particleDensity 50, the other way round from the other presets.
         */
        val coloredPencilPreset =
            "com.samsung.android.sdk.pen.pen.preload.ColoredPencil:1:50:0.0:0.0:0.14509805:" + default_pen_color
        val smudgePreset =
            "com.samsung.android.sdk.pen.pen.preload.Smudge:20:1:0.0:0.0:0.14509805:" + default_pen_color
        val airBrushPenPreset =
            "com.samsung.android.sdk.pen.pen.preload.AirBrushPen:20:1:0.0:0.0:0.14509805:" + default_pen_color_opacity_50
        val markerPreset =
            "com.samsung.android.sdk.pen.pen.preload.Marker2:20:1:0.0:0.0:0.14509805:" + default_pen_color_opacity_50
        val crayonPreset =
            "com.samsung.android.sdk.pen.pen.preload.Crayon2:50:1:0.0:0.0:0.14509805:" + default_pen_color
        val fountainPenPreset =
            "com.samsung.android.sdk.pen.pen.preload.FountainPen:50:1:0.0:0.0:0.14509805:" + default_pen_color
        val obliquePenPreset =
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen:50:1:0.0:0.0:0.14509805:" + default_pen_color
        val eraserPreset =
            "com.samsung.android.sdk.pen.pen.preload.Eraser:10:1:0.0:0.0:0.14509805:" + default_pen_color

        /**
         * Returned by getPenInfo whenever neither a stored string nor a preset can be used. It
         * matches fountainPenPreset field for field, so a null name, an unknown name and a
         * malformed string all come back as the fountain pen.
         */
        private fun createDefaultPenInfo() = SpenSettingUIPenInfo().apply {
            name = "com.samsung.android.sdk.pen.pen.preload.FountainPen"
            sizeLevel = 50
            particleDensity = 1
            hsv[0] = 0f
            hsv[1] = 0f
            hsv[2] = 0.14509805f
            color = default_pen_color
        }

        /**
         * Returns null for any name outside the twelve preload pens, and callers then skip
         * storage. This table and belteVanPenKey must list the same names, or the one-time copy
         * in init writes only one mode.
         */
        private fun coloringPenKey(penName: String) =
            when (penName) {
                "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush" -> "key_coloring_pen_info_water_color_brush"
                "com.samsung.android.sdk.pen.pen.preload.OilBrush3" -> "key_coloring_pen_info_oil_brush"
                "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> "key_coloring_pen_info_brush_pen"
                "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> "key_coloring_pen_info_pencil"
                "com.samsung.android.sdk.pen.pen.preload.ColoredPencil" -> "key_coloring_pen_info_colored_pencil"
                "com.samsung.android.sdk.pen.pen.preload.Smudge" -> "key_coloring_pen_info_smudge"
                "com.samsung.android.sdk.pen.pen.preload.AirBrushPen" -> "key_coloring_pen_info_air_brush_pen"
                "com.samsung.android.sdk.pen.pen.preload.Marker2" -> "key_coloring_pen_info_marker"
                "com.samsung.android.sdk.pen.pen.preload.Crayon2" -> "key_coloring_pen_info_crayon"
                "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> "key_coloring_pen_info_fountain_pen"
                "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> "key_coloring_pen_info_oblique_pen"
                "com.samsung.android.sdk.pen.pen.preload.Eraser" -> "key_coloring_pen_info_eraser"
                else -> null
            }

        /**
         * Maps the same twelve names as coloringPenKey to the key_live_drawing_ key set, used when
         * coloringMode is false; null means the pen is neither read from nor written to storage.
         */
        private fun belteVanPenKey(penName: String) =
            when (penName) {
                "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush" -> "key_live_drawing_pen_info_water_color_brush"
                "com.samsung.android.sdk.pen.pen.preload.OilBrush3" -> "key_live_drawing_pen_info_oil_brush"
                "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> "key_live_drawing_pen_info_brush_pen"
                "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> "key_live_drawing_pen_info_pencil"
                "com.samsung.android.sdk.pen.pen.preload.ColoredPencil" -> "key_live_drawing_pen_info_colored_pencil"
                "com.samsung.android.sdk.pen.pen.preload.Smudge" -> "key_live_drawing_pen_info_smudge"
                "com.samsung.android.sdk.pen.pen.preload.AirBrushPen" -> "key_live_drawing_pen_info_air_brush_pen"
                "com.samsung.android.sdk.pen.pen.preload.Marker2" -> "key_live_drawing_pen_info_marker"
                "com.samsung.android.sdk.pen.pen.preload.Crayon2" -> "key_live_drawing_pen_info_crayon"
                "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> "key_live_drawing_pen_info_fountain_pen"
                "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> "key_live_drawing_pen_info_oblique_pen"
                "com.samsung.android.sdk.pen.pen.preload.Eraser" -> "key_live_drawing_pen_info_eraser"
                else -> null
            }
    }

    /**
     * Runs on every construction, but the version check limits the migration to once per
     * preference store; later instances cost only one getInt.
     */
    init {
        // Every legacy key is checked with contains before it is read, so a store that never held
        // a given legacy value gets no new key for it, and the getters fall back to their
        // defaults.
        if (PreferenceRegistry.defaultPreferences.getInt("key_pen_info_pref_version") < 1) {
            // copy pen info legacy data
            PLog.i(tag, LogCategory.IO, "copyAndDeleteLegacyPref")

            // fountain pen part
            val ableKey = "KEY_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE"
            // The legacy flag is copied into both modes' flags, so getSelectedPenIndex in either
            // mode treats the pen as already set up and keeps the migrated index instead of
            // resetting it.
            if (PreferenceRegistry.defaultPreferences.prefs.contains(ableKey)) {
                val value = PreferenceRegistry.defaultPreferences.getBoolean(ableKey, false)
                PreferenceRegistry.defaultPreferences.putBoolean("KEY_COLORING_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", value)
                PreferenceRegistry.defaultPreferences.putBoolean("KEY_LIVE_DRAWING_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", value)
                PreferenceRegistry.defaultPreferences.remove(ableKey)
            }

            // selected pen index
            if (PreferenceRegistry.defaultPreferences.prefs.contains("key_pen_info_selected_pen_index")) {
                val selectedIndex = PreferenceRegistry.defaultPreferences.getInt("key_pen_info_selected_pen_index")
                // putInt takes the value first and the key second, unlike putBoolean and
                // putString; every putInt call in this class uses that order.
                PreferenceRegistry.defaultPreferences.putInt(selectedIndex, "key_coloring_pen_info_selected_pen_index")
                PreferenceRegistry.defaultPreferences.putInt(selectedIndex, "key_live_drawing_pen_info_selected_pen_index")
                PreferenceRegistry.defaultPreferences.remove("key_pen_info_selected_pen_index")
            }

            // previous pen index
            if (PreferenceRegistry.defaultPreferences.prefs.contains("key_pen_info_previous_pen_index")) {
                val previousIndex = PreferenceRegistry.defaultPreferences.getInt("key_pen_info_previous_pen_index")
                PreferenceRegistry.defaultPreferences.putInt(previousIndex, "key_coloring_pen_info_previous_pen_index")
                PreferenceRegistry.defaultPreferences.putInt(previousIndex, "key_live_drawing_pen_info_previous_pen_index")
                PreferenceRegistry.defaultPreferences.remove("key_pen_info_previous_pen_index")
            }

            // each kinds of pen
            arrayOf(
                "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush",
                "com.samsung.android.sdk.pen.pen.preload.OilBrush3",
                "com.samsung.android.sdk.pen.pen.preload.BrushPen",
                "com.samsung.android.sdk.pen.pen.preload.Pencil3",
                "com.samsung.android.sdk.pen.pen.preload.ColoredPencil",
                "com.samsung.android.sdk.pen.pen.preload.Smudge",
                "com.samsung.android.sdk.pen.pen.preload.AirBrushPen",
                "com.samsung.android.sdk.pen.pen.preload.Marker2",
                "com.samsung.android.sdk.pen.pen.preload.Crayon2",
                "com.samsung.android.sdk.pen.pen.preload.FountainPen",
                "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
                "com.samsung.android.sdk.pen.pen.preload.Eraser",
            ).forEach { penName ->
                val legacyKey =
                    when (penName) {
                        "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush" -> "key_pen_info_water_color_brush"
                        "com.samsung.android.sdk.pen.pen.preload.OilBrush3" -> "key_pen_info_oil_brush"
                        "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> "key_pen_info_brush_pen"
                        "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> "key_pen_info_pencil"
                        "com.samsung.android.sdk.pen.pen.preload.ColoredPencil" -> "key_pen_info_colored_pencil"
                        "com.samsung.android.sdk.pen.pen.preload.Smudge" -> "key_pen_info_smudge"
                        "com.samsung.android.sdk.pen.pen.preload.AirBrushPen" -> "key_pen_info_air_brush_pen"
                        "com.samsung.android.sdk.pen.pen.preload.Marker2" -> "key_pen_info_marker"
                        "com.samsung.android.sdk.pen.pen.preload.Crayon2" -> "key_pen_info_crayon"
                        "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> "key_pen_info_fountain_pen"
                        "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> "key_pen_info_oblique_pen"
                        "com.samsung.android.sdk.pen.pen.preload.Eraser" -> "key_pen_info_eraser"
                        else -> null
                    } ?: return@forEach

                // Each pen string is copied unchanged to both modes' keys, and the legacy key is
                // removed only after both writes, so both modes start from the same saved setting.
                if (PreferenceRegistry.defaultPreferences.prefs.contains(legacyKey)) {
                    val legacyValue = PreferenceRegistry.defaultPreferences.getString(legacyKey)

                    coloringPenKey(penName)?.let {
                        PreferenceRegistry.defaultPreferences.putString(it, legacyValue)
                    }
                    belteVanPenKey(penName)?.let {
                        PreferenceRegistry.defaultPreferences.putString(it, legacyValue)
                    }
                    // now remove legacy pen info
                    PreferenceRegistry.defaultPreferences.remove(legacyKey)
                }
            }

            // Written last, so the version mark is set only after every copy above has run without
            // throwing.
            PreferenceRegistry.defaultPreferences.putInt(1, "key_pen_info_pref_version")
        }
    }

    /**
     * Returns the index of FountainPen in savePenInfo's two orderings: 9 in the twelve-pen list
     * and 8 in the eleven-pen list that has no ColoredPencil.
     */
    fun getDefaultPenIndex() =
        if (extendedPenSet) {
            9
        } else {
            8
        }

    /**
     * Returns this mode's stored index, or the fountain-pen default. On the first call in a mode
     * the flag is false or missing, so the call sets the flag, stores the default index and
     * returns it, which overwrites once any index saved earlier without the flag.
     */
    fun getSelectedPenIndex(): Int {
        val key2 =
            if (coloringMode) "key_coloring_pen_info_selected_pen_index" else "key_live_drawing_pen_info_selected_pen_index"
        val ableKey =
            if (coloringMode) {
                "KEY_COLORING_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE"
            } else {
                "KEY_LIVE_DRAWING_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE"
            }
        return if (PreferenceRegistry.defaultPreferences.getBoolean(ableKey, false)) {
            val selectedPenType = PreferenceRegistry.defaultPreferences.prefs.getInt(key2, getDefaultPenIndex())
            // Stored values at or above this bound are rejected. The bound equals the eraser's
            // index, which savePenInfo never writes as selected, so the accepted range is 0..10
            // with extendedPenSet and 0..9 without. Example: a stored 11 with extendedPenSet falls
            // back to 9.
            val expectedMaxIndex = if (extendedPenSet) {
                11
            } else {
                10
            }
            if (selectedPenType >= expectedMaxIndex || selectedPenType < 0) {
                getDefaultPenIndex()
            } else {
                selectedPenType
            }
        } else {
            // The flag is set in the same call that stores the default index, so the reset branch
            // runs only once per mode.
            PreferenceRegistry.defaultPreferences.putBoolean(ableKey, true)
            PreferenceRegistry.defaultPreferences.putInt(getDefaultPenIndex(), key2)
            getDefaultPenIndex()
        }
    }

    /**
     * Looks up this mode's key for penName, reads the stored string with that pen's preset as the
     * default, and parses it. A null penName, a name outside the twelve preload pens, or a string
     * that doesn't split into seven parts yields createDefaultPenInfo().
     */
    fun getPenInfo(penName: String?): SpenSettingUIPenInfo {
        val penInfo =
            if (penName == null) {
                null
            } else {
                (if (coloringMode) coloringPenKey(penName) else belteVanPenKey(penName))?.let { penKey ->
                    val defValue =
                        when (penName) {
                            "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush" -> waterColorBrushPreset
                            "com.samsung.android.sdk.pen.pen.preload.OilBrush3" -> oilBrushPreset
                            "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> brushPenPreset
                            "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> pencilPreset
                            "com.samsung.android.sdk.pen.pen.preload.ColoredPencil" -> coloredPencilPreset
                            "com.samsung.android.sdk.pen.pen.preload.Smudge" -> smudgePreset
                            "com.samsung.android.sdk.pen.pen.preload.AirBrushPen" -> airBrushPenPreset
                            "com.samsung.android.sdk.pen.pen.preload.Marker2" -> markerPreset
                            "com.samsung.android.sdk.pen.pen.preload.Crayon2" -> crayonPreset
                            "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> fountainPenPreset
                            "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> obliquePenPreset
                            "com.samsung.android.sdk.pen.pen.preload.Eraser" -> eraserPreset
                            else -> null
                        }
                    // Every name that reached this point also has a preset, since all three tables
                    // list the same twelve names. The empty-string fallback would split into zero
                    // parts after dropLastWhile and so give the default pen.
                    PreferenceRegistry.defaultPreferences.getStringWithDefault(penKey, defValue ?: "")
                }
            }

        return penInfo?.let {
            // stored format: name:sizeLevel:particleDensity:h:s:v:color
            val values =
                it.split(":").dropLastWhile { s -> s.isEmpty() }.toTypedArray()
            // Only the part count is checked here; the numeric parts go to toInt and toFloat as
            // they are.
            if (values.size == 7) {
                SpenSettingUIPenInfo().apply {
                    name = values[0]
                    sizeLevel = values[1].toInt()
                    particleDensity = values[2].toInt()
                    hsv[0] = values[3].toFloat()
                    hsv[1] = values[4].toFloat()
                    hsv[2] = values[5].toFloat()
                    // Color is kept as a signed decimal int, so an opaque ARGB color such as
                    // 0xFF000000 is written and read back as -16777216.
                    color = values[6].toInt()
                }
            } else {
                null
            }
        } ?: createDefaultPenInfo()
    }

    /**
     * Writes the pen's string under this mode's key and updates the selected index, plus the
     * previous index when switching to Smudge. A null penInfo or a null name writes nothing.
     */
    fun savePenInfo(penInfo: SpenSettingUIPenInfo?) {
        penInfo?.let {
            val settingUiPenInfo = it.name ?: return
            // The Int and Float fields are joined in their toString forms, which toInt and toFloat
            // in getPenInfo read back, giving the seven-part format.
            val storedPenInfo =
                "$settingUiPenInfo:" +
                it.sizeLevel + ":" +
                it.particleDensity + ":" +
                it.hsv[0] + ":" +
                it.hsv[1] + ":" +
                it.hsv[2] + ":" +
                it.color

            // Names that aren't listed map to the fountain-pen default index, so an unknown pen
            // becomes selected index 9 or 8 even though its string is not stored, because its key
            // below is null.
            val penIndex =
                if (extendedPenSet) {
                    when (settingUiPenInfo) {
                        "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush" -> 0
                        "com.samsung.android.sdk.pen.pen.preload.OilBrush3" -> 1
                        "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> 2
                        "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> 3
                        "com.samsung.android.sdk.pen.pen.preload.ColoredPencil" -> 4
                        "com.samsung.android.sdk.pen.pen.preload.Smudge" -> 5
                        "com.samsung.android.sdk.pen.pen.preload.AirBrushPen" -> 6
                        "com.samsung.android.sdk.pen.pen.preload.Marker2" -> 7
                        "com.samsung.android.sdk.pen.pen.preload.Crayon2" -> 8
                        "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> 9
                        "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> 10
                        "com.samsung.android.sdk.pen.pen.preload.Eraser" -> 11
                        else -> getDefaultPenIndex()
                    }
                } else {
                    // ColoredPencil is missing from this list, so without extendedPenSet, saving
                    // it sets the selected index to 8 (the fountain pen) while its string is still
                    // stored under its own key.
                    when (settingUiPenInfo) {
                        "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush" -> 0
                        "com.samsung.android.sdk.pen.pen.preload.OilBrush3" -> 1
                        "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> 2
                        "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> 3
                        "com.samsung.android.sdk.pen.pen.preload.Smudge" -> 4
                        "com.samsung.android.sdk.pen.pen.preload.AirBrushPen" -> 5
                        "com.samsung.android.sdk.pen.pen.preload.Marker2" -> 6
                        "com.samsung.android.sdk.pen.pen.preload.Crayon2" -> 7
                        "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> 8
                        "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> 9
                        "com.samsung.android.sdk.pen.pen.preload.Eraser" -> 10
                        else -> getDefaultPenIndex()
                    }
                }

            val selectedPenTypeKey =
                if (coloringMode) {
                    "key_coloring_pen_info_selected_pen_index"
                } else {
                    "key_live_drawing_pen_info_selected_pen_index"
                }
            val previousPenTypeKey =
                if (coloringMode) {
                    "key_coloring_pen_info_previous_pen_index"
                } else {
                    "key_live_drawing_pen_info_previous_pen_index"
                }
            // Eraser and Smudge sit at different positions in the two lists, so their indexes
            // follow extendedPenSet just like the maps above.
            val eraserPenIndex = if (extendedPenSet) 11 else 10
            val smudgePenIndex = if (extendedPenSet) 5 else 4

            // Saving the eraser leaves both indexes untouched, so the last drawing pen stays
            // selected.
            if (penIndex != eraserPenIndex) {
                // Example with extendedPenSet: if 2 (BrushPen) is selected, saving Smudge stores 2
                // as previous and then 5 as selected. Saving Smudge again finds 5 already selected
                // and leaves previous at 2.
                if (penIndex == smudgePenIndex &&
                    PreferenceRegistry.defaultPreferences.getInt(selectedPenTypeKey) != smudgePenIndex
                ) {
                    // Reads the selected index before the write below overwrites it; this order is
                    // what keeps the pen that was chosen before Smudge.
                    PreferenceRegistry.defaultPreferences.putInt(
                        PreferenceRegistry.defaultPreferences.getInt(selectedPenTypeKey),
                        previousPenTypeKey,
                    )
                }
                PreferenceRegistry.defaultPreferences.putInt(penIndex, selectedPenTypeKey)
            }

            val penKey = if (coloringMode) coloringPenKey(settingUiPenInfo) else belteVanPenKey(settingUiPenInfo)

            // A null key, for names outside the twelve preload pens, skips this write even though
            // the selected index above was already updated.
            penKey?.let { key -> PreferenceRegistry.defaultPreferences.putString(key, storedPenInfo) }
        }
    }
}
