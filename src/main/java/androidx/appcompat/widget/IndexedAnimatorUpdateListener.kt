/*
 * Writes a ValueAnimator's current value into one property of the view chosen by kind: alpha,
 * layout height, translationY or uniform scale.
 */
package androidx.appcompat.widget

import android.view.View

/**
 * Animator update listener that applies the animated value to [view] as selected by [kind].
 */
class IndexedAnimatorUpdateListener(
    val view: View?,
    val kind: Int,
) : android.animation.ValueAnimator.AnimatorUpdateListener {

    /**
     * Kinds 0, 1, 2, 5 and 6 cast hard and throw on a value of another type, while kinds 3, 4 and
     * the default skip any value that is not a Float.
     */
    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        when (kind) {
            0 -> view!!.alpha = animation.animatedValue as Float
            1 -> view!!.alpha = animation.animatedValue as Float
            // The pen layout's height animation: the animated Int becomes the view's height.
            2 -> view!!.let {
                it.layoutParams.height = animation.animatedValue as Int
                it.requestLayout()
            }
            3 -> {
                (animation.animatedValue as? Float)?.let { view!!.translationY = it }
            }
            4 -> {
                (animation.animatedValue as? Float)?.let { view!!.translationY = it }
            }
            5 -> {
                // The same value on both axes keeps the aspect ratio; 0.5 halves both the width
                // and the height.
                val scale = animation.animatedValue as Float
                view!!.scaleX = scale
                view.scaleY = scale
            }
            6 -> {
                val scale = animation.animatedValue as Float
                view!!.scaleX = scale
                view.scaleY = scale
            }
            7 -> {
                val scale = animation.animatedValue as Float
                // Unlike the other kinds, this one skips a null view instead of throwing.
                view?.scaleX = scale
                view?.scaleY = scale
            }
            else -> {
                (animation.animatedValue as? Float)?.let { view!!.alpha = it }
            }
        }
    }
}
