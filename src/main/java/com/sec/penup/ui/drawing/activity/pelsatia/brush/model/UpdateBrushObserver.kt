/*
 * Emits the Int result of a brush update through the RxJava emitter's onNext.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class UpdateBrushObserver(private val observer: io.reactivex.Emitter<Any?>) : (Int) -> Unit {
    override fun invoke(result: Int) {
        observer.onNext(result)
    }
}
