/*
 * Confirms discarding a post when exiting. Discard forwards its button constant to callback, while
 * Cancel has no listener and only closes the dialog.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class PostExitConfirmDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var callback: DelegateHolder? = null

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val context = requireActivity()
        val dialog = WinsetAlertDialogBuilder(context, true)
        dialog.setMessage(R.string.post_exit_confirm_dialog_message)
        dialog.setPositiveButton(R.string.dialog_discard, this)
            .setNegativeButton(R.string.dialog_cancel, null)
        return dialog
    }

    /**
     * Only Discard registers this listener, so which is BUTTON_POSITIVE here.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.onClick(which)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
