/*
 * Adds the brushName of each downloaded admin brush to the adapter's downloadedBrushCodes and
 * skips null names. A null list throws through !!.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

internal class SetDownloadedAdminBrushesLambda internal constructor(private val adapter: AdminBrushDownloadListAdapter) :
    Function1<ArrayList<BrushItem>?, Unit> {
    override fun invoke(adminBrushes: ArrayList<BrushItem>?) {
        for (adminBrush in adminBrushes!!) {
            adminBrush.brushName?.let { adapter.downloadedBrushCodes.add(it) }
        }
    }
}
