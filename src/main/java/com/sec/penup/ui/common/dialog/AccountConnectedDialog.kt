/*
 * Builds an alert for an account that is already connected, with a title, a message made of seven
 * string resources, a sign-out button and a cancel button. The base dialog fragment gets the
 * builder from createAlertDialogBuilder; the other two hooks do nothing here. The presenter field
 * is set from outside and cleared when the view is destroyed.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class AccountConnectedDialog : WinsetBaseAlertDialogFragment() {

    /**
     * Set by the caller after creation and not stored in the arguments, so a recreated fragment
     * starts with it null.
     */
    var presenter: DialogInterface.OnClickListener? = null

    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {}

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activityContext = requireActivity()
        val builder = WinsetAlertDialogBuilder(activityContext, true)
        builder.setTitle(R.string.account_already_connected_dialog_title)

        val message = listOf(
                getString(R.string.account_already_connected_dialog_message_title),
                getString(R.string.account_already_connected_dialog_message_1),
                getString(R.string.account_already_connected_dialog_message_2),
                getString(R.string.account_already_connected_dialog_message_3),
                getString(R.string.account_already_connected_dialog_message_4),
                getString(R.string.account_already_connected_dialog_message_5),
                getString(R.string.account_already_connected_dialog_message_6)
        )

        // The seven strings become one line each, with no newline after the last one.
        builder.setMessage(message.joinToString("\n"))

        // Sign-out goes through DialogClickListener with code 0 to the presenter. Cancel has no
        // listener, so it only dismisses.
        builder.setPositiveButton(R.string.menu_sign_out, DialogClickListener(this, 0))
        builder.setNegativeButton(R.string.dialog_cancel, null)
        return builder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view, so a fragment whose view is created again needs
        // presenter assigned again.
        presenter = null
    }
}
