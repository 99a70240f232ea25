/*
 * Passes the single category result, which may be null, straight to the wrapped observer's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class CategoryByNameObserver(private val observer: c4.n_2) : (BrushCategory?) -> Unit {
    override fun invoke(result: BrushCategory?) {
        observer.onNext(result)
    }
}
