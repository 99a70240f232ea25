package com.sec.penup.ui.drawing.activity.pelsatia.model

import c4.n_2
import kotlin.jvm.internal.Lambda

/** Forwards a failure to the observer. */
internal class EmitErrorAction(
    val observer: n_2<Boolean>
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // The throwable reaches the observer unchanged, and nothing is retried here.
        observer.onError(e)
    }
}
