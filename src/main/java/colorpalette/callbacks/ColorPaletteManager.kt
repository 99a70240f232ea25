/*
 * Gives the palette callbacks one repository, built from the application context, and one
 * CompositeDisposable for their background subscriptions, plus the add-limit check and count
 * logging around palette creation.
 */
package colorpalette.callbacks

import app.analytics.AnalyticsTracker
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import io.reactivex.disposables.CompositeDisposable
import java.util.Optional

class ColorPaletteManager(val view: PaletteColorSettingsFragment?) {

    val repository = com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager(CommonUtils.getInstance().applicationContext)
    val disposables = CompositeDisposable()

    /**
     * The limit is inclusive: with 98 palettes stored, adding 2 passes and adding 3 fails.
     */
    fun canAddPalettes(count: Int): Boolean =
        repository.paletteList.colors.size + count <= 100

    val viewOptional: Optional<PaletteColorSettingsFragment>
        get() = Optional.ofNullable(view)

    fun logPaletteCount(isAdded: Boolean) {
        val count = repository.paletteList.colors.size
        // With 7 palettes stored, isAdded true sends 8 and false sends 7.
        AnalyticsTracker.sendEvent("CustomPalette", "CREATE_CUSTOM_PALETTE - %s",
            (if (isAdded) count + 1 else count).toString())
    }
}
