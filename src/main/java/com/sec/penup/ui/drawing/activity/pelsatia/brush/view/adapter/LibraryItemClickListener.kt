package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity

/**
 * Row click of the brush library (BelveVelActivity). Kind 6: a category row of
 * [BrushCategoryAdapter] (value = the category name) opens that category in the list panel. Kind 7:
 * a brush row of [BelveNiaAdapter] (value = the BrushItem) selects the brush.
 */
class LibraryItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val kind: Int,
    val holder: RecyclerView.ViewHolder,
    val value: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        when (kind) {
            6 -> {
                val categoryAdapter = adapter as BrushCategoryAdapter
                val activity = categoryAdapter.contextRef.get() as? BelveVelActivity ?: return
                // Category mode (badges shown) edits the rows instead of opening them.
                if (categoryAdapter.showBadge) return
                val index = BelveVel.getInstance().belveNia.indexOfFirst { it.name == value as String? }
                val categoryIndex = if (index >= 0) index else position
                // The same steps as a brush download notification that names a category.
                activity.listFragment.showCategory(categoryIndex, true, false)
                activity.categoryFragment.selectBrush(categoryIndex)
                activity.currentFragmentTag = BelveVelActivity.BRUSH_LIST_FRAGMENT_TAG
                activity.updateFragmentVisibility()
            }
            else -> {
                val brushAdapter = adapter as BelveNiaAdapter
                val item = value as BrushItem
                // Only the list mode (viewMode 0) selects; the delete mode leaves the rows as they are.
                if (brushAdapter.viewMode != 0 || position < 0) return
                val previous = brushAdapter.selectedPosition
                brushAdapter.items.forEach { it.isSelected = it === item }
                brushAdapter.selectedPosition = position
                if (previous >= 0 && previous != position) {
                    brushAdapter.notifyItemChanged(previous)
                }
                brushAdapter.notifyItemChanged(position)
                // The library records the brush as its category's selected one.
                BelveVel.getInstance().applyBrushItem(item)
            }
        }
    }
}
