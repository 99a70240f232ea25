/*
 * Hides transient info views on a ProTransformController host, with the branch chosen by taskId.
 * The hide tasks (ids 4 and 5, plus any id the when does not list) start a 2500 ms alpha fade.
 * Each fade then chains a new InfoViewFadeTask whose id does the last step: hide the view and put
 * its alpha back. Id 3 instead hides both transform layouts and clears the host's transform mode
 * state.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext

class InfoViewFadeTask(
    val host: ProTransformController,
    val taskId: Int,
) : Runnable {
    override fun run() {
        when (taskId) {
            INFO_FADEOUT_OBJECTANGLE -> {
                host.objectAngleInfoTextView.visibility = View.GONE
                // Alpha is set back to 1 after hiding, so the view is opaque again the next time
                // it is made visible.
                host.objectAngleInfoTextView.alpha = 1f
            }

            INFO_FADEOUT_RESETCANVAS -> {
                // INVISIBLE rather than GONE, so the container keeps its layout space while
                // hidden.
                host.resetCanvasContainer.visibility = View.INVISIBLE
                host.resetCanvasContainer.alpha = 1f
            }

            INFO_FADEOUT_ZOOMINFO -> {
                host.zoomInfoTextView.visibility = View.INVISIBLE
                host.zoomInfoTextView.alpha = 1f
            }

            CONTROLLER_RESET -> {
                host.flipTransformLayout.visibility = View.INVISIBLE
                host.menuTransformLayout.visibility = View.INVISIBLE
                // Clearing lastMode and isTransformVisible lets the else branch skip showing the
                // layouts unless the tool is active.
                host.lastMode = 0
                host.isTransformVisible = false
            }

            RESET_CANVAS_ACTION_HIDE -> {
                // With touch exploration on, stayDuration is 3000 and the fade lasts 5500 ms;
                // otherwise it is 0 and the fade lasts 2500 ms.
                val stayDuration = 1000 * if (AccessibilityUtils.isTouchExplorationEnabled) 3 else 0
                host.resetCanvasContainer
                    .animate()
                    .alpha(0f)
                    .setDuration((2500 + stayDuration).toLong())
                    .withEndAction(InfoViewFadeTask(host, INFO_FADEOUT_RESETCANVAS))
                    .start()
            }

            ZOOM_INFO_ACTION_HIDE -> {
                host.zoomInfoTextView
                    .animate()
                    .alpha(0f)
                    .setDuration(2500)
                    .withEndAction(InfoViewFadeTask(host, INFO_FADEOUT_ZOOMINFO))
                    .start()
            }

            else -> {
                // Reached for every id outside 0 to 5.
                host.isFlipEnabled = false
                // && binds tighter than ||, so a true isTransformVisible shows the layouts even
                // when listener is null.
                if (host.listener != null &&
                    (
                        (
                            (host.listener as ProDrawingPresenterImpl).presenterContext
                        ).model
                            .isTransformToolActive()
                    ) ||
                    host.isTransformVisible
                ) {
                    host.isTransformVisible = false
                    host.flipTransformLayout.visibility = View.VISIBLE
                    host.menuTransformLayout.visibility = View.VISIBLE
                }
                host.objectAngleInfoTextView
                    .animate()
                    .alpha(0f)
                    .setDuration(2500)
                    .withEndAction(InfoViewFadeTask(host, INFO_FADEOUT_OBJECTANGLE))
                    ?.start()
            }
        }
    }

    companion object {
        private const val INFO_FADEOUT_OBJECTANGLE = 0

        private const val INFO_FADEOUT_RESETCANVAS = 1

        private const val INFO_FADEOUT_ZOOMINFO = 2

        private const val CONTROLLER_RESET = 3

        private const val RESET_CANVAS_ACTION_HIDE = 4

        private const val ZOOM_INFO_ACTION_HIDE = 5
    }
}
