package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteFavoriteTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.MvpView
import java.util.function.Consumer
import com.sec.penup.common.tools.DeviceUtils

class FavoriteUpdateConsumer(val favorite: Boolean, val presenter: ColorPalettePresenter, val position: Int) : Consumer<MvpView> {
    override fun accept(view: MvpView) {
        val model = presenter.model
        // Only marking a favorite is capped. Once 5 favorites exist, a sixth is refused, while
        // unmarking always proceeds.
        if (favorite && model.paletteList.history.size >= 5) {
            ((view as ColorPaletteFragment2).activity)?.let { activity ->
                val msg = activity.resources.getQuantityString(R.plurals.max_color_palette, 5, 5)
                DeviceUtils.showToast(activity, String.format(msg), Toast.LENGTH_SHORT)
            }
        } else {
            presenter.disposables.add(io.reactivex.Observable.fromCallable(PaletteFavoriteTask(model, position, favorite))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(FunctionConsumer(FunctionConsumer.UPDATE_PALETTE_FAVORITE, UpdatePaletteFavoriteResultAction(view) as (Any?) -> Unit), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
            )
        }
    }
}
