/*
 * Shows a suspended-user notice whose suspension period comes from the "expire_date" string array
 * in the arguments. configureDialog attaches BackKeyListener and blocks cancelling by touching
 * outside, so the OK button is the visible way out.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.artist.SubscriptionDialogClickListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class ExpireDateDialog : WinsetBaseAlertDialogFragment() {

    companion object {
        const val DIALOG_ID = 0
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.setOnKeyListener(BackKeyListener(1))
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val context = requireActivity()
        val dialog = WinsetAlertDialogBuilder(context, true)

        val bundle = arguments
        val expireDateArray = bundle?.getStringArray("expire_date")
        // A missing array or an empty entry falls back to "0". For example, ["a", ""] gives "a/0".
        var suspendFrom = "0"
        var suspendTo = "0"
        if (expireDateArray != null && !TextUtils.isEmpty(expireDateArray[0])) {
            suspendFrom = expireDateArray[0]
        }
        if (expireDateArray != null && !TextUtils.isEmpty(expireDateArray[1])) {
            suspendTo = expireDateArray[1]
        }

        val message = getString(R.string.error_dialog_suspended_user, "$suspendFrom/$suspendTo", "support@mail.example")

        dialog.setTitle(R.string.error_dialog_title_suspended_user)
        // The formatted string is parsed as HTML, so markup in the resource is rendered rather
        // than shown as text.
        dialog.setMessage(Html.fromHtml(message))
        // OK is a negative button, and its press goes to SubscriptionDialogClickListener instead
        // of this fragment.
        dialog.setNegativeButton(R.string.dialog_ok, SubscriptionDialogClickListener(3))

        return dialog
    }
}
