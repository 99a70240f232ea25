/*
 * Matches brushes whose brushName equals the enum's identifyName. A brush with a null name never
 * matches.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.model.brush.BrushEnums

internal class NewlyAddedBrushFilter(private val brushEnum: BrushEnums): (BrushItem) -> Boolean {
    override fun invoke(brush: BrushItem): Boolean =
        brush.brushName != null && brush.brushName == brushEnum.identifyName
}
