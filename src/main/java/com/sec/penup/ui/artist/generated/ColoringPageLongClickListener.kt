package com.sec.penup.ui.artist.generated

import android.view.View
import com.sec.penup.R
import com.sec.penup.model.coloring.UDColoringPageItem

/**
 * Starts multi-selection on a long press in the saved pages grid.
 */
class ColoringPageLongClickListener(val adapter: GeneratedSavedAdapter) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {

        if (adapter.fragment?.activity == null) {
            return false
        }

        adapter.selectedItems.clear()
        val fragment = adapter.fragment as? SavedColoringFragment

        // (the SESL RecyclerView's long-press drag multi-selection, seslStartLongPressMultiSelection(): the
        // androidx RecyclerView has none; the long press still selects)
        // If selection is already active, the long press is passed on as a normal click.
        if (adapter.selectionMode) {
            view.performClick()
            return true
        }
        adapter.selectionMode = true

        val item = view.getTag(R.id.key_generated_coloring) as? UDColoringPageItem

        item?.let {
            adapter.selectedPages.add(it)
            it.isSelected = true

            view.findViewById<View>(R.id.checkBox)?.apply {
                visibility = View.VISIBLE
            }

            fragment?.updateBottomMenu(adapter.selectedPages.size)
        }

        fragment?.isInSelectedMode = true
        // The checkBox payload rebinds every item, so each checkbox goes through the ActionHandler
        // path of animateCheckBox.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "checkBox")

        return true
    }
}
