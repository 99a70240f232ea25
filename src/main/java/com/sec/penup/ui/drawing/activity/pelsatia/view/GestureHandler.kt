/*
 * Maps numeric gesture actions to presenter work, logging each one first. Action 0 calls
 * finishEditing, 1 calls redo, and 2 fits the content to the view through the model's
 * PelsaTiaController. The handler also holds pointer, tap-time, start-position and moved fields,
 * plus a GestureDetector whose TapGestureListener receives this handler.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.GestureDetector
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.artwork.TapGestureListener

internal class GestureHandler(
    val presenter: DrawingPresenter,
    val host: MultiCallbackAdapter,
) {
    /**
     * These tracking fields start at zero or false and are public, so the listener holding this
     * handler can read and write them.
     */
    var pointerCount = 0
    var lastTapTime = 0L
    var startX = 0f
    var startY = 0f
    var moved = false

    /**
     * handleGestureAction's own enabled parameter shadows this property, so this field does not
     * gate that method.
     */
    var enabled = true

    /**
     * Properties initialize in order, so the listener gets a handler whose fields are already set.
     */
    val gestureDetector =
        GestureDetector(
            TapGestureListener(this, 1),
        )

    fun handleGestureAction(
        action: Int,
        enabled: Boolean,
    ) {
        // A false enabled drops the action without logging.
        if (enabled.not()) return

        // Any action other than 0, 1 or 2 does nothing.
        when (action) {
            ACTION_UNDO -> {
                PLog.logInfo(
                    "com.sec.penup.ui.drawing.activity.pelsatia.view.a2",
                    PLog.LogCategory.COMMON,
                    "Gesture handle action undo",
                )
                presenter.finishEditing()
            }
            1 -> {
                PLog.logInfo(
                    "com.sec.penup.ui.drawing.activity.pelsatia.view.a2",
                    PLog.LogCategory.COMMON,
                    "Gesture handle action redo",
                )
                presenter.redo()
            }
            2 -> {
                PLog.logInfo(
                    "com.sec.penup.ui.drawing.activity.pelsatia.view.a2",
                    PLog.LogCategory.COMMON,
                    "Gesture handle action reset canvas",
                )
                val drawingController: PelsaTiaController = presenter.model.facade
                drawingController.fitContentToView()
            }
        }
    }

    companion object {
        const val ACTION_UNDO = 0
    }
}
