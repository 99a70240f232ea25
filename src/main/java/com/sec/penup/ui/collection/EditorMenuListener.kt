/*
 * Handles the collection editor's bottom navigation. Delete checks the network first, then opens a
 * delete confirmation dialog carrying the selection size and the COLLECTION_EDITOR_ARTWORKS_DELETE
 * ordinal, wired to the editor's deleteDialogListener. Move opens the editor's collection picker.
 */
package com.sec.penup.ui.collection

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment
import kotlin.reflect.ScreenHelpers

class EditorMenuListener(val editorActivity: CollectionEditorActivity) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkErrorToast()
            } else {
                // With no selection list, no dialog appears.
                editorActivity.selectedArtworkList?.let { list ->
                    val type =
                        CollectionDeleteAlertDialogFragment.DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE.ordinal

                    val size = list.size
                    val listener = editorActivity.deleteDialogListener

                    val bundle = Bundle().apply {
                        putInt("size", size)
                        putInt("type", type)
                    }
                    ScreenHelpers.showDialog(
                            editorActivity,
                        CollectionDeleteAlertDialogFragment().apply {
                                arguments = bundle
                                this.listener = listener
                        })
                }
            }
            R.id.move -> {
                editorActivity.showCollectionPicker()
            }
        }
        // Returns true for every item, so the tapped item shows as selected.
        return true
    }
}
