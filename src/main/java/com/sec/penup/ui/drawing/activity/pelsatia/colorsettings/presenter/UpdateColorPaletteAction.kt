package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteData
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.UpdateColorPaletteCallable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment
import d4.b_2
import io.reactivex.internal.functions.d_2
import io.reactivex.internal.operators.observable.i_2
import j4.f_2

/**
 * Reloads the palette and pushes it to the view. There is no loading indicator and no null check
 * on the result.
 */
internal class UpdateColorPaletteAction(
    private val presenter: ColorPalettePresenter
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        presenter.disposables.add(
            i_2(UpdateColorPaletteCallable(presenter.model, 1))
                .d(f_2.b).a(b_2.a())
                .b(
                    { colorPaletteData: ColorPaletteData -> (view as ColorSettingsFragment).setPalette(colorPaletteData) },
                    d_2.d
                )
        )
    }
}
