/*
 * Shows the delete confirmation for the current selection. It snapshots the selected pages,
 * queries the drafts tied to their local page ids, and gives the dialog copies of both lists plus
 * the fragment's listener.
 */
package com.sec.penup.ui.artist.generated

import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.ui.common.dialog.DeleteColoringPagesDialog

suspend fun SavedColoringFragment.showDeleteColoringDialog() {
    val fragment = this
    // If the fragment has no context or no activity, no dialog is shown.
    val context = fragment.getContext() ?: return
    val coloringPages = fragment.selectedItems.toList()
    val dbHelper = DraftDBHelper.getInstance(context)
    val pageIds = ArrayList(coloringPages.map { it.localPageId })
    val relatedDrafts = dbHelper.queryRelatedDraftList(pageIds)
    val fm = fragment.activity?.supportFragmentManager ?: return
    // Dismiss a dialog that is still shown before showing a new one
    val previous = fm.findFragmentByTag("com.sec.penup.ui.common.dialog.v1") as? DeleteColoringPagesDialog
    if (previous != null && previous.showsDialog) {
        fm.beginTransaction().remove(previous).commit()
    }
    val dialog = DeleteColoringPagesDialog()
    dialog.coloringPages = ArrayList(coloringPages)
    dialog.relatedDrafts = ArrayList(relatedDrafts)
    dialog.deleteListener = fragment.dialogSelectionListener
    dialog.show(fm, "com.sec.penup.ui.common.dialog.v1")
}
