/*
 * Renames a palette in the background. PaletteEditTask is given the model, the palette id, the new
 * name and the fixed value 1, and runs on the io scheduler. Its ColorListHolder is then set on the
 * fragment on the main thread.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteEditTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * newName goes to the task unchanged, and this class does no trimming or empty-name check.
 */
internal class UpdatePaletteNameAction(
    private val presenter: ColorPalettePresenter,
    private val paletteId: Int,
    private val newName: String
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        // The callback takes a non-null Any, unlike the Any? in the delete actions. The rename
        // leaves the loading state and the modified flag alone and only replaces the shown
        // palettes.
        presenter.disposables.add(
            Observable.fromCallable(
                PaletteEditTask(presenter.model, paletteId, newName, 1)
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { colorPaletteData: Any -> (view as ColorPaletteFragment2).setPalette(colorPaletteData as ColorListHolder) },
                    Functions.ON_ERROR_MISSING
                )
        )
    }
}
