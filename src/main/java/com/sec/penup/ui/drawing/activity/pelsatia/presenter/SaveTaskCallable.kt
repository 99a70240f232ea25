package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import java.util.concurrent.Callable

/**
 * The save menu's check: true when the canvas holds something to save, that is when its capture
 * differs from a blank bitmap of the same size.
 */
class SaveTaskCallable(private val state: PelsaTiaPresenterState) : Callable<Boolean> {
    override fun call(): Boolean {
        val facade = state.drawingState.model.facade
        val capture = facade.captureBitmap() ?: return false
        return !capture.sameAs(facade.getCompatibleBitmap(capture))
    }
}
