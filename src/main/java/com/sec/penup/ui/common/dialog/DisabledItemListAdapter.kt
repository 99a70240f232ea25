/*
 * Wraps another ListAdapter for PostActionAlertDialogFragment and passes every call through to it,
 * except that exactly one row is disabled. Which row that is depends on the dialog's canAddFilter
 * flag at the time of each call, and getView applies the same enabled state to each row's view.
 */
package com.sec.penup.ui.common.dialog

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter

class DisabledItemListAdapter(dialog: PostActionAlertDialogFragment, adapter: ListAdapter) :
    ListAdapter {
    val adapter: ListAdapter
    val dialog: PostActionAlertDialogFragment
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = adapter.getView(position, convertView, parent)
        // Keeps the view's look in step with isEnabled, so the disabled row also appears disabled.
        view.isEnabled = isEnabled(position)
        return view
    }

    override fun getItem(position: Int): Any? {
        return adapter.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        return adapter.getItemId(position)
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position)
    }

    override fun getViewTypeCount(): Int {
        return adapter.getViewTypeCount()
    }

    override fun isEmpty(): Boolean {
        return adapter.isEmpty()
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

    override fun getCount(): Int {
        return adapter.getCount()
    }

    override fun areAllItemsEnabled(): Boolean {
        // Must be false so the list asks isEnabled for each position.
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        // With canAddFilter true, position 2 is disabled and all others enabled; with it false,
        // position 1 is disabled.
        return position != if (dialog.canAddFilter) 2 else 1
    }

    init {
        this.dialog = dialog
        this.adapter = adapter
    }
}
