/*
 * Saves a reordered palette list in the background. A PaletteUpdateTask is given the model, the
 * list and the fixed value 0, and runs on the io scheduler. Its result goes to an empty consumer,
 * so the fragment is not refreshed afterwards.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteUpdateTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

internal class UpdatePaletteListPositionAction(
    private val presenter: ColorPalettePresenter,
    private val updatedPaletteItemList: ArrayList<ColorPaletteItem>
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        // The view argument is never used and no cast is made. Only the presenter's model and
        // disposables are touched, and loading is never shown for this save.
        presenter.disposables.add(
            Observable.fromCallable(
                PaletteUpdateTask(presenter.model, updatedPaletteItemList, 0)
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        )
    }
}
