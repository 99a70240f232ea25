/*
 * Exit confirmation for setup with Exit and Cancel buttons, both handled by
 * `DialogClickListener2`. Exit runs the kind 0 action for `listener`, while Cancel, and also
 * cancelling the dialog, finish the task affinity. Outside touches cannot dismiss it.
 */
package com.sec.penup.ui.setup

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class SetupExitDialog : WinsetDialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Read by the kind 0 button handler when Exit is pressed, so it should be set before the
     * dialog is shown.
     */
    var listener: androidx.fragment.app.Fragment? = null

    /**
     * The argument is not stored or used.
     */
    constructor(value: Int) : this()

    override fun setupDialog(bundle: Bundle?) = Unit

    override fun createBuilder() =
        WinsetAlertBuilder(requireActivity()).apply {
            setMessage(R.string.sign_in_exit_message)
            // Exit is handled as kind 0 and Cancel as kind 1, which finishes the task affinity.
            setPositiveButton(R.string.exit, DialogClickListener2(this@SetupExitDialog, 0))
                .setNegativeButton(R.string.cancel, DialogClickListener2(this@SetupExitDialog, 1))
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        alertDialog = super.onCreateDialog(savedInstanceState)
        getWinsetDialog().setCanceledOnTouchOutside(false)
        // Cancelling, for example with Back, ends up in `onCancel`, which also finishes the task
        // affinity.
        getWinsetDialog().setOnCancelListener(this)
        return getWinsetDialog()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finishAffinity()
    }
}
