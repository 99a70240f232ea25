package androidx.core.widget

/** No-op callback for text that is about to change. */
internal object TextChangedLambda1 : (CharSequence, Int, Int, Int) -> Unit {
    /**
     * Ignores every argument, so invoking it never changes anything.
     */
    override fun invoke(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }
}
