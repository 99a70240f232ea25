package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

/**
 * Adds the names of the given downloaded brushes to the adapter.
 */
internal class AdminBrushDownloadedNamesCollector(val adapter: AdminBrushDownloadListAdapter): Function1<ArrayList<BrushItem>, Unit>{
    override fun invoke(brushItems: ArrayList<BrushItem>) {
        for (brushItem in brushItems) {
            // Brushes with a null name are skipped, and an empty list adds nothing.
            brushItem.brushName?.let {
                adapter.downloadedBrushCodes.add(it)
            }
        }
    }
}
