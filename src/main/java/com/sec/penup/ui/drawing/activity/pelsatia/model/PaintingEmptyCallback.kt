/*
 * Combines per-layer emptiness results through the flag and counter passed in, so instances built
 * with the same objects reach one verdict.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import callback.ResultCallback
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Reports false once for the first non-empty layer, true when every layer turned out empty.
class PaintingEmptyCallback(
    private val completed: AtomicBoolean,
    private val observer: ResultCallback,
    private val completedCount: AtomicInteger,
    private val layoutCount: Int
) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        if (!isEmpty) {
            if (!completed.get()) {
                observer.consume(false)
                completed.set(true)
            }
        } else {
            // With layoutCount 3, the third empty result raises the count to 3 and reports true. A
            // non-empty result never increments it, so true then cannot follow.
            if (completedCount.incrementAndGet() == layoutCount) {
                observer.consume(true)
            }
        }
    }
}
