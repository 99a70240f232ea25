package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import java.util.EnumMap

internal object BrushCategoryRegistry {
    /**
     * At most one ToolBrushCategory per tool type, created on first request.
     */
    private val brushCategories =
        EnumMap<ProDrawingConstants.ToolType, ToolBrushCategory>(ProDrawingConstants.ToolType::class.java)

    fun getCategoryForTool(type: ProDrawingConstants.ToolType): ToolBrushCategory =
        brushCategories.getOrPut(type) {
            when (type) {
                ProDrawingConstants.ToolType.BRUSH -> {
                    ToolBrushCategory(0)
                }

                ProDrawingConstants.ToolType.ERASER -> {
                    ToolBrushCategory(2)
                }

                ProDrawingConstants.ToolType.SMUDGE -> {
                    ToolBrushCategory(3)
                }

                else -> {
                    // Each remaining tool type gets its own type-1 instance, for which every
                    // setter does nothing.
                    ToolBrushCategory(1)
                }
            }
        }
}
