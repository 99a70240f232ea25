/*
 * Checks the folder name as it is typed in the create-folder dialog. The positive button is
 * enabled only for a non-blank name that no existing folder has, and the duplicate-name error is
 * shown or cleared on the dialog's text layout.
 */
package com.sec.penup.ui.draft

import android.text.Editable
import androidx.appcompat.app.AlertDialog
import android.text.TextWatcher
import com.sec.penup.R

/**
 * 폴더 이름 길이와 공백을 체크하는 클래스.
 */
class FolderNameWatcher(private val dialog: DraftFolderCreatorAlertDialogFragment) :
    TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    override fun afterTextChanged(editable: Editable) {
        val existingFolderNames = dialog.existingFolderNames
        // Trimming characters <= ' ' strips spaces and control characters at both ends, so "  a "
        // is checked as "a".
        val folderName = editable.toString().trim { it <= ' ' }
        (dialog.dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled =
            !(folderName.isEmpty() || existingFolderNames.contains(folderName))
        dialog.editTextLayout?.let { editTextLayout ->
            if (!editTextLayout.isMaxLengthErrorShown && existingFolderNames.contains(folderName)) {
                editTextLayout.showError(R.string.error_message_folder_already_exists)
                dialog.errorType =
                    DraftFolderCreatorAlertDialogFragment.ErrorType.FOLDER_ALREADY_EXISTS
            } else if (editable.length < editTextLayout.maxLength) {
                editTextLayout.clearError()
            }
        }
    }
}
