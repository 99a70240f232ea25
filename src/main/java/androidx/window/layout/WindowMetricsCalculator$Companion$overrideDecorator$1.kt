package androidx.window.layout

/**
 * Function reference to `decorate` bound to [receiver]; invoking it throws
 * [NullPointerException].
 */
internal class `WindowMetricsCalculator$Companion$overrideDecorator$1`(
    private val receiver: Any,
) : (WindowMetricsCalculator) -> WindowMetricsCalculator {
    override fun invoke(p0: WindowMetricsCalculator): WindowMetricsCalculator {
        throw NullPointerException()
    }
}
