/*
 * Keeps the zoom feedback on the canvas in step with the painting positioner. A position change
 * can flash a reset-canvas banner and a zoom percentage, each with a delayed task that runs one
 * second later, and it enables the zoom buttons against the scale limits. The width argument is
 * used as the scale and height as a rotation value, with the last values kept on the timelapse
 * view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.view.View
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import kotlin.math.ceil

class PositionListener(private val activity: PelsaTiaModel) : SpenIPaintingPositioner.PositionChangedListener {
    override fun onPositionChanged(x: Float, y: Float, width: Float, height: Float) {
        activity.presenter?.run {
            val drawingView = presenterContext
            drawingView.dialogView?.showClearSelectionLayout(0f, 0f, false)
            val model = drawingView.model
            var shouldAutoSave = false
            // The flag is set only while a change is pending, and then only when there is no brush
            // view, the brush view is disabled, the gesture setting is off or the current layer
            // cannot be edited. It is used only to decide whether the banner below is shown.
            if (model.hasPendingChange) {
                val brushView = drawingView.brushView
                shouldAutoSave = brushView == null || !brushView.isEnabled || !PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false) || !model.canEditCurrentLayer()
            }
            val timelapseView = drawingView.timelapseView
            if (timelapseView != null) {
                val facade = model.facade
                val zoomMin =
                    facade.surfaceView?.getPositioner()?.getMinScale() ?: 1F
                val zoomMax =
                    facade.surfaceView?.getPositioner()?.getMaxScale() ?: 1F

                // The first call stores that scale in positionY, so later checks compare against
                // this first scale as well as against the last one.
                if (timelapseView.positionY == 0f) {
                    timelapseView.positionY = width
                }
                var isRotated = false
                if (timelapseView.positionOffset != height) {
                    timelapseView.positionOffset = height
                    isRotated = true
                }

                // positionX still holds the previous scale here. Example: with positionY and
                // positionX at 1.0, a new scale of 1.5 shows the banner. Removing the callback
                // before posting leaves one pending layoutTask, which runs a second after the last
                // trigger.
                if (shouldAutoSave || (width != timelapseView.positionX && width != timelapseView.positionY) || isRotated) {
                    val task = timelapseView.layoutTask
                    val layoutHandler = timelapseView.layoutHandler
                    timelapseView.resetCanvasTextView.setText(R.string.reset_canvas)
                    val resetCanvasContainer = timelapseView.resetCanvasContainer
                    resetCanvasContainer.clearAnimation()
                    resetCanvasContainer.animate().cancel()
                    resetCanvasContainer.alpha = 1.0F
                    resetCanvasContainer.invalidate()
                    resetCanvasContainer.bringToFront()
                    resetCanvasContainer.visibility = View.VISIBLE
                    layoutHandler.removeCallbacks(task)
                    layoutHandler.postDelayed(task, 1000)
                }
                val task2 = timelapseView.rotationTask
                val rotationHandler = timelapseView.rotationHandler
                if (width != timelapseView.positionX) {
                    timelapseView.positionX = width
                    val zoomInfoTextView = timelapseView.zoomInfoTextView
                    zoomInfoTextView.clearAnimation()
                    zoomInfoTextView.animate().cancel()
                    zoomInfoTextView.alpha = 1.0F
                    zoomInfoTextView.invalidate()
                    zoomInfoTextView.bringToFront()
                    // Example: a scale of 1.234 shows 124%, because the value is rounded up after
                    // multiplying by 100.
                    zoomInfoTextView.text = "${CommonUtils.formatNumber(ceil((timelapseView.positionX * 100).toDouble()).toInt())}%"
                    zoomInfoTextView.visibility = View.VISIBLE
                    rotationHandler.removeCallbacks(task2)
                    rotationHandler.postDelayed(task2, 1000)
                }
                timelapseView.dexZoomInButton.run {
                    // If the positioner is unavailable, both limits fall back to 1, so at scale 1
                    // both buttons are disabled.
                    isEnabled = (timelapseView.positionX < zoomMax)
                    timelapseView.dexZoomInIcon.isEnabled = isEnabled
                }
                timelapseView.dexZoomOutButton.run {
                    isEnabled = (timelapseView.positionX > zoomMin)
                    timelapseView.dexZoomOutIcon.isEnabled = isEnabled
                }
            }
        }
    }
}
