/*
 * Runs when a palette's favorite flag is toggled. Setting a favorite is refused with a snackbar
 * once the repository history holds five entries. Otherwise PaletteFavoriteTask runs on the IO
 * scheduler, and its result goes on the main thread through CallbackDispatcher to
 * PaletteDeleteCallback kind 4, which redraws the palette list. The subscription joins the
 * manager's disposables.
 */
package colorpalette.callbacks

import app.callback.CallbackDispatcher
import android.widget.Toast
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import io.reactivex.schedulers.Schedulers
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteFavoriteTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.function.Consumer

/** Sets or clears a palette's favorite flag; a sixth favorite is refused. */
class FavoriteConsumer(
    val favorite: Boolean,
    val manager: ColorPaletteManager,
    val paletteId: Int
): Consumer<Any> {

    override fun accept(selectionListener: Any) {
        val capturedFavorite = this.favorite
        // Only setting a favorite is limited: with 5 history entries, setting is refused but
        // unsetting still runs the task.
        if (capturedFavorite && manager.repository.paletteList.history.size >= 5) {
            val viewInterface = selectionListener as PaletteColorSettingsFragment
            // A fragment no longer attached to an activity gets neither a snackbar nor a task.
            val localContext = viewInterface.activity ?: return
            UiUtils.showSnackbar(localContext, String.format(localContext.resources.getQuantityString(R.plurals.set_favorite_failed, 5, 5)), Toast.LENGTH_SHORT)
            return
        }
        manager.disposables.add(
            io.reactivex.Observable.fromCallable(PaletteFavoriteTask(manager.repository, this.paletteId, this.favorite))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackDispatcher(PaletteDeleteCallback(selectionListener as ColorPaletteView, 4), 23),
                    io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                )
        )
    }
}
