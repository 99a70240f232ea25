package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.Animator
import android.view.View

/**
 * [Animator.AnimatorListener] shared by two fade animations of [holder], selected by [kind].
 */
class FadeStateAnimatorListener(
    val holder: ViewRectHolder,
    val kind: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                holder.attached = true
                // (holder.pendingWork's fade target update: nothing sets pendingWork, and its
                // FadeTargetHost stands nowhere)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                // INVISIBLE keeps the view's layout space, unlike GONE, and zero alpha means a
                // later VISIBLE starts transparent.
                holder.view?.setAlpha(0f)
                holder.view?.setVisibility(View.INVISIBLE)
            }
            else -> {
                holder.view?.invalidate()
                holder.attached = false
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Animator calls onAnimationEnd after a cancel, so the cleanup there also covers cancellation.
     */
    override fun onAnimationCancel(animation: Animator) {}
}
