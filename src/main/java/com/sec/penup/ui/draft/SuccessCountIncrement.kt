package com.sec.penup.ui.draft

import java.util.concurrent.atomic.AtomicInteger

/**
 * Increments the shared success counter once.
 */
class SuccessCountIncrement(
    private val successCountAtomic: AtomicInteger,
) {

    /**
     * Atomic, so concurrent exports each add exactly one; returns the updated total.
     */
    fun invoke(): Int = successCountAtomic.incrementAndGet()
}
