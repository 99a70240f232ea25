package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolType

object BrushConfigStore {
    private val configurations = mutableMapOf<ToolType, BrushConfiguration>()

    /**
     * An unknown tool gets a fresh default on each call. That default is not stored, so changes to
     * it are lost unless it is passed to setBrushConfiguration.
     */
    fun getBrushConfiguration(toolType: ToolType): BrushConfiguration =
        configurations[toolType]
            ?: BrushConfiguration(
                createDefaultBrushInfo(),
                createDefaultBrushAttribute(),
                null,
                false,
            )

    fun setBrushConfiguration(
        brushConfiguration: BrushConfiguration,
        toolType: ToolType,
    ) {
        configurations[toolType] = brushConfiguration
    }
}
