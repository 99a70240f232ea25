/*
 * Applies each ValueAnimator frame to one of three targets picked by mode: the layer list
 * container's height, the selection menu's tolerance seek bar height, or a view's scale.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.ValueAnimator
import android.view.View

class AnimatorUpdateHandler(private var target: Any, private var mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (target as LayerListLayout).run {
                    (animation.animatedValue as? Int)?.let {
                        // The height is changed in place on the existing params, so the explicit
                        // requestLayout is what makes it take effect; a frame whose value is not
                        // an Int is skipped.
                        binding.layerListContainer.layoutParams.height = it
                        binding.layerListContainer.requestLayout()
                    }
                }
            }

            1 -> {
                (target as SelectionMenu).run {
                    val value = animation.animatedValue as Int
                    // Reassigning layoutParams schedules the new layout by itself.
                    toleranceSeekBarLayout.layoutParams = toleranceSeekBarLayout.layoutParams.apply {
                        height = value
                    }
                }
            }

            else -> {
                (target as View).run {
                    // Any mode other than 0 or 1 expects Float values and scales X and Y by the
                    // same amount.
                    val value = animation.animatedValue as Float

                    scaleX = value
                    scaleY = value
                }
            }
        }
    }
}
