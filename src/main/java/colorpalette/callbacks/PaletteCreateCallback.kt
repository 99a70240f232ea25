/*
 * Handles, on the main thread, the results of palette creation tasks started by the consumers
 * here. Kind 0 takes a new palette id from a single insert. Kind 1 and every other kind take a
 * ColorListHolder and act the same way: they show the list, leave selection mode and log the
 * count, or show a snackbar on null. Every path turns the fragment's light status bar off, undoing
 * the consumers' setLightStatusBar(true).
 */
package colorpalette.callbacks

import android.widget.Toast
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment

class PaletteCreateCallback(
    val target: ColorPaletteView,
    val manager: ColorPaletteManager,
    val kind: Int
): (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val id = value as Int
                val the = target as PaletteColorSettingsFragment
                the.setLightStatusBar(false)
                // A value of -1 shows the create-failed snackbar; with an id of 12, the create
                // screen opens for palette 12.
                if (id == -1) {
                    // A detached fragment has no activity, so the failure passes without a
                    // message.
                    val localContext = the.activity
                    if (localContext != null) {
                        UiUtils.showSnackbar(localContext, localContext.getString(R.string.create_palette_failed), Toast.LENGTH_SHORT)
                    }
                } else {
                    // Outside a ColorSettingsActivity no create screen opens, but the count is still
                    // logged.
                    (the.activity as? ColorSettingsActivity)?.showCreatePaletteFragment(id)
                    // Unlike kinds 1 and 2, this logs with true, so 9 stored palettes are reported
                    // as 10.
                    manager.logPaletteCount(true)
                }
            }
            1 -> {
                // A null holder shows the duplicate-failed snackbar and leaves the displayed list
                // unchanged.
                val holder = value as ColorListHolder?
                if (holder == null) {
                    val localContext = (target as PaletteColorSettingsFragment).activity
                    if (localContext != null) {
                        UiUtils.showSnackbar(localContext, localContext.getString(R.string.duplicate_palette_failed), Toast.LENGTH_SHORT)
                    }
                } else {
                    val the = target as PaletteColorSettingsFragment
                    the.setPalette(holder)
                    the.setSelectionMode(false)
                    manager.logPaletteCount(false)
                }
                (target as PaletteColorSettingsFragment).setLightStatusBar(false)
            }
            else -> {
                val holder = value as ColorListHolder?
                if (holder == null) {
                    val localContext = (target as PaletteColorSettingsFragment).activity
                    if (localContext != null) {
                        UiUtils.showSnackbar(localContext, localContext.getString(R.string.duplicate_palette_failed), Toast.LENGTH_SHORT)
                    }
                } else {
                    val the = target as PaletteColorSettingsFragment
                    the.setPalette(holder)
                    the.setSelectionMode(false)
                    manager.logPaletteCount(false)
                }
                (target as PaletteColorSettingsFragment).setLightStatusBar(false)
            }
        }
    }
}
