/*
 * Handles long presses for two kinds of owner, chosen by kind. Kinds 0 and 1 expect a
 * ColorSizeQuickTool and replay every redo or undo step through its presenter. Any other kind
 * expects a SpenBasicPaintingBaseActivity and acts on the pressed toolbar button according to its
 * tag. The owner is cast inside each branch, so an owner of the wrong type throws a
 * ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.os.Handler
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.tools.TaskRunnable
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl

class QuickToolLongClickListener(
    val owner: Any,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 ->
                {
val tool = owner as ColorSizeQuickTool
val presenter = tool.presenter as ProDrawingPresenterImpl
presenter.redoAll()
val undoButton = tool.undoButton
val isUndoable = presenter.model.facade.document?.isUndoable ?: false
undoButton.isEnabled = isUndoable
undoButton.imageTintList = tool.buttonTint(isUndoable)
val redoButton = tool.redoButton
// The pressed redo button stays enabled but is tinted as disabled, while undo follows the
// document.
redoButton.isEnabled = true
redoButton.imageTintList = tool.buttonTint(false)
redoButton.tooltipText = redoButton.contentDescription

// A PaintingTask is posted on the pressed button to run one second later.
redoButton.postDelayed(PaintingTask(11, redoButton, tool), 1000L)
}
            1 ->
                {
val tool = owner as ColorSizeQuickTool
val presenter = tool.presenter as ProDrawingPresenterImpl
presenter.undoAll()
val redoButton = tool.redoButton
// Mirror of kind 0, with undo and redo swapped.
redoButton.isEnabled = presenter.model.facade.document?.isRedoable ?: false
redoButton.imageTintList = tool.buttonTint(redoButton.isEnabled)
val undoButton = tool.undoButton
undoButton.isEnabled = true
undoButton.imageTintList = tool.buttonTint(false)
undoButton.tooltipText = undoButton.contentDescription

undoButton.postDelayed(PaintingTask(11, undoButton, tool), 1000L)
}
        else ->
            {
val activity = owner as SpenBasicPaintingBaseActivity
// An untagged view only gets a tooltip from its content description, plus a TaskRunnable posted to
// run after 500 ms.
if (view.tag == null) {
    view.tooltipText = view.contentDescription

    val handler = Handler()
    handler.postDelayed(TaskRunnable(view, 3), 500L)
} else {
    val tag = view.tag
    if (tag is Int) {
        // The tag identifies which toolbar button was long-pressed
        when (tag) {
            // Tags 1 and 2 replay every undo or redo step before setting the tooltip; 0, 3 and 6
            // only set tooltips, and any other tag, or a tag that is not an Int, does nothing.
            1 -> {
                    activity.undoAll()
                    activity.undoButton?.tooltipText = activity.getString(R.string.drawing_tool_undo)
                }
            2 -> {
                    activity.redoAll()
                    activity.redoButton?.tooltipText = activity.getString(R.string.drawing_tool_redo)
                }

            0 -> activity.eraserButton?.tooltipText = activity.getString(R.string.drawing_tool_eraser)

            3 -> activity.moreButton?.tooltipText = activity.getString(R.string.more_option)

            // The show/hide tools text follows toolsVisible at the moment of the press.
            6 -> activity.showToolButton?.tooltipText = activity.getString(if (activity.toolsVisible) R.string.drawing_tts_for_hide_tools else R.string.drawing_tts_for_show_tools)
        }
    }
}
}
}

// false is returned for every kind, so the long click is never reported as consumed.
return false
}

}
