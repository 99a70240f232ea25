/*
 * Predicate true for admin brush items whose id equals the id given at construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.model.AdminBrushItem

internal class DownloadQueueRemoveFilter(private val id: String) : (AdminBrushItem) -> Boolean {
    override fun invoke(it: AdminBrushItem): Boolean {
        return it.id == id
    }
}
