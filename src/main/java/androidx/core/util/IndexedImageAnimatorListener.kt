package androidx.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

/**
 * An animator listener on an icon view, chosen by kind. Kind 2: the fade-in half of the basic drawing
 * toolbar's show/hide icon swap (app.drawing.anim.ImageSwapListener runs the fade-out half): the
 * icon takes the new image imageResource when its fade-in starts.
 */
class IndexedImageAnimatorListener(
    @JvmField val imageView: ImageView?,
    @JvmField val imageResource: Int,
    @JvmField val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> imageView?.setImageResource(imageResource)
        }
    }
}
