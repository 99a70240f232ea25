/*
 * Passes the category list, which may be null, straight to the wrapped observer's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class AllCategoryObserver(private val observer: c4.n_2) : (ArrayList<BrushCategory?>?) -> Unit {
    override fun invoke(result: ArrayList<BrushCategory?>?) {
        observer.onNext(result)
    }
}
