package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.AdapterItemConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.common.CanvasHandler
import app.comment.list.LayerListAdapter

// Runs one of several deferred tasks, selected by mode, on the given target.
class ReferenceTaskRunnable(
    private val target: Any,
    private val mode: Int,
) : Runnable {

    /**
     * The target must match mode: 0 DrawingReference, 1 PelsaTiaHolder, 2 LayerListAdapter, 3
     * CanvasHandler, any other ToolbarDelegate. A mismatch throws ClassCastException.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val reference = target as DrawingReference
                reference.hideHintViews()
            }
            1 -> {
                (target as PelsaTiaHolder).items.forEach(
                    AdapterItemConsumer(
                        15,
                    )
                )
            }
            2 -> (target as LayerListAdapter).notifyDataSetChanged()
            3 -> (target as CanvasHandler).showFirstNotificationIfNeeded()
            else -> {
                val delegate = target as ToolbarDelegate
                delegate.toolButtons.forEach(
                    ViewActionConsumer(
                        delegate,
                        1,
                    )
                )
            }
        }
    }
}
