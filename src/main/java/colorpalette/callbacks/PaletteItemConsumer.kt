/*
 * Backs two palette jobs with one Consumer, chosen by kind, and casts manager, paletteItem, name
 * and the accepted target to different types in each. Kind 0 checks one slot against the limit,
 * runs PaletteUpdateTask for one item on the IO scheduler and hands the result to
 * PaletteCreateCallback kind 2. Any other kind is applied once per item to fill a list with copies
 * that carry consecutive indices.
 */
package colorpalette.callbacks

import app.callback.CallbackDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import io.reactivex.schedulers.Schedulers
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer

/** Two-mode Consumer dispatcher. */
@Suppress("UNCHECKED_CAST")
class PaletteItemConsumer(
    val manager: Any,
    val paletteItem: Any,
    val name: Serializable?,
    val kind: Int
) : Consumer<Any> {

    override fun accept(target: Any) {
        when (kind) {
            0 -> {
                val mgr = manager as ColorPaletteManager
                val item = paletteItem as ColorPaletteItem
                val label = name as String?
                val viewInterface = target as ColorPaletteView
                // With 100 palettes stored, the max toast shows and no task starts.
                if (!mgr.canAddPalettes(1)) {
                    (viewInterface as PaletteColorSettingsFragment).showMaxPaletteToast()
                } else {
                    (viewInterface as PaletteColorSettingsFragment).setLightStatusBar(true)
                    mgr.disposables.add(
                        io.reactivex.Observable.fromCallable(com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteUpdateTask(mgr.repository, arrayListOf(item), 1))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CallbackDispatcher(PaletteCreateCallback(viewInterface, mgr, 2), 21),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                            )
                    )
                }
            }
            else -> {
                val list = manager as com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
                val nextIndex = paletteItem as AtomicInteger
                val favoritesList = name as ArrayList<Any?>
                val item = target as ColorPaletteItem
                // getAndIncrement gives each item the current index and then advances it, so three
                // items starting at 0 get 0, 1 and 2. The shared AtomicInteger carries that count
                // across calls.
                favoritesList.add(list.copyPalette(item, null, nextIndex.getAndIncrement()))
            }
        }
    }
}
