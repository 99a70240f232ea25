/*
 * Works in two phases that may act on different tools. It first writes the stored configuration
 * for the model's current tool back into the presenter listener and the model, then refreshes the
 * quick settings controller. It then takes the configuration of the tool selected in
 * BrushCategories and looks for a brush item that this tool's registry category matches. If it
 * finds one, it copies that configuration onto the item, hands the item to the brush DAO and
 * starts a preview load.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.google.android.material.oneui.floatingactioncontainer.c0_2
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import app.analytics.DispatchCallback

internal class QuickToolsFinishedAction(
    private val receiver: ProDrawingLayoutController,
) : () -> Unit {
    override fun invoke() {
        // This cast, and the one on owner below, throw ClassCastException when the presenter or
        // owner has another type.
        val presenter = receiver.presenter as ProDrawingPresenterImpl
        presenter.eyedropperHolder.v(-1)
        val listener = presenter.listener
        val context = listener.owner as PelsaTiaPresenterContext
        val model = context.model
        val toolType = model.getToolType()
        // Tools whose quick settings are written back to the model
        val effectiveToolTypes = listOf<ProDrawingConstants.TOOL_TYPE>(
            ProDrawingConstants.TOOL_TYPE.BRUSH,
            ProDrawingConstants.TOOL_TYPE.SMUDGE,
            ProDrawingConstants.TOOL_TYPE.ERASER,
        )
        // Only BRUSH, SMUDGE and ERASER pass this check. Any other tool skips straight to the
        // refresh without touching the model.
        if (effectiveToolTypes.indexOf(toolType) >= 0) {
            val quickConfig = BrushConfigStore.getBrushConfiguration(toolType)
            // Only the brush also pushes settings and color to the listener. Smudge and eraser
            // update the model alone.
            if (toolType == ProDrawingConstants.TOOL_TYPE.BRUSH) {
                listener.applyBrushSettings(quickConfig.brushInfo)
                listener.updateBrushColor(false)
            }
            model.applyBrushConfig(quickConfig, toolType)
        }
        // Runs for every tool type, after the model has been updated, so the quick settings show
        // the values just written back.
        receiver.quickSettingsController.refresh()
        val executor = BrushCache.getExecutor()
        // Read separately from the model's tool type, so this phase can update a different tool
        // than the first phase did.
        val dialogTool = BrushCategories.selectedToolType
        var defaultItem = BrushConfigStore.getBrushConfiguration(dialogTool).brushInfo
        val supportedCategoryName = BrushCategoryRegistry.getCategoryForTool(dialogTool).categoryName
        // A null category name, category, item list or match each ends the action with no item
        // changed.
        if (supportedCategoryName != null) {
            val customItems = BrushCategories.findCategoryByName(supportedCategoryName)
            if (customItems != null) {
                val brushItems = customItems.items
                if (brushItems != null) {
                    // Copy the current tool settings into the matching brush item and persist it
                    val firstOrNull = brushItems.firstOrNull({ item -> 
                        val pageId = dialogTool
                        val requestPageInfo = BrushCategoryRegistry.getCategoryForTool(pageId)
                        requestPageInfo.matches(item)
                    })
                    val resolvedItem = firstOrNull
                    if (resolvedItem != null) {
                        // Color is copied only for the brush. Alpha, size and secondary color are
                        // copied for every tool, so smudge and eraser items keep their own color.
                        if (dialogTool == ProDrawingConstants.TOOL_TYPE.BRUSH) {
                            val it = defaultItem
                            val color = it.color
                            resolvedItem.setColor(color)
                        }
                        val it = defaultItem
                        val colorAlpha = it.colorAlphaLevel
                        resolvedItem.setColorAlpha(colorAlpha)
                        val it2 = defaultItem
                        val sizeLevel = it2.sizeLevel
                        resolvedItem.setSize(sizeLevel)
                        val it3 = defaultItem
                        val secondaryColor = it3.secondaryColor
                        resolvedItem.setSecondaryColor(secondaryColor)
                        val dbModel = BrushDbModel.defaultHelper
                        val helper = dbModel.brushDao()
                        // The item is subscribed through the DAO before its preview is loaded.
                        val lifecycle = helper.observeBrush(resolvedItem)
                        lifecycle.subscribe(c0_2(16))
                        val task = BrushCache.loadBrushPreview(resolvedItem)
                        // The preview callback is dispatched through the BrushCache executor
                        // fetched earlier.
                        task.addCallback(CallbackAdapter(DispatchCallback(executor, 21), 7))
                    }
                }
            }
        }
    }
}
