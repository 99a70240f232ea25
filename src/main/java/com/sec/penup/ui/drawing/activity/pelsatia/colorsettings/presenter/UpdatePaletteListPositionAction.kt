package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.UpdatePaletteListCallable
import d4.b_2
import io.reactivex.internal.functions.d_2
import io.reactivex.internal.operators.observable.i_2
import j4.f_2

/**
 * Saves the new order of the palette items. The result is not shown and the view is not touched.
 */
internal class UpdatePaletteListPositionAction(
    private val presenter: ColorPalettePresenter,
    private val updatedPaletteItemList: ArrayList<ColorPaletteItem>
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        // The view argument is unused, so the saved order never reaches the screen from here.
        presenter.disposables.add(
            i_2(
                UpdatePaletteListCallable(presenter.model, updatedPaletteItemList, 0)
            )
                .d(f_2.b).a(b_2.a())
                .b(d_2.c, d_2.d)
        )
    }
}
