/*
 * Builds folder chooser dialogs by setting their properties directly on a new fragment instance.
 */
package com.sec.penup.ui.draft

import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment.ChooserDialogType

object DraftFolderChooserDialogFactory {
    fun createChooserDialog(
        dialogType: ChooserDialogType,
        currentFolderName: String?,
        sourceTag: Int?,
        importing: Boolean,
    ): DraftFolderChooserAlertDialogFragment {
        val dialog = DraftFolderChooserAlertDialogFragment()
        dialog.dialogType = dialogType
        dialog.currentFolderName = currentFolderName
        // The source tag becomes the dialog's default position and may be null.
        dialog.defaultPosition = sourceTag
        dialog.importing = importing
        return dialog
    }
}
