/*
 * Changes which of two stacked image views is on top during an animation, and gives toView a new
 * drawable at the end.
 */
package app.drawing.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

class ImageSwapListener(
    val fromView: ImageView?,
    val toView: ImageView?,
    val imageResId: Int
) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // toView takes fromView's color filter at the start, so it is tinted the same while it is
        // on top. Null views are skipped.
        toView?.colorFilter = fromView?.colorFilter
        toView?.bringToFront()
    }

    override fun onAnimationEnd(animation: Animator) {
        fromView?.bringToFront()
        toView?.setImageResource(imageResId)
    }
}
