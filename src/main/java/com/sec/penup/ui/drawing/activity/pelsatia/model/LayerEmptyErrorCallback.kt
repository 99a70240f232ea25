/*
 * Passes a failure to the RxJava emitter as onError, which ends that emitter's stream.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import io.reactivex.ObservableEmitter

class LayerEmptyErrorCallback(private val observer: ObservableEmitter<Boolean>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = observer.onError(throwable)
}
