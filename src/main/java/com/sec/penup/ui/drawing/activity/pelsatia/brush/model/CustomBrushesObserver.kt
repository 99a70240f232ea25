/*
 * Passes the custom brush list, which may be null, straight to the wrapped observer's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class CustomBrushesObserver(private val observer: c4.n_2) : (ArrayList<BrushItem?>?) -> Unit {
    override fun invoke(result: ArrayList<BrushItem?>?) {
        observer.onNext(result)
    }
}
