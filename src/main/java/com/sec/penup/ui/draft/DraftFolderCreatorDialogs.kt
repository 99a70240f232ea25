package com.sec.penup.ui.draft

import android.os.Bundle
import androidx.fragment.app.FragmentManager

internal object DraftFolderCreatorDialogs {
    @JvmStatic
    fun newInstance(
        folderNameArg: String?,
        chooserTypeArg: DraftFolderChooserAlertDialogFragment.ChooserDialogType?,
        existingFolderNamesArg: Collection<String>,
        errorTypeArg: DraftFolderCreatorAlertDialogFragment.ErrorType?,
    ): DraftFolderCreatorAlertDialogFragment {
        // Only the folder name goes in the arguments bundle. The other values are set directly on
        // the fragment.
        val args = Bundle()
        args.putString("new_draft_folder_name", folderNameArg)
        val dialog = DraftFolderCreatorAlertDialogFragment()
        dialog.chooserType = chooserTypeArg
        // The names are added to the dialog's own collection rather than replacing the caller's.
        dialog.existingFolderNames.addAll(existingFolderNamesArg)
        dialog.errorType = errorTypeArg
        dialog.arguments = args
        return dialog
    }

    /**
     * Shows a copy of the given dialog that uses the given callback and dismisses the old dialog.
     *
     * @param fm A [FragmentManager]
     * @param oldDialog A dialog to copy. The old dialog will be dismissed afterwards.
     * @param callback The callback the new dialog should be set to use.
     */
    @JvmStatic
    fun replaceAndShow(
        fm: FragmentManager,
        oldDialog: DraftFolderCreatorAlertDialogFragment,
        callback: DraftChooserCallback?,
    ) {
        val newFragment =
            newInstance(
                oldDialog.readFolderName(),
                oldDialog.chooserType,
                oldDialog.existingFolderNames,
                oldDialog.errorType,
            )
        // The callback is cleared first so the dismissed dialog can no longer report to it.
        oldDialog.draftFolderCreatorListener = null
        // Allowing state loss means the dismissal does not throw after the activity has saved its
        // state.
        oldDialog.dismissAllowingStateLoss()
        newFragment.draftFolderCreatorListener = callback
        newFragment.show(
            fm,
            "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment",
        )
    }
}
