/*
 * Handles taps on the collection editor's bottom navigation bar. Delete opens a confirmation
 * dialog for the activity's selected artworks, and edit hands control back to the activity. The
 * dialog gets the activity's delete listener, so the activity decides what happens after
 * confirmation.
 */
package com.sec.penup.ui.collection

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment
import app.util.AppUtils
import app.util3.NetworkUtils

class CollectionEditorMenuListener(val activity: CollectionEditorActivity) :
    NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // Without a network the dialog is never shown, and the tap still counts as
                // handled.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return true
                }

                // With no selection list nothing happens, but an empty list still opens the dialog
                // with size 0.
                activity.selectedArtworkList?.let {
                    val type = CollectionDeleteAlertDialogFragment.DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE.ordinal
                    val args = Bundle()
                    args.putInt("size", it.size)
                    args.putInt("type", type)
                    CollectionDeleteAlertDialogFragment().let { dialogFragment ->
                        dialogFragment.arguments = args
                        dialogFragment.listener = activity.deleteDialogListener
                        AppUtils.showWinsetFragment(activity, dialogFragment)
                    }
                }
            }

            R.id.action_edit_collection -> {
                activity.onEditClicked()
            }

            else -> {}
        }

        // Every item, including unrecognised ones, is reported as handled.
        return true
    }
}
