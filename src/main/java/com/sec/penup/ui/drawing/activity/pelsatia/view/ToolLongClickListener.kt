/*
 * Handles long presses on drawing tool buttons identified by a ToolButton tag. The undo and redo
 * buttons undo or redo everything through the presenter. Every tagged button is recorded on the
 * tool menu, enabled, dimmed and given a tooltip, then handed to a task posted one second later.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton

class ToolLongClickListener(
    val toolbar: ProDrawingLayoutController,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // Without a tool menu or a ToolButton tag, the press is ignored and reported as not
        // consumed.
        val toolMenu = toolbar.toolMenu ?: return false
        val listener = toolbar.presenter

        val toolType = v.tag as? ToolButton ?: return false
        // The pressed tool is recorded before any action, for every ToolButton type.
        toolMenu.longPressedButton = toolType

        when (toolType) {
            ToolButton.UNDO -> {
                if (listener != null) {
                    (listener as ProDrawingPresenterImpl).undoAll()
                }
            }

            ToolButton.REDO -> {
                if (listener != null) {
                    (listener as ProDrawingPresenterImpl).redoAll()
                }
            }

            else -> {
            }
        }

        // Dim the pressed button and show its tooltip
        val view = v.tag.let { toolMenu.findButtonView(it as ToolButton) }
        if (view != null) {
            view.apply {
                isEnabled = true
                alpha = 0.4f
                tooltipText = contentDescription
            }
        }
        // The task receives the button view even when findButtonView returned null.
        v.postDelayed(androidx.work.impl.j(toolMenu, view, v, listener, 4), 1000L)
        // Returns false, so the long click is reported as not consumed even when it was handled.
        return false
    }

}
