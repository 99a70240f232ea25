/*
 * Reports the start of a fade to the delegate and undoes the fade if it is cancelled.
 * onAnimationStart marks the fade's type as animating through setAnimating, while end and repeat
 * do nothing.
 */
package app.drawing.anim

import android.animation.Animator
import android.view.View
import com.sec.penup.ui.drawing.activity.basicpainting.view.BasicDrawingAnimationDelegate.AnimationType

class FadeOutListener(
    val delegate: BasicDrawingAnimationDelegate,
    val animationType: AnimationType,
    val view: View
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        delegate.setAnimating(animationType, true)
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        // Restores full opacity so a fade stopped midway does not leave the view half transparent,
        // and invalidate makes it redraw.
        view.alpha = 1f
        view.invalidate()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
