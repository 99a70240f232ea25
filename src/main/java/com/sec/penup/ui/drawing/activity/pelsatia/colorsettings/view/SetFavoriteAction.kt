/*
 * Deferred command that toggles a palette's favorite flag. It looks the palette up in the
 * presenter's model and negates its current isFavorite. It then hands the new value to a
 * FavoriteUpdateConsumer on the view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.FavoriteUpdateConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter

class SetFavoriteAction(private val paletteId: Int) : (BasePresenter) -> Unit {
    override fun invoke(basePresenter: BasePresenter) {
        val presenter = basePresenter as ColorPalettePresenter
        // An unknown id makes the chain yield null, and nothing happens. Otherwise a palette
        // marked favorite gives false and an unmarked one gives true.
        presenter.model.findPaletteById(paletteId)?.isFavorite?.not()?.let { isFavorite ->
            with(presenter) {
                // Skipped when the presenter has no view attached.
                getOptionalView().ifPresent(FavoriteUpdateConsumer(isFavorite, this, paletteId))
            }
        }
    }
}
