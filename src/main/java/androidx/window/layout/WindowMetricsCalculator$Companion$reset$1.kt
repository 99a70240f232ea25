package androidx.window.layout

/**
 * Decorator used on reset; returns the [WindowMetricsCalculator] it is given.
 */
internal object `WindowMetricsCalculator$Companion$reset$1` :
    (WindowMetricsCalculator) -> WindowMetricsCalculator {
    /**
     * Returns its argument as is; applying it adds no wrapping.
     */
    override fun invoke(it: WindowMetricsCalculator): WindowMetricsCalculator = it
}
