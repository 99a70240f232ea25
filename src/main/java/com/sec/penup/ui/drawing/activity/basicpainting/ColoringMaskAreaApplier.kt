/*
 * Passes the tool state's colour-index mask to the activity's drawing surface as its colouring
 * area, and logs an info line instead when either the mask or the surface view is null.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.common.tools.PLog

fun applyColoringMaskArea(toolState: ColoringToolState) {
    val mask = toolState.colorIndexes
    if (mask != null) {
        val surfaceView = toolState.activity.spenSurfaceView
        if (surfaceView != null) {
            surfaceView.setColoringArea(mask)
        } else {
            PLog.logInfo("ColoringMaskFinder", PLog.LogCategory.COMMON, "Mask area array is null.")
        }
    } else {
        PLog.logInfo("ColoringMaskFinder", PLog.LogCategory.COMMON, "Mask area array is null.")
    }
}
