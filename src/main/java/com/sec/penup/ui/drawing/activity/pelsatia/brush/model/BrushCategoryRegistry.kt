/*
 * Hands out one ToolBrushCategory per drawing tool type, built on first request and kept in an
 * EnumMap so later calls get the same instance and whatever state it holds. BRUSH maps to type 0,
 * ERASER to 2 and SMUDGE to 3, and the other two entry points return exactly what
 * getCategoryForTool returns.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import java.util.EnumMap

object BrushCategoryRegistry {
    private val brushCategories =
        EnumMap<ProDrawingConstants.TOOL_TYPE, ToolBrushCategory>(ProDrawingConstants.TOOL_TYPE::class.java)

    @JvmStatic
    fun getCategoryForTool(type: ProDrawingConstants.TOOL_TYPE): ToolBrushCategory =
        brushCategories.getOrPut(type) {
            when (type) {
                ProDrawingConstants.TOOL_TYPE.BRUSH -> {
                    ToolBrushCategory(0)
                }

                ProDrawingConstants.TOOL_TYPE.ERASER -> {
                    ToolBrushCategory(2)
                }

                ProDrawingConstants.TOOL_TYPE.SMUDGE -> {
                    ToolBrushCategory(3)
                }

                else -> {
                    // Every other tool type gets its own type 1 instance, which yields empty keys
                    // and ignores favorite and selection writes.
                    ToolBrushCategory(1)
                }
            }
        }

    fun forToolType(type: ProDrawingConstants.TOOL_TYPE): ToolBrushCategory = getCategoryForTool(type)

    fun getCategory(type: ProDrawingConstants.TOOL_TYPE): ToolBrushCategory = getCategoryForTool(type)
}
