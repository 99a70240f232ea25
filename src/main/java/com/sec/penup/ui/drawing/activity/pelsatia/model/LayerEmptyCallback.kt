package com.sec.penup.ui.drawing.activity.pelsatia.model

import T2.n_2

class LayerEmptyCallback(private val observer: n_2<Boolean>) : (Boolean) -> Unit {
    /**
     * Each emptiness result is passed straight to the observer's onNext.
     */
    override fun invoke(isEmpty: Boolean) = observer.onNext(isEmpty)
}
