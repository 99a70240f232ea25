package androidx.recyclerview.animation

import android.animation.ValueAnimator
import androidx.media3.effect.b2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A simple animation class using ValueAnimator to animate between numeric value changes.
 */
abstract class SeslAnimatable(
    @JvmField val a: Number,
    @JvmField val b: b2_2
) : DisposableHandle {

    @JvmField
    var c: ValueAnimator? = null

    /** The running animator's current value, or the initial value when there is none. */
    fun c(): Any = c?.animatedValue ?: a

    /**
     * Requests a value change from the current value to a new value. If there is a pending
     * animation in progress, it's canceled.
     */
    fun tryAnimateTo(targetValue: Number) {
        val animationSpec = b
        // Main.immediate runs without redispatch when already on the main thread. This fresh scope
        // is tied to no lifecycle.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            b(targetValue, animationSpec)
        }
    }

    /** Snaps to the incoming value. */
    fun trySnapTo(targetValue: Any?) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // b_2.a replaces the configured spec b.
            b(targetValue, b_2.a)
        }
    }

    /**
     * Moves the current value to [value] using [animationSpec]. Implementations cancel an ongoing
     * animation first.
     */
    abstract suspend fun b(value: Any?, animationSpec: a_2): Any?

    override fun dispose() {
        // Listeners are removed before cancel(), so the end listener never resumes a continuation
        // for a canceled run. c is left set, so c() keeps the stopped value.
        with(c) {
            this?.removeAllListeners()
            this?.cancel()
        }
    }
}
