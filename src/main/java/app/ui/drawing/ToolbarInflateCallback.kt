/*
 * Finishes an asynchronous toolbar inflation. The InflateRequest in the message yields a view,
 * which is bound and wrapped in a ToolbarController that is installed on the drawing activity and
 * its presenter. When a presenter exists, a TimelapseView is also built and joined with the
 * toolbar in the time-lapse presenter. The view then becomes the action bar's full-size custom
 * view, and the request is wiped and returned to the worker's pool.
 */
package app.ui.drawing

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import asyncinflate.AsyncInflater
import com.sec.penup.ui.drawing.activity.pelsatia.view.ClipboardButtonController
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseView
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolbarButtonAction
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolbarController
import databinding.ProDrawingActivityBinding
import databinding.ProDrawingToolbarBinding
import databinding.TimelapseExpandedLayoutBinding
import databinding.TimelapseLayoutBinding

/**
 * taskDispatcher is only read through casts: its inflater must be a BackgroundInflater and its
 * payload an InflateWorker, or a ClassCastException is thrown.
 */
class ToolbarInflateCallback(
        val taskDispatcher: AsyncInflater) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        val obj = message.obj as InflateRequest
        // A view already held by the request is reused. Otherwise the layout is inflated against
        // the parent with attachToRoot false, because the view is later handed to the action bar
        // rather than added to that parent.
        val inflatedView =
                obj.view ?: (taskDispatcher.inflater as BackgroundInflater).inflate(obj.layoutResId, obj.parent, false)
        obj.view = inflatedView

        val listener = obj.listener!!
        val drawingActivity = listener.activity as SpenProDrawingActivity
        val actionBar = listener.actionBar as ActionBar
        val toolbarBinding: ProDrawingToolbarBinding = DataBindingUtil.bind<ProDrawingToolbarBinding>(inflatedView)!!
        val activityBinding: ProDrawingActivityBinding = drawingActivity.mActivityBinding

        val toolbarDelegate = ToolbarController(drawingActivity, toolbarBinding, activityBinding)
        // This is set before refreshToolbarState and the presenter wiring below, since both read
        // the activity's toolbarDelegate.
        drawingActivity.toolbarDelegate = toolbarDelegate

        toolbarDelegate.toolButtons.forEach(ToolbarButtonAction(toolbarDelegate, 1))
        toolbarDelegate.updateMainToolbarLayout()
        toolbarDelegate.updateSubToolbarOrientation()

        drawingActivity.refreshToolbarState()

        // For photo drawing, item 0 follows the document's undoable flag, and a null anywhere in
        // the presenter-to-document chain disables it.
        if (drawingActivity.mIntentParser.isPhotoDrawing) {
            drawingActivity.toolbarDelegate?.setItemEnabled(0,
                    drawingActivity.presenter?.drawingModel?.model?.document?.isUndoable ?: false)
        }
        val presenter = drawingActivity.presenter
        presenter?.toolbarView = drawingActivity.toolbarDelegate

        presenter?.let {
            val timelapseLayout: TimelapseLayoutBinding = drawingActivity.mActivityBinding.timelapseLayout
            val timelapseExpandedLayout: TimelapseExpandedLayoutBinding = drawingActivity.mActivityBinding.timelapseExpandedLayout
            val timelapseView = TimelapseView(drawingActivity, timelapseLayout, timelapseExpandedLayout, drawingActivity.presenter!!)
            drawingActivity.recordingDelegate = timelapseView
            timelapseView.restoreInstanceState(listener.savedState as Bundle?)

            // This reads back the recordingDelegate and toolbarView assigned above, so those
            // assignments must stay ahead of this block.
            drawingActivity.presenter?.let { current ->
                val recordingDelegate = drawingActivity.recordingDelegate
                val timeLapsePresenter = current.mTimeLapsePresenter
                val toolbarView: ToolbarController? = current.toolbarView
                timeLapsePresenter.timelapseView = recordingDelegate
                timeLapsePresenter.toolbarView = toolbarView
            }
        }

        drawingActivity.clipboardPopup = ClipboardButtonController(drawingActivity,
                drawingActivity.mActivityBinding.floatingClipboardButton, drawingActivity.presenter)

        actionBar.setCustomView(inflatedView,
                ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))

        // Clear the finished request and hand it back to the pool for reuse.
        val worker = taskDispatcher.payload as InflateWorker
        // The fields are cleared before release because, once back in the pool, the request may be
        // handed to another inflation.
        obj.listener = null
        obj.owner = null
        obj.parent = null
        obj.layoutResId = 0
        obj.view = null
        worker.requestPool.release(obj)
        // Returning true tells the Handler that the message is consumed.
        return true
    }
}
