/*
 * Dispatches clicks on the transform panel's buttons using a fixed action code given at
 * construction. Codes 0 to 4 fit, zoom or rotate the canvas through the presenter's model facade.
 * Codes 5 to 7 flip or reset the surface transform and keep the panel's two toggle flags and reset
 * icon in step. Codes 8 and above pass a selection menu action to the presenter. Each presenter
 * call is skipped when the panel has no listener, but the panel's own flags and views still
 * change.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext

class ZoomButtonClickListener(
    val panel: ProTransformController,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // resetScaleRatio
                panel.listener?.let {
                    val context = (it as ProDrawingPresenterImpl).presenterContext
                    context.model.facade.fitContentToView()
                }
                // The reset button is hidden even when no listener is set; INVISIBLE keeps its
                // layout space.
                panel.resetCanvasContainer.visibility = View.INVISIBLE
            }

            1 -> { // zoomIn
                panel.listener?.let {
                    val commandHandler = it as ProDrawingPresenterImpl
                    val pelsaTiaPresenterContext =
                        commandHandler.presenterContext
                    val proDrawingPresenterImpl = commandHandler
                    // Tools are locked before each zoom and rotation step.
                    proDrawingPresenterImpl.lockTools(true)
                    // The zoom-in factor is the inverse of the zoom-out factor, so one step each
                    // way gives 1.1111112 * 0.9 = 1.0000001, about the starting scale.
                    pelsaTiaPresenterContext.model.facade.surfaceView?.zoom(1.1111112f)
                    pelsaTiaPresenterContext.timelapseView?.announceZoomState(true)
                }
            }

            2 -> { // zoomOut
                panel.listener?.let {
                    val commandHandler = it as ProDrawingPresenterImpl
                    val pelsaTiaPresenterContext =
                        commandHandler.presenterContext
                    val proDrawingPresenterImpl = commandHandler
                    proDrawingPresenterImpl.lockTools(true)
                    pelsaTiaPresenterContext.model.facade.surfaceView?.zoom(0.9f)
                    pelsaTiaPresenterContext.timelapseView?.announceZoomState(false)
                }
            }

            3 -> { // rotateRight
                panel.listener?.let {
                    val commandHandler = it as ProDrawingPresenterImpl
                    val proDrawingPresenterImpl = commandHandler
                    proDrawingPresenterImpl.lockTools(true)
                    val pelsaTiaPresenterContext =
                        commandHandler.presenterContext
                    // Right and left rotation use equal steps of opposite sign.
                    pelsaTiaPresenterContext.model.facade.rotateCanvas(30.0f)
                }
            }

            4 -> { // rotateLeft
                panel.listener?.let {
                    val commandHandler = it as ProDrawingPresenterImpl
                    val proDrawingPresenterImpl = commandHandler
                    proDrawingPresenterImpl.lockTools(true)
                    val pelsaTiaPresenterContext =
                        commandHandler.presenterContext
                    pelsaTiaPresenterContext.model.facade.rotateCanvas(-30.0f)
                }
            }

            5 -> { // flipHorizontal
                panel.listener?.let {
                    val context =
                        (it as ProDrawingPresenterImpl).presenterContext
                    val model = context.model
                    model.getSurfaceView()?.getControlManager()?.setFlipTransform(true)
                }
                // A horizontal flip toggles isTransforming and a vertical flip toggles isRotating;
                // the reset button's enabled state then follows isControlActive.
                panel.isTransforming = !panel.isTransforming
                panel.updateResetButtonEnabled(panel.isControlActive)
            }

            6 -> { // flipVertical
                panel.listener?.let {
                    val context =
                        (it as ProDrawingPresenterImpl).presenterContext
                    val model = context.model
                    model.getSurfaceView()?.getControlManager()?.setFlipTransform(false)
                }
                panel.isRotating = !panel.isRotating
                panel.updateResetButtonEnabled(panel.isControlActive)
            }

            7 -> { // resetTransform
                // Resetting clears both flags and disables and dims the reset icon even with no
                // listener; only the surface transform reset needs one.
                panel.isTransforming = false
                panel.isRotating = false
                panel.resetTransformIcon.apply {
                    isEnabled = false
                    alpha = 0.4f
                }
                panel.listener?.let {
                    val context =
                        (it as ProDrawingPresenterImpl).presenterContext
                    val model = context.model
                    model.getSurfaceView()?.getControlManager()?.resetTransform()
                }
            }

            8 -> {
                // Codes 8 and 9 send selection actions 3 and 4 and leave the transform layouts
                // visible.
                panel.listener?.let { (it as ProDrawingPresenterImpl).onSelectionMenuAction(3) }
            }

            9 -> {
                panel.listener?.let { (it as ProDrawingPresenterImpl).onSelectionMenuAction(4) }
            }

            10 -> {
                // Codes 10 and 11 and every other code hide the transform layouts first, then send
                // selection actions 0, 1 and 2, so any unknown code acts as action 2.
                panel.hideTransformLayouts()
                panel.listener?.let { (it as ProDrawingPresenterImpl).onSelectionMenuAction(0) }
            }

            11 -> {
                panel.hideTransformLayouts()
                panel.listener?.let { (it as ProDrawingPresenterImpl).onSelectionMenuAction(1) }
            }

            else -> {
                panel.hideTransformLayouts()
                panel.listener?.let { (it as ProDrawingPresenterImpl).onSelectionMenuAction(2) }
            }
        }
    }

}
