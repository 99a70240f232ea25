package com.sec.penup.ui.drawing.activity.pelsatia.model

import T2.n_2

class LayerEmptyErrorCallback(private val observer: n_2<Boolean>) : (Throwable) -> Unit {
    /**
     * Failures reach the observer through onError, not as an emptiness value.
     */
    override fun invoke(throwable: Throwable) = observer.onError(throwable)
}
