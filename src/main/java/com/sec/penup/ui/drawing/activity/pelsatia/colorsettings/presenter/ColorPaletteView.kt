package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

/**
 * A palette screen that a colour palette presenter works for (ColorSettingsFragment,
 * ColorPaletteFragment2). The presenter's actions cast it to the screen they serve.
 */
interface ColorPaletteView

typealias MvpView = ColorPaletteView

/**
 * A colour palette presenter (ColorPalettePresenter), as the screens' actions receive it; each
 * action casts it to the presenter it needs.
 */
interface BasePresenter

typealias MvpPresenter = BasePresenter
