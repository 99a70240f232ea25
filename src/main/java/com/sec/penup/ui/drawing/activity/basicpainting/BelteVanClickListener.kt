/*
 * Handles one click on the replay controls, choosing its behaviour from the type given at
 * construction. For type 0 it reads the surface view's replay state and starts, pauses or resumes
 * the replay through the activity; a pause also arms a delayed BelteVanRunnable on
 * drawAlongTipHandler. For other types it flips the hide-UI button and shows or hides the toolbar,
 * control layout, replay panel and controls to match. All state lives on the activity.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.os.Handler
import android.view.View
import com.sec.penup.R
import app.drawing.anim.BelteVanRunnable

/** Type 0 toggles the replay playback; any other type toggles the controls' view mode. */
class BelteVanClickListener(
    @JvmField val activity: SpenBasicPaintingBaseBelteVanActivity,
    @JvmField val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // A click is ignored while the progress dialog shows or a key seek runs, so the
                // replay state stays untouched.
                if (activity.isProgressDialogVisible || activity.isKeySeeking) return
                activity.hideLayerList()
                // The layer list is hidden even when there is no surface view to read.
                val surfaceView = activity.surfaceView ?: return
                if (activity.isDestroyed) return
                // replay states: 0 and 3 start the replay, 1 pauses it, 2 resumes it
                when (surfaceView.replayState) {
                    0, 3 ->
                        activity.startReplay()

                    1 -> {
                        activity.pauseReplay()
                        activity.binding.replayController.playPauseButton.announceForAccessibility(activity.getString(R.string.pause))
                        val holder = activity.drawAlongTipHandler
                        // Any runnable left in e is removed from the Handler held in c, if both
                        // are present.
                        val pending = holder.e as BelteVanRunnable?
                        if (pending != null) {
                            (holder.c as Handler?)?.removeCallbacks(pending)
                        }
                        holder.g()
                        // The no-argument Handler binds to the clicking thread's looper; it is
                        // kept in d, and the runnable built with argument 1 is kept in f and
                        // posted after 4000 ms.
                        val handler = Handler()
                        holder.d = handler
                        val runnable = BelteVanRunnable(holder, 1)
                        holder.f = runnable
                        handler.postDelayed(runnable, 4000L)
                    }

                    2 -> {
                        activity.resumeReplay()
                        activity.binding.replayController.playPauseButton.announceForAccessibility(activity.getString(R.string.play))
                    }
                }
            }

            else -> {
                // The flag is flipped and read back, so selected means the controls are now
                // hidden.
                activity.binding.replayController.hideUiButton.isSelected =
                    !activity.binding.replayController.hideUiButton.isSelected
                val selected = activity.binding.replayController.hideUiButton.isSelected
                if (selected) {
                    activity.hideControls()
                    activity.belteVanAnimationHandler.p(true)
                    activity.binding.paintingContainer.setOnHoverListener(PaintingHoverListener(1))
                    activity.binding.toolbarLayout.toolbar.visibility = View.INVISIBLE
                    activity.binding.replayController.replayControlLayout.visibility = View.INVISIBLE
                    val panel = activity.replayPanel
                    if (panel != null) {
                        // For example, displayState 0 with layoutState 2 shows the panel, while a
                        // 1 in either state hides it.
                        panel.visibility =
                            if (panel.displayState != 1 && panel.layoutState != 1) View.VISIBLE else View.INVISIBLE
                    }
                } else {
                    activity.belteVanAnimationHandler.p(false)
                    activity.binding.paintingContainer.setOnHoverListener(PaintingHoverListener(2))
                    // The toolbar comes back only when shouldShowToolbar allows it.
                    activity.binding.toolbarLayout.toolbar.visibility =
                        if (activity.shouldShowToolbar()) View.VISIBLE else View.INVISIBLE
                    activity.binding.replayController.replayControlLayout.visibility = View.VISIBLE
                    activity.replayPanel?.visibility = View.VISIBLE
                    activity.showControls()
                }
                activity.refreshLayout()
            }
        }
    }
}
