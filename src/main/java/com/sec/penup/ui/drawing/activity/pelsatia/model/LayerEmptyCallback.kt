/*
 * Forwards each layer emptiness result to the RxJava emitter as a next value.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import io.reactivex.ObservableEmitter

class LayerEmptyCallback(private val observer: ObservableEmitter<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) = observer.onNext(isEmpty)
}
