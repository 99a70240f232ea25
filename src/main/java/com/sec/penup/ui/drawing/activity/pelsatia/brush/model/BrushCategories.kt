package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE

object BrushCategories {
    @JvmField
    val categories = ArrayList<BrushItemData>()

    /** The brushes of the open category (the brush list panel's items). */
    var brushCategoryCache = ArrayList<BrushItem>()

    /** The same list under the name the brush list's click handler reads. */
    val belveNia: ArrayList<BrushItem>
        get() = brushCategoryCache

    @JvmField
    var currentToolType: TOOL_TYPE = TOOL_TYPE.BRUSH

    /** The tool whose brushes are shown; the same as currentToolType. */
    var selectedToolType: TOOL_TYPE
        get() = currentToolType
        set(value) {
            currentToolType = value
        }

    fun findCategory(name: String): BrushItemData? = findCategoryByName(name)

    fun findCategoryByName(name: String): BrushItemData? {
        val currentSelected =
            BrushCategoryRegistry.getCategoryForTool(currentToolType)
                .favoritesCategory

        // The current tool's selected category is checked first, by substring match. The list
        // below needs an exact match.
        if (currentSelected.category.contains(name)) return currentSelected

        for (category in categories) {
            if (category.category == name) return category
        }
        return null
    }

    @JvmStatic
    fun setCategoryList(list: List<BrushItemData>?) {
        // An equal list, including the same instance, returns here. Clearing the same instance
        // first would empty it.
        if (categories == list) return

        categories.clear()
        // A null list leaves the categories empty.
        categories.addAll(list ?: arrayListOf())
    }
}
