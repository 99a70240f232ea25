/*
 * Applies palette selections from the colour setting popup. Any list is shown in the colour
 * layout, but only lists of 1 to 5 colours are kept in settingData and preferences. The
 * preferences hold a string set, so duplicate colours collapse and the order is lost.
 */
package drawing.brush.layout

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingLayout
import com.sec.penup.common.tools.PreferenceRegistry

class PaletteSelectionListener(
    private val paletteLayout: SpenColorLayout,
    private val settingData: PenSettingStore
) : SpenColorSettingLayout.IEventListener {

    override fun onChangeSelected(colors: List<Int>) {
        paletteLayout.setPaletteList(colors)
        if (colors.size in 1..5) {
            // The existing list is cleared in place, or a new one is created when it is null.
            settingData.colorPalette?.clear()
                ?: run { settingData.colorPalette = ArrayList() }
            settingData.colorPalette?.addAll(colors)
        }
        if (colors.size in 1..5) {
            settingData.savedColorPalette = ArrayList(colors)
            PreferenceRegistry.settingPreferences.putStringSet(
                "drawing_coloring_color_palette_list",
                settingData.savedColorPalette?.map { it.toString() }?.toHashSet() ?: hashSetOf()
            )
        }
    }
}
