/*
 * Handles the palette editor's bottom-bar actions on the palettes checked in the fragment's
 * adapter. Duplicate sends a single checked palette straight to the palette manager, or sends
 * several sorted by id. Delete opens a confirmation dialog with the checked count and a delete
 * type, and hands it the fragment's paletteListener to receive the result. Each action sends an
 * analytics event, and the handler always returns false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import java.util.ArrayList
import java.util.Comparator

internal class PaletteMenuItemListener(private val fragment: PaletteColorSettingsFragment) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.duplicate -> {
                fragment.paletteAdapter?.apply {
                    checkedIds?.let { checkedIds ->
                        if (checkedIds.size == 1) {
                            fragment.colorPaletteManager?.get()?.ifPresent { view ->
                                view.duplicatePalette(checkedIds.values.first())
                            }
                        } else {
                            ArrayList(checkedIds.values).run {
                                sortWith(Comparator.comparingInt { paletteItem: ColorPaletteItem -> paletteItem.id })
                                fragment.colorPaletteManager?.get()?.ifPresent { view ->
                                    view.duplicatePalette(this)
                                }
                            }
                        }
                    }
                }
                // Sent even when there is no adapter or no checked ids.
                AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_PALETTE", null)
            }
            R.id.delete -> {
                fragment.paletteAdapter?.checkedIds?.let {
                    // The dialog receives the ordinal rather than the enum, so it must map the int
                    // back to a DeleteType constant by position.
                    val deleteType = ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_EDITOR_DELETE.ordinal
                    val bundle = Bundle()
                    bundle.putInt("size", it.size)
                    bundle.putInt("type", deleteType)
                    ColorPaletteDeleteAlertDialogFragment().run {
                        arguments = bundle
                        // Without a FragmentManager the dialog is not shown, but the listener
                        // below is still assigned.
                        fragment.fragmentManager?.let {
                            show(
                                it,
                                ColorPaletteDeleteAlertDialogFragment::class.java.canonicalName
                            )
                        }
                        // show() only commits a fragment transaction, which runs later, so this
                        // listener is in place before the dialog is created.
                        listener = fragment.paletteListener
                    }
                }
                AnalyticsTracker.sendEvent("DrawingTool", "DELETE_PALETTE", null)
            }
        }
        // Returning false tells NavigationBarView not to mark the tapped item as selected, so both
        // actions behave as one-shot commands.
        return false
    }

}
