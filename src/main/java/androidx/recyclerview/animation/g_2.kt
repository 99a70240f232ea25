/*
 * Animates one Int (ARGB) or Float value at a time with ValueAnimator and reports each frame to
 * the callback e, with d choosing the variant. The suspending b cancels the previous animator,
 * then starts a new one from wherever the old value stopped and suspends until a listener resumes
 * it. When the value is already at the target, it resumes at once instead.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import androidx.media3.effect.b2_2
import androidx.recyclerview.widget.g3_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Animates either an ARGB color ([d] = 0) or a float ([d] = 1) and reports every frame to [e].
 * Any ongoing animation is canceled before the next one starts.
 */
class g_2 : SeslAnimatable {

    @JvmField
    val d: Int

    @JvmField
    val e: Function1<*, *>

    /** Float variant; [marker] only tells this constructor apart from the int one. */
    constructor(animationSpec: b2_2, onValueChanged: g3_2, marker: Byte) : super(-1.0f, animationSpec) {
        d = 1
        e = onValueChanged
    }

    override suspend fun b(value: Any?, animationSpec: a_2): Any? {
        when (d) {
            0 -> {
                val targetValue = (value as Number).toInt()
                suspendCancellableCoroutine<Unit> { continuation ->
                    continuation.invokeOnCancellation(d_2(this, 0))
                    // dispose removes the listeners and cancels the animator but leaves c set, so
                    // the c() reads below return the stopped animator's last value and the new
                    // animation continues from there.
                    dispose() // Cancel any ongoing animation.

                    if ((c() as Number).toInt() != targetValue) {
                        val animator = ValueAnimator.ofArgb((c() as Number).toInt(), targetValue)
                        animationSpec.c(animator)
                        animator.addUpdateListener(androidx.recyclerview.animation.e(this, 0))
                        animator.addListener(f_2(0, continuation, this))
                        c = animator
                        animator.start()
                    } else {
                        continuation.resume(Unit)
                    }
                }
            }

            else -> {
                val targetValue = (value as Number).toFloat()
                suspendCancellableCoroutine<Unit> { continuation ->
                    continuation.invokeOnCancellation(h_2(this, 0))
                    dispose() // Cancel any ongoing animation.

                    // With no animator yet, c() is the initial -1, so a first call to 0.5f runs
                    // from -1.0 to 0.5, and a call to -1.0f resumes at once.
                    if ((c() as Number).toFloat() != targetValue) {
                        val animator = ValueAnimator.ofFloat((c() as Number).toFloat(), targetValue)
                        animationSpec.c(animator)
                        animator.addUpdateListener(androidx.recyclerview.animation.e(this, 1))
                        animator.addListener(f_2(1, continuation, this))
                        c = animator
                        animator.start()
                    } else {
                        continuation.resume(Unit)
                    }
                }
            }
        }
        // This is reached only after the continuation has resumed.
        return Unit
    }

    /** Int (ARGB) variant. */
    constructor(animationSpec: b2_2, onValueChanged: g3_2) : super(-1, animationSpec) {
        d = 0
        e = onValueChanged
    }
}
