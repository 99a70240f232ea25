/*
 * Confirms removing the user's account. The Remove button is handled by a DialogClickListener
 * built with this dialog and code 8, and Cancel only closes the dialog. No arguments or state are
 * read.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class RemoveAccountDialog : WinsetBaseAlertDialogFragment() {
    var removeAccountListener: HomeErrorListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setTitle(R.string.remove_account_header)
            setMessage(R.string.remove_account_dialog_confirm)
            // Button labels are passed as resolved strings rather than resource ids.
            setPositiveButton(this@RemoveAccountDialog.getString(R.string.remove_account_button), DialogClickListener(this@RemoveAccountDialog, 8))
            // A null listener leaves Cancel with only the default action of closing the dialog.
            setNegativeButton(this@RemoveAccountDialog.getString(R.string.dialog_cancel), null)
        }

    /**
     * Highlights the Remove button.
     */
    override fun getHighlightedButton(): Int = DialogInterface.BUTTON_POSITIVE

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) = Unit
}
