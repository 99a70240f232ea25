/*
 * Keeps brush settings per tool type for the whole process. A lookup for a tool with nothing
 * stored builds a fresh default on each call and does not store it, so changes to that default are
 * lost unless they are passed to setBrushConfiguration.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE

object BrushConfigStore {
    val configurations = mutableMapOf<TOOL_TYPE, BrushConfiguration>()

    @JvmStatic
    fun getBrushConfiguration(toolType: TOOL_TYPE): BrushConfiguration =
        configurations[toolType]
            ?: BrushConfiguration(
                PelsaTiaUtils.createDefaultBrushInfo(),
                PelsaTiaUtils.createDefaultBrushAttribute(),
                null,
                false,
            )

    fun setBrushConfiguration(
        brushConfiguration: BrushConfiguration,
        toolType: TOOL_TYPE,
    ) {
        configurations[toolType] = brushConfiguration
    }
}
