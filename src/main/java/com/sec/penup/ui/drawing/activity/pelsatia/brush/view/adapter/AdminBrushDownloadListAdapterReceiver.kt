/*
 * Listens for brush download broadcasts and updates the list adapter from their extras. An "id"
 * extra redraws the matching row. A "downloaded_brush_name" extra is added to the adapter's
 * downloadedBrushCodes. Both extras are checked in the same broadcast, independently of each
 * other.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.penup.model.BaseItem

/**
 * Refreshes the adapter's row for a brush and records downloaded brush names when a broadcast arrives.
 */
@Suppress("PrivatePropertyName")
class AdminBrushDownloadListAdapterReceiver(val adapter: AdminBrushDownloadListAdapter): BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        val brush_uuid = intent?.getStringExtra("id")
        brush_uuid?.let { id ->
            adapter.setItemStateAndPosition(id)
        }

        intent?.getStringExtra("downloaded_brush_name")?.let {
            adapter.downloadedBrushCodes.add(it)
        }
    }

    /**
     * Each item's id is compared in order, and the first match sets the row. Header rows shift the
     * result: a match at index 2 with one header notifies row 3.
     */
    fun AdminBrushDownloadListAdapter.setItemStateAndPosition(id: String) {
        var position = -1

        if (items != null && items!!.size != 0) {
            for(i in items!!.indices) {
                if ((items?.get(i) as BaseItem).id == id) {
                    position = i + headerCount
                    break
                }
            }
        }
        // An unmatched id leaves position at -1, so no row is notified.
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }
}
