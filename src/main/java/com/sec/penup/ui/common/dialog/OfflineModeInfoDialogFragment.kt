/*
 * Shows an offline-mode message with a positive and an optional negative button and relays taps on
 * either to clickListener. Each MessageType bundles a message, a positive label and a negative
 * label id, where -1 means no negative button. For signed-in child accounts the info message is
 * swapped for the save message. Nothing is saved in instance state and setupDialogArguments is
 * empty, so messageType and clickListener fall back to their defaults when the fragment is
 * recreated.
 */
package com.sec.penup.ui.common.dialog

import app.web.SignInManager
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class OfflineModeInfoDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var clickListener: DialogInterface.OnClickListener? = null
    var messageType: MessageType? = MessageType.OFFLINE_MODE_DRAFTS_SCREEN

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val dialog = WinsetAlertDialogBuilder(activity, true)
        dialog.setTitle(R.string.offline_mode_title)

        messageType?.let { type ->
            var msgId = type.messageStringId
            // Only the types that use the info message (DRAFTS_SCREEN and JUMP_TO_DRAFTS) are
            // swapped, and only when SignInManager reports a child account.
            if (msgId == R.string.offline_mode_info_message) {
                if (SignInManager.getInstance(PenUpApp.getInstance().applicationContext).isChild()) {
                    msgId = R.string.offline_mode_save_message
                }
            }
            dialog.setMessage(msgId)
            dialog.setPositiveButton(getString(type.positiveButtonStringId), this)
            // Any id above 0 adds a negative button; the -1 entries show the positive button
            // alone.
            if (type.negativeButtonStringId > 0) {
                dialog.setNegativeButton(type.negativeButtonStringId, this)
            }
        }

        return dialog
    }

    /**
     * This fragment listens to both buttons and forwards the tap; with no clickListener set, a tap
     * only closes the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        clickListener?.onClick(dialog, which)
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
    }

    enum class MessageType(
        var messageStringId: Int,
        var positiveButtonStringId: Int,
        var negativeButtonStringId: Int
    ) {
        OFFLINE_MODE_DRAFTS_SCREEN(R.string.offline_mode_info_message, R.string.dialog_ok, -1),
        OFFLINE_MODE_JUMP_TO_DRAFTS(
            R.string.offline_mode_info_message,
            R.string.offline_mode_jump,
            -1
        ),
        OFFLINE_MODE_SAVE_DRAFT(R.string.offline_mode_save_message, R.string.save, R.string.dialog_cancel),
        OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT(
            R.string.drawing_exit_confirm_dialog_message,
            R.string.save,
            R.string.dialog_discard
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.setOnKeyListener(DialogKeyListener(this, 1))
    }
}
