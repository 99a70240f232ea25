package app.brush.adapter

/**
 * The reorder hooks of the brush lists (BelveNiaAdapter, BrushCategoryAdapter) that the drag
 * callback and AccessibilityLayoutManager's move actions call. Rows before the movable range stay
 * fixed; a list leaves the hooks it has no use for at these defaults.
 */
interface BelveNiaCallbacks {
    val listSize: Int get() = 0

    val indices: IntRange get() = IntRange.EMPTY

    val dragFlags: Int get() = 0

    fun getHeaderCount(): Int = 0

    fun getMovableRange(): IntRange = getHeaderCount() until listSize

    fun getLastFixedPosition(): Int = getMovableRange().first - 1

    fun moveItem(from: Int, to: Int) {}

    fun onRangeChanged(start: Int, count: Int) {}

    fun onItemMovePreview(from: Int, to: Int) {}

    fun onItemMoved(from: Int, to: Int) {}

    fun scrollToBrush(position: Int, scroll: Boolean) {}

    fun selectCategory(position: Int, scroll: Boolean) {}
}
