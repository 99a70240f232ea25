package androidx.core.widget

/** No-op callback for text that has changed. */
internal object TextChangedLambda2 : (CharSequence, Int, Int, Int) -> Unit {
    /**
     * Ignores every argument, so invoking it never changes anything.
     */
    override fun invoke(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
