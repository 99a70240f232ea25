/*
 * Applies the ColorListHolder results of background palette tasks, such as PaletteListAction's
 * batch and FavoriteConsumer's toggle, to the fragment on the main thread. Kinds 0 and 1 treat
 * null as failure and show a delete-failed snackbar. Otherwise they redraw the list and leave
 * selection mode, and in both cases they turn the light status bar off. Kinds 2, 3 and every other
 * kind only redraw the list.
 */
package colorpalette.callbacks

import android.widget.Toast
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment

class PaletteDeleteCallback(
    val target: ColorPaletteView,
    val kind: Int
): (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // PaletteListAction's error handler calls this kind with null, so a task that
                // throws also ends here with the snackbar.
                val holder = value as ColorListHolder?
                if (holder == null) {
                    val localContext = (target as PaletteColorSettingsFragment).activity
                    if (localContext != null) {
                        UiUtils.showSnackbar(localContext, localContext.getString(R.string.delete_palette_failed), Toast.LENGTH_SHORT)
                    }
                } else {
                    val the = target as PaletteColorSettingsFragment
                    the.setPalette(holder)
                    the.setSelectionMode(false)
                }
                (target as PaletteColorSettingsFragment).setLightStatusBar(false)
            }
            1 -> {
                val holder = value as ColorListHolder?
                if (holder == null) {
                    val localContext = (target as PaletteColorSettingsFragment).activity
                    if (localContext != null) {
                        UiUtils.showSnackbar(localContext, localContext.getString(R.string.delete_palette_failed), Toast.LENGTH_SHORT)
                    }
                } else {
                    val the = target as PaletteColorSettingsFragment
                    the.setPalette(holder)
                    the.setSelectionMode(false)
                }
                (target as PaletteColorSettingsFragment).setLightStatusBar(false)
            }
            // Kinds 2 and up cast without a null check, so a null result throws
            // NullPointerException here, and neither the status bar nor selection mode changes.
            2 -> {
                (target as PaletteColorSettingsFragment).setPalette(value as ColorListHolder)
            }
            3 -> {
                (target as PaletteColorSettingsFragment).setPalette(value as ColorListHolder)
            }
            else -> {
                (target as PaletteColorSettingsFragment).setPalette(value as ColorListHolder)
            }
        }
    }
}
