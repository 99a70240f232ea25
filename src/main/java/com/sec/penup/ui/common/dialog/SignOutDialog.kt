/*
 * A sign-out confirmation whose OK button calls loginManager directly, while Cancel only closes
 * the dialog.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class SignOutDialog : WinsetBaseAlertDialogFragment() {
    /**
     * This is read once, when the builder is created, so it must be set before the dialog is
     * built. If it is null, OK just dismisses the dialog.
     */
    var loginManager: DialogInterface.OnClickListener? = null

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val dialog = WinsetAlertDialogBuilder(requireContext(), true)
        dialog.setTitle(R.string.menu_sign_out)

        dialog.setPositiveButton(R.string.dialog_ok, loginManager)
        dialog.setMessage(R.string.sign_out_explain)
        dialog.setNegativeButton(R.string.dialog_cancel, null)
        return dialog
    }

    companion object {
        const val DIALOG_ID = 0
    }
}
