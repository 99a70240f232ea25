/*
 * Drives the quick settings panel's show and hide steps from an animator's start and end, chosen
 * by type. Type 1 shows the panel: the content becomes visible and slides in at start, and the
 * show button turns invisible at end. Type 0 hides it: at end the content is faded to zero and
 * removed, the show button returns, and the slide runs in hiding mode. Any other type acts only at
 * end, hiding the content but sliding with isShowing true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.Animator
import android.view.View

class PanelAnimatorListener(
    val panel: QuickSettingsPanel,
    val type: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            1 -> {
                panel.apply {
                    quickSettingBinding.contentLayout.visibility = View.VISIBLE
                    animateSlide(isShowing = true)
                }
            }
            2 -> Unit
            else ->Unit
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            1 -> {
                panel.apply {
                    // INVISIBLE keeps the button's space in layout, unlike the GONE used for the
                    // content.
                    quickSettingBinding.showButton.visibility = View.INVISIBLE
                }
            }
            0 -> {
                panel.apply {
                    quickSettingBinding.contentLayout.alpha = 0f
                    quickSettingBinding.contentLayout.visibility = View.GONE
                    quickSettingBinding.showButton.visibility = View.VISIBLE
                    animateSlide(isShowing = false)
                }
            }
            else -> {
                panel.apply {
                    quickSettingBinding.contentLayout.alpha = 0f
                    quickSettingBinding.contentLayout.visibility = View.GONE
                    animateSlide(isShowing = true)
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
