/*
 * Finishes a quick-settings slider height animation. It acts only when the ending animator is
 * still the panel's current one, then clears it, applies the slider's final visibility and alpha,
 * and recomputes the container height. Cancel does nothing itself, because an Animator also calls
 * onAnimationEnd after a cancel.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.Animator
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView

class PanelAnimationEndListener(
    val panel: QuickSettingsPanel,
    val sliderView: QuickSettingsSliderView,
    val visible: Boolean,
    val alpha: Float,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Ignore the end of an animator that has since been replaced
        if (panel.heightAnimator !== animation) return

        // Clearing the reference lets the next animation start without this listener treating it
        // as stale.
        panel.heightAnimator = null
        val targetVisibility = if (visible) View.VISIBLE else View.GONE

        sliderView.apply {
            visibility = targetVisibility
            this.alpha = this@PanelAnimationEndListener.alpha
        }

        panel.updateContainerHeight()
    }
}
