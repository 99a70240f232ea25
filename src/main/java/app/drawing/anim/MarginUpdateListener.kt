/*
 * Drives the side margins of two sub menu spacer views from a float animation, one frame at a
 * time. Both layout params get the same left and right values. Assigning them back to the views on
 * each frame makes the new margins take effect.
 */
package app.drawing.anim

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import androidx.media3.transformer.LiveDrawingAnimator
import com.sec.penup.databinding.ActivityBelteVanBinding

class MarginUpdateListener(
    val startParams: RelativeLayout.LayoutParams,
    val leftAligned: Boolean,
    val endParams: RelativeLayout.LayoutParams,
    val bindingHolder: LiveDrawingAnimator
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // animatedValue is cast to Float, so the animator must come from ofFloat. toInt truncates:
        // with leftAligned, a value of 48.6 gives a left margin of 0 and a right margin of 48 on
        // both params.
        val animatedValue = animator.animatedValue as Float
        // The animated value goes to the right margin when left aligned, else to the left one.
        val f = if (leftAligned) 0 else animatedValue.toInt()
        startParams.leftMargin = f
        endParams.leftMargin = f
        val rightMargin = if (leftAligned) animatedValue.toInt() else 0
        startParams.rightMargin = rightMargin
        endParams.rightMargin = rightMargin
        (bindingHolder.binding as ActivityBelteVanBinding).subMenu.endMarginView.setLayoutParams(endParams)
        (bindingHolder.binding as ActivityBelteVanBinding).subMenu.startMarginView.setLayoutParams(
            startParams
        )
    }
}
