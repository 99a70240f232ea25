package com.samsung.sesl.compose.component

// Click handler of the spinner surface; does nothing.
internal object SeslSpinnerEmptyContent : Function0<Unit> {
    /**
     * As an object, every recomposition passes the same instance.
     */
    override fun invoke() {}
}
