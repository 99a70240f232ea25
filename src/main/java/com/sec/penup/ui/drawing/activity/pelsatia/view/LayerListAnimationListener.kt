/*
 * Serves two animations, chosen by kind. Kind 0 finishes the brush panel's hide for a
 * BrushViewDelegate target; any other kind tracks a LayerListLayout item animation and resizes the
 * list after it. target is cast to the type its kind expects, so a mismatched pair throws.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import android.animation.Animator
import android.view.View
import android.view.ViewGroup

class LayerListAnimationListener(
    val target: Any,
    val kind: Int,
) : Animator.AnimatorListener {

    /**
     * Clearing itemAnimationCancelled at start lets a later cancel, which sets it, stop onAnimationEnd from
     * resizing the list.
     */
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> { /* no-op */ }
            else -> (target as LayerListLayout).itemAnimationCancelled = false
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // Runs only while the activity still exists. The card becomes INVISIBLE, the dim
            // background GONE, and the background's z returns to 0, undoing the elevation from
            // selectTool.
            0 -> {
                val delegate = target as BrushViewDelegate
                val activity = delegate.activityRef.get()
                if (activity != null) {
                    val panel = delegate.binding.dimBackground
                    delegate.binding.brushViewLayout.visibility = View.INVISIBLE
                    panel.visibility = View.GONE
                    ViewLayerManager.getInstance(activity)
                    panel.z = 0f
                }
            }
            else -> {
                val layout = target as LayerListLayout
                // After a cancel itemAnimationCancelled is true, so the wrap-content resize and adapter refresh
                // run only after a completed animation.
                if (!layout.itemAnimationCancelled) {
                    layout.binding.layerList.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layout.binding.layerList.requestLayout()
                    layout.adapter?.notifyDataSetChanged()
                    layout.itemAnimationCancelled = false
                }
            }
        }
    }

    /**
     * Android's Animator calls onAnimationEnd after onAnimationCancel, so this flag is what the
     * end handler reads to skip the resize.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> { /* no-op */ }
            else -> (target as LayerListLayout).itemAnimationCancelled = true
        }
    }

    /**
     * Repeats need no handling for either kind.
     */
    override fun onAnimationRepeat(animator: Animator) {
    }
}
