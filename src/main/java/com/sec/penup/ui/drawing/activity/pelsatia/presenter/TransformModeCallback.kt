/*
 * Handles a request for transform mode, given whether the current layer is empty. An empty layer
 * or a non-editable layer only gets a snackbar. Otherwise, a running transform is finished, or a
 * new one is started: it drops any selection, selects the current layer's content, turns off
 * canvas rotation and drawing, and switches the session's tool to TRANSFORM. In the editable case
 * the activity's tool selection is then synced to the session's current tool.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import app.util3.DisplayUtils

internal class TransformModeCallback(private val presenter: DrawingPresenter)
    : (Boolean) -> Unit {
    override fun invoke(isCurrentLayerEmpty: Boolean) {
        if (isCurrentLayerEmpty) {
            val activity = presenter.activityView as SpenProDrawingActivity
            DisplayUtils.showSnackbar(activity, activity.getString(R.string.no_draw_to_cut_in_drawing),
                    -1)
        } else if (!presenter.brushModel.isCurrentLayerEditable) {
            val message = presenter.brushModel.layerStatusMessage
            // A layerStatusMessage of -1 shows no snackbar; any other value is used as a string
            // resource id.
            if (message != -1) {
                val activity = presenter.activityView as SpenProDrawingActivity
                DisplayUtils.showSnackbar(activity, activity.getString(message),
                        -1)
            }
        } else {
            val model = presenter.brushModel
            // While transforming, the selection is cleared before finishTransform is called, so
            // this request ends the transform instead of starting a new one.
            if (model.isTransforming()) {
                model.paintingSession?.let {
                    it.clearSelection()
                    it.finishTransform()
                }
            } else {
                // Any existing selection is deactivated and cleared, and the document's current
                // layer is reselected, before the whole layer's content is selected below; without
                // a document the reselect is skipped.
                if (model.hasSelection()) {
                    model.paintingSession?.let {
                        it.selectionActive = false
                        it.clearSelection()
                        val document: SpenPelsaTiaDoc? = it.document
                        if (document != null) {
                            it.selectLayer(document.currentLayerId)
                        }
                    }
                }
                model.paintingSession?.let {
                    val paintingView: SpenPelsaTiaSurfaceView? = it.paintingView
                    val gestureController: SpenIPaintingGestureController? = paintingView?.gestureController
                    // Rotation and drawing are turned off while the layer content is selected;
                    // either call is skipped when the painting view or its gesture controller is
                    // null.
                    gestureController?.setCanvasRotationEnabled(false)
                    it.paintingView?.selectCurrentLayerContent()
                    it.setDrawingEnabled(false)
                }
                val transformType = TOOL_TYPE.TRANSFORM
                model.paintingSession?.let {
                    // Remember the tool that was active before switching to transform
                    val previousType = it.currentTool
                    // The check keeps a repeated request from overwriting previousTool with
                    // TRANSFORM. For example, from BRUSH previousTool becomes BRUSH, and a second
                    // call while already in TRANSFORM leaves it as BRUSH.
                    if (previousType != transformType) {
                        it.previousTool = previousType
                    }
                    it.currentTool = transformType
                    // The tool mode comes from DrawingUtils for TRANSFORM, and listeners are
                    // notified only after currentTool and the mode are set.
                    it.setToolMode(DrawingUtils.getToolMode(transformType))
                    it.notifyToolChanged(transformType)
                }
            }
            val session = presenter.brushModel.paintingSession
            // The session is read again after the changes above, so the activity selects TRANSFORM
            // after a new transform, the restored tool after finishTransform, or BRUSH when there
            // is no session.
            val type = if (session == null) TOOL_TYPE.BRUSH else session.currentTool
            (presenter.activityView as SpenProDrawingActivity)
                    .selectToolType(type)
        }
    }
}
