package com.samsung.sesl.compose.component

/** Calls onClick if it is set. */
@Suppress("UNCHECKED_CAST")
internal class RadioOnClickWrapper(private val onClick: (() -> Unit)?) : Function0<Unit> {
    /**
     * A null onClick makes a click a no-op.
     */
    override fun invoke() {
        onClick?.invoke()
    }
}
