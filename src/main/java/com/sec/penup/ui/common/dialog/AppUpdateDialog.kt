/*
 * Shows a message-only prompt with Update and Cancel buttons that cannot be dismissed casually.
 * createAlertDialogBuilder wires both buttons to AppUpdateDialogClickListener, and configureDialog
 * blocks outside-touch cancellation and sends key events to DialogKeyListener.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class AppUpdateDialog : WinsetBaseAlertDialogFragment() {
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        // Inside run the activity is the receiver, so this@AppUpdateDialog is needed wherever the
        // fragment itself must be passed.
        return requireActivity().run {
            val builder = WinsetAlertDialogBuilder(this, true)
            builder.setMessage(R.string.update_popup_message)
            // Both buttons share AppUpdateDialogClickListener, told apart by 0 for Update and 1 for
            // Cancel.
            builder.setPositiveButton(R.string.update, AppUpdateDialogClickListener(this@AppUpdateDialog, 0))
                .setNegativeButton(
                    R.string.dialog_cancel,
                    AppUpdateDialogClickListener(
                        this@AppUpdateDialog,
                        1,
                    ),
                )
            builder
        }
    }

    override fun configureDialog(
        bundle: Bundle?,
        dialog: AlertDialog,
    ) {
        // Outside touches are ignored, so the dialog closes only through its buttons or whatever
        // DialogKeyListener does with key events.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(DialogKeyListener(this@AppUpdateDialog, 4))
    }

    override fun setupDialogArguments(bundle: Bundle?) {}

    companion object {
        const val REQUEST_CODE = 0
    }
}
