/*
 * Shared view animations for the draft screens: a 3D flip about a view's bottom edge, a uniform
 * scale, and a reset that undoes both. startFlip and startScale run 450 ms view animations with
 * fillAfter and the common interpolator, so their end state stays on the view until resetViews
 * calls clearAnimation. resetViews also cancels the shared springAnimation and any property
 * animation on animatedView and restores its translation and scale, so it is the call to make
 * before reusing those views.
 */
package com.sec.penup.ui.draft

import android.view.View
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.sec.penup.controller.request.db.DraftFolderLoader

object DraftAnimations {
    /**
     * Cubic Bezier easing with control points (0.22, 0.25) and (0, 1), shared by both animations
     * so flip and scale ease the same way.
     */
    val interpolator: PathInterpolator =
        PathInterpolator(0.22f, 0.25f, 0f, 1f)

    /**
     * Single spring animation shared by all callers; resetViews cancels and clears it only when an
     * animatedView is passed.
     */
    var springAnimation: SpringAnimation? = null

    @JvmStatic
    fun resetViews(
        container: View,
        rotationViewList: List<View>,
        animatedView: View?,
    ) {
        // Needed because the animations started here use fillAfter, which keeps the last frame
        // applied until the animation is cleared.
        container.clearAnimation()
        for (rotationView in rotationViewList) {
            rotationView.clearAnimation()
        }

        // With a null animatedView only the view animations are cleared; the spring and the
        // property values are left as they are.
        animatedView?.let {
            springAnimation?.cancel()
            springAnimation = null
            // Cancelling first stops a running property animator from writing over the neutral
            // values set next.
            animatedView.animate().cancel()
            animatedView.setTranslationY(0.0f)
            animatedView.setScaleX(1.0f)
            animatedView.setScaleY(1.0f)
        }
    }

    @JvmStatic
    fun startFlip(
        view: View,
        fromDegrees: Float,
        toDegrees: Float,
        returnFolderLoader: DraftFolderLoader?,
    ) {
        // Pivot at the horizontal centre of the bottom edge, e.g. a 200x300 view flips about (100,
        // 300); both are 0 if the view has not been laid out.
        val pivotX = (view.width / 2.0f)
        val pivotY = view.height.toFloat()

        val flipAnimation: Animation =
            DraftFlipAnimation(
                fromDegrees = fromDegrees,
                toDegrees = toDegrees,
                pivotX = pivotX,
                pivotY = pivotY,
            ).apply {
                duration = 450L
                fillAfter = true
                interpolator = DraftAnimations.interpolator
                // The end listener is attached only when there is a loader to run, so a null
                // loader just plays the flip.
                if (returnFolderLoader != null) {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationRepeat(animation: Animation) {}

                        // Runs the loader once the flip finishes.
                        override fun onAnimationEnd(animation: Animation) {
                            returnFolderLoader.invoke()
                        }
                    })
                }
            }

        view.startAnimation(flipAnimation)
    }

    @JvmStatic
    fun startScale(
        fromDegree: Float,
        toDegree: Float,
        view: View,
    ) {
        // The same from and to values go to both axes, so the view scales uniformly, e.g. 1.0 to
        // 0.9 shrinks it to 90%; both pivot values are 0.5f.
        val scaleAnimation: Animation =
            ScaleAnimation(
                fromDegree,
                toDegree,
                fromDegree,
                toDegree,
                1,
                0.5f,
                1,
                0.5f,
            ).apply {
                duration = 450L
                fillAfter = true
                interpolator = DraftAnimations.interpolator
            }

        view.startAnimation(scaleAnimation)
    }
}
