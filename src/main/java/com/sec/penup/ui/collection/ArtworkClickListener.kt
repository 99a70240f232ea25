/*
 * Routes taps and long presses on an artwork item's check views to the shared selection handler; a
 * long press also starts multi-selection on the adapter's recycler view and consumes the event.
 */
package com.sec.penup.ui.collection

import android.view.View
import app.databinding.CheckBoxBaseBinding

class ArtworkClickListener(val adapter: CollectionArtworkAdapter, val binding: CheckBoxBaseBinding?, val position: Int) :
        View.OnClickListener, View.OnLongClickListener {

    override fun onClick(v: View) {
        binding?.let { CollectionArtworkAdapter.handleItemClick(adapter, v, it, position) }
    }

    override fun onLongClick(v: View): Boolean {
        binding?.let { CollectionArtworkAdapter.handleItemClick(adapter, v, it, position) }
        adapter.recyclerView.seslStartLongPressMultiSelection()
        return true
    }
}
