/*
 * Shows a confirm dialog whose title, message and positive button text depend on type, and on a
 * positive click calls the listener's onBlock or onUnBlock. The dialog reads type from saved state
 * when it is recreated, or else from the fragment arguments, under the key "type", and saves it
 * back under the same key. Only type is saved, so a recreated dialog has no listener until the
 * caller sets one again.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import listener.BlockDialogListener

class BlockUserAlertDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    // 1 blocks the user, 2 unblocks
    var type = 0
    var listener: BlockDialogListener? = null
    /**
     * Both buttons use this fragment as their click listener, and onClick then ignores every
     * button except the positive one.
     */
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        var title = 0
        var message = 0
        var positiveRes = 0
        if (type == 2) {
            title = R.string.unblock_dialog_title
            message = R.string.unblock_message_dialog_temp
            positiveRes = R.string.btn_str_unblock
        } else if (type == 1) {
            title = R.string.block_dialog_title
            message = R.string.message_block_user_dialog_temp
            positiveRes = R.string.dialog_block
        }
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveRes, this).setNegativeButton(R.string.dialog_cancel, this)
        return builder
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Cancel and any other button reach this early return, so no listener method runs for
        // them.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return
        }
        // A type other than 1 or 2 falls through both branches, so even a positive click calls
        // nothing.
        if (type == 1) {
            listener?.onBlock()
        } else if (type == 2) {
            listener?.onUnBlock()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    /**
     * Saved state is checked before the arguments, so a recreated dialog keeps the type it was
     * saved with. If there is neither, type stays 0.
     */
    override fun setupDialogArguments(bundle: Bundle?) {
        if (bundle != null) {
            type = bundle.getInt("type")
        } else {
            val arguments = arguments
            if (arguments != null) {
                type = arguments.getInt("type")
            }
        }
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}
}
