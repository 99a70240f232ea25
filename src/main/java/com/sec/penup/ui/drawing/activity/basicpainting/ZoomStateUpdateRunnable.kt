/*
 * Applies zoom-related UI updates chosen by mode. Mode 0 refreshes the layout; after a screen size
 * change it also resumes draft editing once and clears the flag. Any other mode shows the zoom
 * percentage when it changed, enables the zoom buttons from the positioner's limits and shows the
 * tools temporarily.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.view.View
import java.util.Locale
import kotlin.math.ceil

class ZoomStateUpdateRunnable(
    private val activity: SpenBasicPaintingBaseLayoutInitializeActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.refreshLayout()
                if (activity.screenSizeChanged) {
                    activity.resumeDraftEditing()
                    activity.screenSizeChanged = false
                }
            }

            else -> {
                // contentScale holds the last ratio shown, so the label reappears only when the
                // zoom changes. The value is rounded up, so a ratio of 1.234 becomes 123.4 and
                // shows as 124%.
                if (!activity.screenSizeChanged && activity.contentScale != activity.zoomRatio) {
                    val percentageStr = String.format(
                        Locale.getDefault(),
                        "%d",
                        ceil((activity.zoomRatio * 100).toDouble()).toInt()
                    ) + "%"
                    activity.drawingCanvasLayoutBinding.zoomRatioText.text =
                        percentageStr
                    // A running fade is stopped first, or its end action hides the label again.
                    activity.drawingCanvasLayoutBinding.zoomRatioText.animate().cancel()
                    activity.drawingCanvasLayoutBinding.zoomRatioText.alpha = 1f
                    activity.drawingCanvasLayoutBinding.zoomRatioText.visibility =
                        View.VISIBLE

                    // Removing the pending hide before posting it again restarts the 1000 ms
                    // timer, so the label stays up while zooming goes on.
                    activity.basicDrawingAnimation.let { anim ->
                        anim.hideHandler.removeCallbacks(
                            anim.hideAction
                        )
                        anim.hideHandler.postDelayed(
                            anim.hideAction,
                            1000L
                        )
                    }

                    activity.contentScale = activity.zoomRatio
                }

                activity.spenSurfaceView?.positioner?.let { positioner ->
                    if (activity.zoomInButton != null)
                        activity.zoomInButton?.isEnabled =
                            activity.zoomRatio < positioner.getMaxScale()

                    if (activity.zoomInIcon != null)
                        activity.zoomInIcon?.isEnabled =
                            activity.zoomInButton?.isEnabled ?: false

                    if (activity.zoomOutButton != null)
                        activity.zoomOutButton?.isEnabled =
                            activity.zoomRatio > positioner.getMinScale()

                    if (activity.zoomOutIcon != null)
                        activity.zoomOutIcon?.isEnabled =
                            activity.zoomOutButton?.isEnabled ?: false
                }

                activity.showToolsTemporarily()
            }
        }
    }
}
