/*
 * Asks the user to update the app before drafts can be imported. It offers Update and Cancel
 * buttons and ignores taps outside the dialog.
 */
package com.sec.penup.ui.draft

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class UpdatePenUpDialog : WinsetBaseAlertDialogFragment(){

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        builder.setMessage(R.string.update_penup_to_import_drafts)
        // The Update button's listener gets the activity, while the Cancel button's listener gets
        // this dialog.
        builder.setPositiveButton(R.string.update, DraftDialogClickListener(activity, 1))
                .setNegativeButton(R.string.dialog_cancel, DraftDialogClickListener(this, 2))
        return builder
    }

    /**
     * The dialog takes no arguments.
     */
    override fun setupDialogArguments(bundle: Bundle?) {}

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        // Only the buttons can close the dialog; taps outside don't dismiss it.
        dialog.setCanceledOnTouchOutside(false)
    }
}
