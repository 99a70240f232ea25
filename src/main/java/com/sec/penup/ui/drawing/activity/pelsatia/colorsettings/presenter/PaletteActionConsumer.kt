package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteUpdateTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.MvpView
import java.io.Serializable
import java.util.function.Consumer

// Type 0 duplicates a list of palettes, any other type inserts a new palette by name.
class PaletteActionConsumer(val presenter: ColorPalettePresenter, val data: Serializable, val type: Int) : Consumer<MvpView> {
    override fun accept(view: MvpView) {
        when (type) {
            DUPLICATE_PALETTE_LIST -> {
                // When type is DUPLICATE_PALETTE_LIST, data must be an ArrayList, or this cast
                // throws ClassCastException.
                val sourcePaletteList = data as ArrayList<ColorPaletteItem>
                // The whole list counts against the limit. With 98 palettes and 3 sources the
                // total is 101, so nothing is duplicated.
                if (!presenter.canAddPalette(sourcePaletteList.size)) {
                    (view as ColorPaletteFragment2).showMaxPaletteToast()
                } else {
                    (view as ColorPaletteFragment2).setLightStatusBar(true)
                    // The subscription is registered with the presenter's disposables rather than
                    // left unowned.
                    presenter.disposables.add(io.reactivex.Observable.fromCallable(PaletteUpdateTask(presenter.model, sourcePaletteList, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(FunctionConsumer(FunctionConsumer.DUPLICATE_PALETTE_LIST, DuplicatePaletteListResultAction(view, presenter) as (Any?) -> Unit), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                    )
                }
            }
            else -> {
                // Every type other than DUPLICATE_PALETTE_LIST requires data to be the new
                // palette's name as a String.
                val name: String = data as String
                if (!presenter.canAddPalette(1)) {
                    (view as ColorPaletteFragment2).showMaxPaletteToast()
                } else {
                    (view as ColorPaletteFragment2).setLightStatusBar(true)
                    presenter.disposables.add(io.reactivex.Observable.fromCallable { presenter.model.insertPalette(name) }
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(FunctionConsumer(FunctionConsumer.INSERT_PALETTE, InsertPaletteResultAction(view, presenter) as (Any?) -> Unit), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                    )
                }
            }
        }
    }

    /**
     * Any other value of type takes the insert-by-name path.
     */
    companion object {
        const val DUPLICATE_PALETTE_LIST = 0
    }
}
