/*
 * Passes the single brush result, which may be null, straight to the wrapped observer's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class BrushByIdObserver(private val observer: c4.n_2) : (BrushItem?) -> Unit {
    override fun invoke(result: BrushItem?) {
        observer.onNext(result)
    }
}
