package androidx.recyclerview.animation

/** Disposes the float animation of [b] when its continuation is canceled. */
class h_2(@JvmField val b: g_2, @JvmField val a: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Both kinds dispose the same way; 0 comes from g_2.b and 1 from the end listener.
        when (a) {
            // Cancellation while the animation is still running.
            0 -> b.dispose()
            // Cancellation after the animation has ended.
            else -> b.dispose()
        }
    }
}
