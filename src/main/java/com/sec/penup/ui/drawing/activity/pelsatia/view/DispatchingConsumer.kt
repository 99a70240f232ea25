/*
 * Animator listener that updates a ViewBounds holder around an animation, branching on kind. For
 * kind 0, start marks the holder visible and end zeroes the view's alpha and sets it GONE. For any
 * other kind, start does nothing and end invalidates the view and clears the visible flag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.Animator
import android.view.View

class DispatchingConsumer(private val holder: ViewBounds, private val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                holder.view?.apply {
                    alpha = 0f
                    visibility = View.GONE
                }
            }
            else -> {
                holder.apply {
                    view?.invalidate()
                    visible = false
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                holder.visible = true
            }
            else -> {
            }
        }
    }
}
