/*
 * Asks the user to confirm permanently deleting the selected drafts and folders, and picks the
 * message wording from the two counts. The caller sets the counts before the dialog is shown.
 * onSaveInstanceState stores them, and setupDialog restores them on recreation, before
 * createBuilder reads them. Only the Delete button reaches the listener, which receives null.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import app.callback.PaletteDeleteCallback
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class DeleteDraftsConfirmDialogFragment : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var listener: PaletteDeleteCallback? = null
    var selectedFolderCount = 0
    var selectedDraftCount = 0

    override val highlightedButton: Int get() {
        return -1
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // Only the positive button acts, and nothing happens if no listener is set. Cancel
            // falls through with no action because it matches no branch.
            DialogInterface.BUTTON_POSITIVE -> listener?.onDeleteConfirmed(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PARAM_SELECTED_DRAFT_COUNT, selectedDraftCount)
        outState.putInt(PARAM_SELECTED_FOLDER_COUNT, selectedFolderCount)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        // This runs only when the dialog is recreated. On first creation the counts keep the
        // values the caller set, and Bundle.getInt returns 0 for a missing key.
        savedInstanceState?.let {
            selectedDraftCount = it.getInt(PARAM_SELECTED_DRAFT_COUNT)
            selectedFolderCount = it.getInt(PARAM_SELECTED_FOLDER_COUNT)
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        var messageString = ""
        // The order of the checks decides the wording. For example, drafts 0 and folders 3 gives
        // the folder plural with 3, and drafts 2 and folders 0 gives the artwork plural. Drafts 1
        // and folders 4 uses the folder count, while drafts 5 and folders 1 uses the draft count.
        // If both counts are 0, the first branch is chosen.
        if (selectedDraftCount == 0) {
            messageString = resources.getQuantityString(R.plurals.this_will_permanently_delete_folders, selectedFolderCount, selectedFolderCount)
        } else if (selectedFolderCount == 0) {
            messageString = resources.getQuantityString(R.plurals.this_will_permanently_delete_artworks, selectedDraftCount, selectedDraftCount)
        } else if (selectedDraftCount == 1) {
            messageString = resources.getQuantityString(R.plurals.this_will_permanently_delete_folder_and_this_artwork, selectedFolderCount, selectedFolderCount)
        } else if (selectedFolderCount == 1) {
            messageString = resources.getQuantityString(R.plurals.this_will_permanently_delete_a_folder_and_these_artworks, selectedDraftCount, selectedDraftCount)
        } else {
            // Counts of 0 and 1 are handled above, so this plain string gets both counts and is
            // only reached when neither is 0 or 1.
            messageString = resources.getString(R.string.this_will_permanently_delete_folders_and_artworks, Integer.valueOf(selectedFolderCount), Integer.valueOf(selectedDraftCount))
        }

        builder.setMessage(messageString)
        // Both buttons route to this fragment's onClick.
        builder.setPositiveButton(R.string.delete, this).setNegativeButton(R.string.cancel, this)

        return builder
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
        private const val PARAM_SELECTED_FOLDER_COUNT = "selected_folder_count"
        private const val PARAM_SELECTED_DRAFT_COUNT = "selected_draft_count"
    }

}
