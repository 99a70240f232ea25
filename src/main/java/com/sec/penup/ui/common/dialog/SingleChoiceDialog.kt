/*
 * Base class for dialogs that pick one entry from a ListView backed by FlagReasonListAdapter.
 * Subclasses fill listView, adapter and the optional valueMap, and implement onSelectionConfirmed.
 * Item clicks update the adapter's selectedIndex and enable the positive button. selectedValue
 * turns that index into a value through valueMap. Cancel clears the selection, and OK hands off to
 * the subclass.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.listener.FlagCommentListener

abstract class SingleChoiceDialog : WinsetBaseAlertDialogFragment(), AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    protected var listView: ListView? = null
    protected var adapter: FlagReasonListAdapter? = null
    protected var valueMap: IntArray? = null
    var selectionListener: FlagCommentListener? = null
    var enabled = true

    /** Kept by the list adapter as a website field is edited; an empty field counts as valid. */
    var isWebsiteValid = true

    /**
     * Maps the index through valueMap when possible. For example, index 2 with [10,20,30] gives
     * 30, while index 5 is past the map and is returned unchanged. -1 stays -1, and a null adapter
     * gives 0.
     */
    val selectedValue: Int
        get() {
            var selected = adapter?.selectedIndex ?: 0

            val valueMap = valueMap
            if (valueMap != null && selected != -1) {
                if (selected < valueMap.size) {
                    selected = valueMap[selected]
                }
            }

            return selected
        }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            // Cancel sets selectedIndex to -1, which means no selection.
            DialogInterface.BUTTON_NEGATIVE -> adapter?.selectedIndex = -1
            DialogInterface.BUTTON_POSITIVE -> onSelectionConfirmed()
        }
    }

    protected abstract fun onSelectionConfirmed()

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        listView?.let {
            val adapter = adapter
            // Clicks on header rows are ignored. Other positions are shifted past the headers, so
            // position 3 with 1 header becomes index 2.
            if (position >= it.headerViewsCount && adapter != null) {
                val headerCount = it.headerViewsCount
                val actualPosition = position - headerCount
                (parent as? ListView)?.setItemChecked(position, true)
                adapter.selectedIndex = actualPosition
                adapter.notifyDataSetChanged()
                positiveButton?.isEnabled = actualPosition != -1
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter?.let {
            // Saves the adapter index, not the mapped value.
            outState.putInt("selected_position", it.selectedIndex)
        }
    }

    override fun onStart() {
        super.onStart()
        // With a null adapter, selectedValue is 0, so the button is enabled.
        positiveButton?.isEnabled = selectedValue != -1
    }
}
