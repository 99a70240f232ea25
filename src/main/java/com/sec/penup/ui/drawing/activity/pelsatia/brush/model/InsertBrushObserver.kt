/*
 * Emits the Long result of an insert through the RxJava emitter's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class InsertBrushObserver(private val observer: io.reactivex.Emitter<Any?>) : (Long) -> Unit {
    override fun invoke(result: Long) {
        observer.onNext(result)
    }
}
