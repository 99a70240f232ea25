package com.sec.penup.ui.drawing.activity.pelsatia.model

import c4.n_2
import kotlin.jvm.internal.Lambda

/** Forwards the layer-empty result to the observer. */
internal class EmitNextAction(
    val observer: n_2<Boolean>
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isEmpty: Boolean) {
        // Every result reaches the observer as is, with no filtering here.
        observer.onNext(isEmpty)
    }
}
