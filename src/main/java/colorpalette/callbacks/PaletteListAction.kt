/*
 * Starts a PaletteBatchTask over the given items on the IO scheduler and adds its subscription to
 * the manager's disposables. Kind 0 calls setLightStatusBar(true) and routes both the result and
 * any error to PaletteDeleteCallback kind 0. Any other kind runs the task with mode 1 and ignores
 * its result.
 */
package colorpalette.callbacks

import app.callback.CallbackDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import io.reactivex.schedulers.Schedulers
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteBatchTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem

class PaletteListAction(
    val manager: ColorPaletteManager,
    val items: ArrayList<ColorPaletteItem>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        // The target must be a ColorPaletteView, and kind 0 also needs it to be a
        // PaletteColorSettingsFragment.
        val the = target as ColorPaletteView
        when (kind) {
            0 -> {
                (the as PaletteColorSettingsFragment).setLightStatusBar(true)
                // PaletteDeleteCallback kind 0 clears loading on both success and failure; an error
                // reaches it as a null result.
                manager.disposables.add(
                    io.reactivex.Observable.fromCallable(PaletteBatchTask(manager.repository, this.items, 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CallbackDispatcher(PaletteDeleteCallback(the, 0), 16), { PaletteDeleteCallback(the, 0)(null) })
                )
            }
            else -> {
                // emptyConsumer drops the result, so the fragment is neither redrawn nor has its
                // status bar changed after this batch.
                manager.disposables.add(
                    io.reactivex.Observable.fromCallable(PaletteBatchTask(manager.repository, this.items, 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                )
            }
        }
    }
}
