package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteData
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.UpdatePaletteNameCallable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment
import d4.b_2
import io.reactivex.internal.functions.d_2
import io.reactivex.internal.operators.observable.i_2
import j4.f_2

/**
 * Renames palette paletteId to newName and shows the returned palette.
 */
internal class UpdatePaletteNameAction(
    private val presenter: ColorPalettePresenter,
    private val paletteId: Int,
    private val newName: String
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        // No loading state is set, and no failure toast is shown here, unlike the delete actions.
        presenter.disposables.add(
            i_2(
                UpdatePaletteNameCallable(presenter.model, paletteId, newName, 1)
            )
                .d(f_2.b).a(b_2.a())
                .b(
                    { colorPaletteData: ColorPaletteData -> (view as ColorSettingsFragment).setPalette(colorPaletteData) },
                    d_2.d
                )
        )
    }
}
