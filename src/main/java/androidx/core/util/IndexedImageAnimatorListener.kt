package androidx.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

/**
 * An animator listener on an icon view, chosen by c. Kind 2: the fade-in half of the basic drawing
 * toolbar's show/hide icon swap (app.drawing.anim.ImageSwapListener runs the fade-out half): the
 * icon takes the new image b when its fade-in starts.
 */
class IndexedImageAnimatorListener(
    @JvmField val a: ImageView?,
    @JvmField val b: Int,
    @JvmField val c: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (c) {
            2 -> a?.setImageResource(b)
        }
    }
}
