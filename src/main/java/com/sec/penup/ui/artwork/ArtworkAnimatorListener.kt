/*
 * Adapts animator callbacks to one of two uses picked by mode: running a plain function when an
 * animation ends, or refreshing the social list of a layout controller's activity when an
 * animation ends or is cancelled.
 */
package com.sec.penup.ui.artwork

import android.animation.Animator

/**
 * 0 = invoke the callback when the animation ends
 * otherwise = update the social fragment's adapter when the animation ends or is cancelled
 */
class ArtworkAnimatorListener(val target: Any, val mode: Int) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> (target as () -> Unit)()

            else -> (target as ArtworkDetailLayoutController).activity.socialFragment?.adapter?.let {
                // Only an adapter that is showing its empty state gets a layout refresh.
                if (it.showingEmpty) {
                    it.notifyLayoutChanged()
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            // Mode 0 ignores cancellation, so a cancelled animation never runs its callback.
            0 -> {
            }

            else -> (target as ArtworkDetailLayoutController).activity.socialFragment?.adapter?.let {
                if (it.showingEmpty) {
                    it.notifyLayoutChanged()
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
