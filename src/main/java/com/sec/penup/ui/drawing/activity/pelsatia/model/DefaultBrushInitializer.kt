/*
 * Runs one of two jobs picked by the mode given at construction and returns Unit in both. Mode 0
 * turns zoom off and resets the pointer icon. Any other mode stores each
 * tool-type/brush-configuration pair and pushes it to the surface view, then logs completion.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import android.util.Pair
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import callbacks.ActionCallback

class DefaultBrushInitializer(private val model: PelsaTiaController, private val mode: Int) :
    ActionCallback {

    override fun invoke(params: Any?): Any {
        when (mode) {
            0 -> { // reset the pointer icon
                model.zoomEnabled = false
                // Icon 1021 is chosen only when an undo is in progress and the canvas is ready;
                // every other case uses 1000.
                model.updatePointerIcon(
                    if (model.undoInProgress && model.canvasReady) 1021 else 1000
                )
                return Unit
            }
            else -> { // initDefaultBrushInfo
                val brushEntries = params as Sequence<Pair<TOOL_TYPE, BrushConfiguration>>?
                val surfaceView = model.surfaceView
                // Without a surface view, no pair is stored either, yet completion is still
                // logged.
                if (surfaceView != null) {
                    // With a surface view present, null params throw here through the !! cast.
                    for (entry in brushEntries!!) {
                        val toolType = entry.first
                        val brushEntry = entry.second
                        // Pairs apply in sequence order, so a later pair for the same tool type
                        // wins.
                        BrushConfigStore.setBrushConfiguration(brushEntry, toolType)
                        surfaceView.setBrushInfo(brushEntry.brushInfo, toolType.toBrushMode())
                        surfaceView.setBrushAttributeInfo(brushEntry.attributeInfo, toolType.toBrushMode())
                    }
                }

                PLog.logInfo(
                    "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                    PLog.LogCategory.COMMON,
                    "initDefaultBrushInfo completed"
                )
                return Unit
            }
        }
    }
}
