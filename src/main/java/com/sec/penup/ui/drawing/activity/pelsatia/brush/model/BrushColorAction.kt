/*
 * Recolors brushes after an item is delivered to invoke, then passes each changed brush to
 * BrushDbModel.instance.observeBrush and the category to deleteBrush. The constructor that is used
 * fixes the mode. In mode 0 the item is a whole category, and only its selected brushes take the
 * color when the category name matches. In mode 1 the item is a single brush, and the stored
 * category is set to the same color.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.graphics.Color
import com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsViewModel

/**
 * In mode 0 the target is a category name, and in mode 1 it is the category (BrushItemData). The
 * viewModel arguments are not stored.
 */
class BrushColorAction private constructor(private val mode: Int, private val color: Int, private val target: Any?) :
    Function1<Any?, Unit> {

    constructor(color: Int, viewModel: BrushSettingsViewModel, target: BrushItemData) : this(1, color, target)

    constructor(categoryName: String?, color: Int, viewModel: BrushSettingsViewModel) : this(0, color, categoryName)

    /**
     * Applies the color to the brushes and stores the changes.
     */
    override fun invoke(item: Any?) {
        when (mode) {
            0 -> {
                val categoryName = target as String?
                val data = item as BrushItemData
                // A null category name never matches, so in that case every brush in the item and
                // the category itself become black.
                val isTargetCategory = categoryName != null && categoryName == data.category
                val brushItems = data.items
                // A null items list skips the brush loop, but the category color is still set
                // below.
                brushItems?.forEach {
                    brush ->
                    val brushItem = brush as BrushItem
                    // Example: if the category matches but isSelectedForBrush is false, that brush
                    // is set to Color.BLACK.
                    val newColor = if (isTargetCategory && brushItem.isSelectedForBrush) color else Color.BLACK
                    brushItem.color = newColor
                    BrushDbModel.instance.observeBrush(brushItem).subscribe(IndexedRxTask(16))
                }
                data.color = if (isTargetCategory) color else Color.BLACK
                BrushDbModel.instance.deleteBrush(data)
            }

            else -> {
                // In mode 1 the item must be a BrushItem and the target a BrushItemData, or the
                // casts throw ClassCastException.
                val brushItem = item as BrushItem
                brushItem.color = color
                BrushDbModel.instance.observeBrush(brushItem).subscribe(IndexedRxTask(16))
                val brushItem2 = target as BrushItemData
                brushItem2.color = color
                BrushDbModel.instance.deleteBrush(brushItem2)
            }
        }
    }
}
