/*
 * Handles the menu of one palette. Rename and duplicate open name dialogs carrying the palette
 * item, edit asks the hosting ColorSettingsActivity to open the create-palette screen for the
 * palette id, and delete opens a confirmation dialog for that id. Each dialog gets its listener
 * from the adapter once shown, and every branch sends its analytics event even when no dialog
 * could be shown.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import java.util.concurrent.atomic.AtomicReference

class PaletteMenuListener(private val fragment : ColorPaletteAdapter, private val paletteItem : ColorPaletteItem) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item : MenuItem) : Boolean {
        when (item.itemId) {
            R.id.rename -> {
                val nameEditFragment = NameEditDialogFragment().apply {
                    arguments = Bundle().apply { putParcelable("color_palette_item", this@PaletteMenuListener.paletteItem) }
                }
                // With no host fragment or fragment manager, the dialog is neither shown nor given
                // its owner.
                fragment.fragment?.fragmentManager?.let { fm ->
                    nameEditFragment.show(fm, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.G")
                    nameEditFragment.owner = fragment.chipClickListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "RENAME_PALETTE", null)
            }

            R.id.duplicate -> {
                // Held in an AtomicReference so the lambda below can write it; without a presenter
                // it keeps its initial value.
                val previousPaletteName = AtomicReference("")
                fragment.optionalPresenter.ifPresent(FunctionConsumer(2) { presenter : ColorPalettePresenter ->
                    previousPaletteName.set(presenter.model.uniqueName(paletteItem))
                })

                // The dialog receives both the original item and the name computed by uniqueName.
                val duplicationRequestFragment = PaletteItemNameDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("color_palette_item", this@PaletteMenuListener.paletteItem)
                        // AtomicReference.toString returns the held string, so this passes the
                        // unique name computed above.
                        putString("edited_color_palette_name", previousPaletteName.toString())
                    }
                }
                fragment.fragment?.fragmentManager?.let { fm ->
                    duplicationRequestFragment.show(fm, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.q")
                    duplicationRequestFragment.controller = fragment.chipLongClickListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_PALETTE", null)
            }

            R.id.editPalette -> {
                val callback = fragment.callback
                if (callback != null) {
                    // the callback carries the hosting settings activity
                    (callback.target as ColorSettingsActivity).showCreatePaletteFragment(paletteItem.paletteId)
                }
                AnalyticsTracker.sendEvent("DrawingTool", "EDIT_PALETTE", null)
            }

            R.id.delete -> {
                val deletePaletteDialogFragment = ColorPaletteDeleteAlertDialogFragment().apply {
                    arguments = Bundle().apply {
                        // The dialog reads this back as an index into DeleteType.entries, so it
                        // must be a valid ordinal.
                        putInt("type", ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_DELETE.ordinal)
                        // The palette id travels as its string form.
                        putString("key_palette_id", paletteItem.paletteId.toString())
                    }
                }
                fragment.fragment?.fragmentManager?.let { fm ->
                    deletePaletteDialogFragment.show(fm, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment")
                    deletePaletteDialogFragment.listener = fragment.pageListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "DELETE_PALETTE", null)
            }
        }
        // Returns false for every item, including ids not matched above, which do nothing.
        return false
    }
}
