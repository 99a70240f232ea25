/*
 * Serves two kinds of animation through one AnimatorListener, picked by the mode that its
 * secondary constructors set. Mode 0 shows or hides the first animated view of a
 * ProDrawingViewController. Mode 1 sets a LiveDrawingAnimator's state view background to the
 * resource in value, at the end and on each repeat.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.Animator
import android.view.View
import androidx.media3.transformer.LiveDrawingAnimator
import com.sec.penup.databinding.ActivityBelteVanBinding

/**
 * Private, so mode always matches the target type that the casts below expect.
 */
class PaintingAnimatorListener private constructor(val mode: Int, val value: Int, val target: Any) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {
                val controller = target as ProDrawingViewController
                // Only value 0 makes the view visible at start, and only value 4 hides it at the
                // end; other values leave visibility alone.
                if (value == 0) {
                    (controller.animatedViews.first as View).visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                val controller = target as ProDrawingViewController
                if (value == 4) {
                    (controller.animatedViews.first as View).visibility = View.INVISIBLE
                }
            }
            else -> {
                ((target as LiveDrawingAnimator).binding as ActivityBelteVanBinding).controlLayout.stateView.setBackgroundResource(value)
            }
        }
    }

    /**
     * Nothing happens on cancel; Animator still calls onAnimationEnd after a cancel, which applies
     * the end-state change.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (mode) {
            0 -> {}
            else -> {
                ((target as LiveDrawingAnimator).binding as ActivityBelteVanBinding).controlLayout.stateView.setBackgroundResource(value)
            }
        }
    }

    /**
     * Mode 1, where value is the drawable resource id given to setBackgroundResource.
     */
    constructor(animator: LiveDrawingAnimator, value: Int) : this(1, value, animator)

    constructor(value: Int, controller: ProDrawingViewController) : this(0, value, controller)
}
