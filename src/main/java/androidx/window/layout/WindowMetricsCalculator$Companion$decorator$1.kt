package androidx.window.layout

/**
 * Decorator that returns the [WindowMetricsCalculator] it is given.
 */
internal object `WindowMetricsCalculator$Companion$decorator$1` :
    (WindowMetricsCalculator) -> WindowMetricsCalculator {
    /**
     * Identity mapping: the calculator passed in comes back unchanged, with no wrapping.
     */
    override fun invoke(it: WindowMetricsCalculator): WindowMetricsCalculator = it
}
