/*
 * Shows a confirm-only dialog with the unregister checking message and an OK button that runs
 * `positiveListener`. Touches outside the dialog do not cancel it, and key presses go to a
 * `BackKeyListener`.
 */
package com.sec.penup.ui.setup

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.ui.common.dialog.BackKeyListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class SetupConfirmDialog : WinsetDialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun setupDialog(bundle: Bundle?) = Unit

    /**
     * Must be set before the builder is created, because `createBuilder` reads it only at that
     * moment. Later changes do not reach an already built button.
     */
    @JvmField var positiveListener: DialogInterface.OnClickListener? = null

    override fun createBuilder() =
        WinsetAlertBuilder(requireActivity()).apply {
            setMessage(R.string.dialog_unregister_checking_message)
            setPositiveButton(R.string.ok, positiveListener)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        alertDialog = super.onCreateDialog(savedInstanceState)
        // Outside touches cannot dismiss the dialog, so the user must answer it through its button
        // or keys.
        requireAlertDialog().setCanceledOnTouchOutside(false)
        // Key events, including Back, are passed to a `BackKeyListener` built with mode 2.
        requireAlertDialog().setOnKeyListener(BackKeyListener(2))
        return requireAlertDialog()
    }
}
