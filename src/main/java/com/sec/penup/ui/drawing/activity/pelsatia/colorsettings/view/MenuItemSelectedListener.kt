/*
 * Handles the duplicate and delete items of the palette list's bottom bar. Duplicate passes a
 * single selected item to DuplicatePaletteConsumer, and any other number of selected items, sorted
 * by paletteId, to PaletteActionConsumer. Each consumer runs only when the presenter's optional
 * view is present. Delete opens a confirmation dialog with the selected count, whose listener is
 * the fragment's adapterListener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.DuplicatePaletteConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.PaletteActionConsumer
import java.util.ArrayList
import java.util.Comparator

class MenuItemSelectedListener(val fragment: ColorPaletteFragment2) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_duplicate -> {
                fragment.colorPaletteAdapter?.selectedItems?.let { selectedItems ->
                    if (selectedItems.size == 1) {
                        selectedItems.values.forEach {
                            fragment.presenter?.let { presenter ->
                                presenter.getOptionalView()
                                    .ifPresent(DuplicatePaletteConsumer(presenter, it, null))
                            }
                        }
                    } else {
                        val paletteList: ArrayList<ColorPaletteItem?> = ArrayList(selectedItems.values)
                        // Items are ordered by paletteId, with a null item counted as 0. For
                        // example, ids 7, 2 and 5 become 2, 5 and 7.
                        paletteList.sortWith(Comparator.comparingInt<ColorPaletteItem?>(FunctionToIntAdapter { color -> (color as ColorPaletteItem?)?.paletteId ?: 0 }))
                        fragment.presenter?.let {
                            it.getOptionalView()
                                .ifPresent(PaletteActionConsumer(it, paletteList, 0))
                        }
                    }
                }
                // The event is sent even when the adapter or its selection is null.
                AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_PALETTE", null)
            }
            R.id.action_delete -> {
                fragment.colorPaletteAdapter?.selectedItems?.size?.let { size ->
                    val args = Bundle().apply {
                        putInt("size", size)
                        putInt("type", ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_EDITOR_DELETE.ordinal)
                    }
                    val deleteDialog = ColorPaletteDeleteAlertDialogFragment()
                    deleteDialog.arguments = args
                    fragment.dialogFragmentManager?.let {
                        deleteDialog.show(it, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment")
                    }
                    // The listener is assigned after show() is called.
                    deleteDialog.listener = fragment.adapterListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "DELETE_PALETTE", null)
            }
        }
        // Returning false means the material navigation bar does not show the tapped item as
        // selected.
        return false
    }
}
