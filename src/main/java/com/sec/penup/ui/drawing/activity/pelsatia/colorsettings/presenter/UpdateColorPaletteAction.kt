/*
 * Reloads the palette list. invoke runs a PaletteLoadTask built from the model and the fixed value
 * 1 on the io scheduler, then sets its ColorListHolder on the fragment on the main thread. Unlike
 * the delete actions, it changes no loading state or modified flag and has no failure toast.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteLoadTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

internal class UpdateColorPaletteAction(
    private val presenter: ColorPalettePresenter
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        // DoOnCreatedAction runs this action once the view is created. The result is cast to
        // ColorListHolder, so any other value type throws ClassCastException inside the callback.
        presenter.disposables.add(
            Observable.fromCallable(PaletteLoadTask(presenter.model, 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { colorPaletteData: Any? -> (view as ColorPaletteFragment2).setPalette(colorPaletteData as ColorListHolder) },
                    Functions.ON_ERROR_MISSING
                )
        )
    }
}
