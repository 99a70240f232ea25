package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import app.analytics.AnalyticsTracker
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.MvpPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.MvpView
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Optional

class ColorPalettePresenter(view: MvpView) : MvpPresenter {
    val view: MvpView
    val model: ColorPaletteManager
    val disposables: CompositeDisposable

    // Set when a palette was inserted, cleared once a duplicate result has been shown.
    var isPaletteChanged = false

    /**
     * The limit covers the total after adding. With 97 palettes, adding 3 is allowed (100) but
     * adding 4 is refused (101).
     */
    fun canAddPalette(numOfPalettes: Int): Boolean {
        return model.paletteList.colors.size + numOfPalettes <= 100
    }

    fun deletePalette(position: Int) {
        getOptionalView().ifPresent(ChipLongClickListener(1, DeletePaletteAction(this, position)))
    }

    fun deletePaletteList(paletteList: ArrayList<*>) {
        getOptionalView().ifPresent(ChipLongClickListener(2, DeletePaletteListAction(this, paletteList as ArrayList<ColorPaletteItem>)))
    }

    fun doOnCreated() {
        getOptionalView().ifPresent(ChipLongClickListener(0, DoOnCreatedAction()))
    }

    fun getOptionalView(): Optional<MvpView> {
        return Optional.ofNullable(view)
    }

    fun updateColorPalette() {
        getOptionalView().ifPresent(ChipLongClickListener(3, UpdateColorPaletteAction(this)))
    }

    fun updatePaletteListPositionInDB(paletteItems: ArrayList<*>) {
        val itemList = ArrayList<ColorPaletteItem>()
        paletteItems.forEach(PaletteItemCollector(PaletteItemCollector.COLLECT_ALL, itemList))
        // An empty list, or one with no palette items, does not reach the view at all.
        if (itemList.isEmpty()) return
        getOptionalView().ifPresent(ChipLongClickListener(5, UpdatePaletteListPositionAction(this, itemList)))
    }

    fun updatePaletteName(index: Int, newName: String) {
        getOptionalView().ifPresent(ChipLongClickListener(4, UpdatePaletteNameAction(this, index, newName)))
    }

    companion object {
        @JvmStatic
        fun logCustomPaletteCreation(presenter: ColorPalettePresenter, selected: Boolean) {
            val palette = presenter.model.paletteList
            // When selected, the count includes the palette being created, so 4 existing palettes
            // are logged as "5".
            val paletteCount = if (selected) palette.colors.size + 1 else palette.colors.size
            AnalyticsTracker.sendEvent("CustomPalette", "CREATE_CUSTOM_PALETTE - %s", paletteCount.toString())
        }
    }

    /**
     * The model is built from the application context, not from a context tied to the view.
     */
    init {
        // All three vals are assigned here, so they are set before any method can run.
        val context = PenUpApp.instance.applicationContext
        model = ColorPaletteManager(context)
        this.view = view
        disposables = CompositeDisposable()
    }
}
