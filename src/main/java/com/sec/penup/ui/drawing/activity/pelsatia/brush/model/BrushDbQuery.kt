package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import java.util.concurrent.Callable

/**
 * The brush data of one tool read from the brush database (AutoSaveHolder kind 9 and
 * BrushToolCallback hand it to BrushToolCallback.accept). Kind 0 is the only kind: the
 * configuration of the tool's last used brush, or the tool's default brush when none was used.
 */
class BrushDbQuery(
    @JvmField val model: BrushDbModel,
    @JvmField val toolType: TOOL_TYPE,
    @JvmField val kind: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        val category = BrushCategoryRegistry.getCategoryForTool(toolType)
        val lastUsedId = category.getLastUsedId(category.favoritesCategory)
        // At the first start the open stores the presets on its own thread (the helpers' onCreate):
        // the tool's brush is read once they are in.
        model.brushDao.writableDatabase
        BrushDbHelper.presetThread?.join()
        // getBrush gives a default item for an unknown id.
        val brush = model.brushDao.getBrush(if (lastUsedId > 0) lastUsedId else category.getDefaultBrushId())
        return BrushConfiguration(brush.brushInfo, brush.attributeInfo, brush.secondaryAttributeInfo, brush.isCustom)
    }
}
