/*
 * Builds the delete confirmation dialog from two counts and reports a confirmed delete to a
 * listener. Callers set selectedDraftCount, selectedFolderCount and deleteListener before showing
 * it. The counts are written to the saved state and read back from the arguments under the same
 * keys. createAlertDialogBuilder picks the message from the counts, and onClick forwards only the
 * positive button.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import listener.DeleteListener

/**
 * Draft delete confirmation alert dialog. The dialog message varies if only drafts,
 * only folders, or draft and folders are selected.
 */
class DraftDeleteConfirmDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Counts shown in the message; set them before the builder is created, because the text is
     * fixed when the dialog is built.
     */
    var selectedDraftCount: Int = 0
    var selectedFolderCount: Int = 0
    /**
     * Not written to the saved state, so a dialog recreated by the system has no listener until a
     * caller sets one again.
     */
    var deleteListener: DeleteListener? = null

    override fun configureDialog(bundle: Bundle?, dialogBuilder: AlertDialog) {
        // no-op
    }

    /**
     * Restores the selected counts from the given bundle.
     */
    override fun setupDialogArguments(arguments: Bundle?) {
        // With null arguments the counts keep their current values.
        if (arguments != null) {
            selectedDraftCount = arguments.getInt(SELECTED_DRAFT_COUNT)
            selectedFolderCount = arguments.getInt(SELECTED_FOLDER_COUNT)
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder =
            WinsetAlertDialogBuilder(requireActivity(), true)
        // Branches are checked in order, so a zero count wins first: 0 drafts uses the folder
        // plural even with 0 folders, and 1 draft with 1 folder takes the third branch. For
        // example, 3 folders and 1 draft gives message_delete_multiple_folder_and_single_draft
        // with quantity 3.
        val message =
            when {
                selectedDraftCount == 0 ->
                    resources.getQuantityString(
                        R.plurals.message_delete_folder,
                        selectedFolderCount, selectedFolderCount,
                    )

                selectedFolderCount == 0 ->
                    resources.getQuantityString(
                        R.plurals.message_delete_draft,
                        selectedDraftCount, selectedDraftCount,
                    )

                selectedDraftCount == 1 ->
                    resources.getQuantityString(
                        R.plurals.message_delete_multiple_folder_and_single_draft,
                        selectedFolderCount,
                        selectedFolderCount,
                    )

                // Reached only when neither count is 0 and the draft count is not 1; if the folder
                // count is not 1 either, the fallthrough formats a plain string with both counts,
                // folders first.
                selectedFolderCount == 1 ->
                    resources.getQuantityString(
                        R.plurals.message_delete_single_folder_and_multiple_draft,
                        selectedDraftCount,
                        selectedDraftCount,
                    )

                else ->
                    resources.getString(
                        R.string.message_delete_multiple_folder_and_multiple_draft,
                        selectedFolderCount,
                        selectedDraftCount,
                    )
            }
        builder.setMessage(message)
        // Both buttons use this fragment as their listener, so every click goes through onClick.
        builder.setPositiveButton(R.string.delete, this)
            .setNegativeButton(R.string.dialog_cancel, this)
        return builder
    }

    override fun getHighlightedButton(): Int = -1

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // The listener receives null; the items to delete are not passed through this
                // dialog.
                deleteListener?.onDeleteConfirmed(null)
            }
            DialogInterface.BUTTON_NEGATIVE,
            DialogInterface.BUTTON_NEUTRAL,
            -> {
                // Do nothing
            }
        }
    }

    /**
     * Called to save the state of the dialog before it is killed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same keys that setupDialogArguments reads.
        outState.putInt(SELECTED_DRAFT_COUNT, selectedDraftCount)
        outState.putInt(SELECTED_FOLDER_COUNT, selectedFolderCount)
    }

    companion object {
        const val DRAFT_TYPE = 0
        private const val SELECTED_DRAFT_COUNT = "selected_draft_count"
        private const val SELECTED_FOLDER_COUNT = "selected_folder_count"
    }
}
