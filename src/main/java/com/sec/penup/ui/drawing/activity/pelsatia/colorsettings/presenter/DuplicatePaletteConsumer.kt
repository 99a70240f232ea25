package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.MvpView
import java.util.function.Consumer

/**
 * Duplicates a single palette. The name may be null and is passed through to PaletteTask
 * unchanged.
 */
class DuplicatePaletteConsumer(val presenter: ColorPalettePresenter, val palette: ColorPaletteItem, val name: String?) : Consumer<MvpView> {
    override fun accept(view: MvpView) {
        // Exactly one new palette is checked against the shared limit of 100.
        if (!presenter.canAddPalette(1)) {
            (view as ColorPaletteFragment2).showMaxPaletteToast()
        } else {
            (view as ColorPaletteFragment2).setLightStatusBar(true)
            presenter.disposables.add(io.reactivex.Observable.fromCallable(PaletteTask(presenter.model, palette, name, 0))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(FunctionConsumer(FunctionConsumer.DUPLICATE_PALETTE, DuplicatePaletteResultAction(view, presenter) as (Any?) -> Unit), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
            )
        }
    }
}
