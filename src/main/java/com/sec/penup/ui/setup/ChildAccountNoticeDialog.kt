/*
 * Shows a notice with Continue and Cancel buttons, each wired to a ChildAccountNoticeClickListener
 * of a different type. A touch outside the dialog does not dismiss it. The opener must set
 * callerFragment before Continue is tapped, or the account step does not start. Cancelling the
 * dialog ends the app's task, the same as the Cancel button.
 */
package com.sec.penup.ui.setup

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class ChildAccountNoticeDialog() : WinsetBaseAlertDialogFragment() {
    /**
     * Read by the click listener when Continue is tapped. If it is left null, the account activity
     * is not started.
     */
    var callerFragment: Fragment? = null

    /**
     * The mode argument is ignored, so this behaves the same as the no-argument constructor.
     */
    constructor(mode: Int) : this()

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val alertDialogBuilder = WinsetAlertDialogBuilder(activity, true)
        alertDialogBuilder.setMessage(R.string.child_account_notice_content)
        alertDialogBuilder.setPositiveButton(
            R.string.continue_button,
            ChildAccountNoticeClickListener(this, 0)
        )
            .setNegativeButton(R.string.dialog_cancel, ChildAccountNoticeClickListener(this, 1))
        return alertDialogBuilder
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val activity = activity
        activity?.finishAffinity()
    }

    override fun setupDialogArguments(bundle: Bundle?) {}

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
        // Registers this fragment as the cancel listener, so a back-key cancel reaches onCancel
        // and finishes the task.
        dialog.setOnCancelListener(this)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
