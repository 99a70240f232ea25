/*
 * Forwards each ValueAnimator frame. Selectors 0 and 1 pass the animated Int or Float to the
 * callback stored in g_2's e, and any other selector passes target.b.b() to target.q.r, skipping
 * the call when q is null.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import androidx.recyclerview.widget.g3_2
import com.airbnb.lottie.u_2

/** Update listener shared by several owners; [a] selects how [b] receives the new value. */
class e(@JvmField val b: Any?, @JvmField val a: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (a) {
            0 -> {
                val callback = (b as g_2).e as g3_2
                callback.invoke(animator.animatedValue as Int)
            }

            1 -> {
                val callback = (b as g_2).e as g3_2
                callback.invoke(animator.animatedValue as Float)
            }

            else -> {
                val target = b as u_2
                target.q?.r(target.b.b())
            }
        }
    }
}
