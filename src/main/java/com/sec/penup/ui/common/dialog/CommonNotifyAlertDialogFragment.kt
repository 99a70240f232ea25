/*
 * Shows a notice built from a title resource and a message resource, and reports button presses to
 * an ActionListener. setupDialogArguments reads the title, message and type from saved state,
 * otherwise from the arguments, and onSaveInstanceState writes the same keys back.
 * createAlertDialogBuilder uses the type to drop the title and to choose between one and two
 * buttons. show commits its transaction while allowing state loss, so it does not throw when
 * called after the host's state has been saved.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import callback.ActionListener
import androidx.fragment.app.FragmentManager
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class CommonNotifyAlertDialogFragment :
    WinsetBaseAlertDialogFragment(),
    DialogInterface.OnClickListener {
    /**
     * Stays 0 when neither source has the key; both resource ids go straight to the builder.
     */
    private var titleRes = defaultValue
    private var messageRes = defaultValue
    private var notifyType: CommonNotifyType? = null
    @JvmField
    var callback: ActionListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        // DELETE_HISTORY shows only the message; every other type, including null, gets the title.
        if (notifyType != CommonNotifyType.DELETE_HISTORY) {
            builder.setTitle(titleRes)
        }
        builder.setMessage(messageRes)
        // Only DELETE_HISTORY and SPEN_UPDATE get a confirm button. Other types, including a null type,
        // get a single OK in the negative slot, so pressing it calls onCancel.
        if (notifyType == CommonNotifyType.DELETE_HISTORY || notifyType == CommonNotifyType.SPEN_UPDATE) {
            builder.setNegativeButton(R.string.dialog_cancel, this).setPositiveButton(R.string.clear_history_dialog_clear, this)
        } else {
            builder.setNegativeButton(R.string.dialog_ok, this)
        }
        return builder
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // With no callback set, pressing either button reports nothing.
            if (callback != null) callback!!.onConfirm()
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (callback != null) callback!!.onCancel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("title", titleRes)
        outState.putInt("message", messageRes)
        outState.putSerializable("type", notifyType)
    }

    override fun show(
        manager: FragmentManager,
        tag: String?,
    ) {
        val fragmentTransaction = manager.beginTransaction()
        // The fragment is added by tag in its own transaction, with no container view.
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            titleRes = savedInstanceState.getInt("title")
            messageRes = savedInstanceState.getInt("message")
            // A missing type reads back as null, which createAlertDialogBuilder treats like
            // COMMON: title shown and a single OK.
            notifyType = savedInstanceState.getSerializable("type") as CommonNotifyType?
        } else if (arguments != null) {
            titleRes = arguments!!.getInt("title")
            messageRes = arguments!!.getInt("message")
            notifyType = arguments!!.getSerializable("type") as CommonNotifyType?
        }
    }

    enum class CommonNotifyType {
        COMMON,
        SPEN_UPDATE,
        DELETE_HISTORY,
    }

    companion object {
        private const val defaultValue = 0
    }
}
