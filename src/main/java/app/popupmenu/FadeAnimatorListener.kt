/*
 * Changes a view's visibility at the start and end of an animation between two float values,
 * depending on which way they move. The constructor's argument order sets the mode, and both
 * callbacks branch on it.
 */
package app.popupmenu

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

class FadeAnimatorListener : Animator.AnimatorListener {
    val mode: Int
    val from: Float
    val to: Float
    val target: View

    constructor(from: Float, to: Float, target: View) {
        this.mode = 0
        this.from = from
        this.to = to
        this.target = target
    }

    constructor(from: Float, target: LinearLayout, to: Float) {
        this.mode = 1
        this.from = from
        this.to = to
        this.target = target
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            // Only a rising value, such as 0f to 1f, shows the view here. A falling one is handled
            // in onAnimationEnd.
            0 -> if (from < to) {
                target.visibility = View.VISIBLE
            }
            else -> if (from < 1f) {
                (target as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> if (from > to) {
                target.visibility = View.INVISIBLE
            }
            else -> if (to < 1f) {
                (target as LinearLayout).visibility = View.GONE
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

}
