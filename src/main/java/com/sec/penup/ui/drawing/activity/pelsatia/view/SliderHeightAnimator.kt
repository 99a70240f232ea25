package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.ValueAnimator
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView

/**
 * Each animation frame sets the slider's height, fades its alpha linearly, relayouts it and has
 * the panel resize its container.
 */
class SliderHeightAnimator(
    val slider: QuickSettingsSliderView,
    val startAlpha: Float,
    val endAlpha: Float,
    val owner: QuickSettingsPanel,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be an Int, so the animator needs int values.
        slider.layoutParams.height = animation.animatedValue as Int
        // Start 0, end 1 and fraction 0.25 give alpha 0.25.
        slider.alpha = startAlpha + (animation.animatedFraction * (endAlpha - startAlpha))
        slider.requestLayout()
        owner.updateContainerHeight()
    }
}
