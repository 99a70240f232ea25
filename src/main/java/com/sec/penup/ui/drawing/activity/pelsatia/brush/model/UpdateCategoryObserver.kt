/*
 * Passes the nullable Int update result straight to the wrapped observer's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class UpdateCategoryObserver(private val observer: c4.n_2) : (Int?) -> Unit {
    override fun invoke(result: Int?) {
        observer.onNext(result)
    }
}
