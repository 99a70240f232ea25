/*
 * Shows a non-dismissable alert that gives an expiry period from "from/till" strings in the
 * fragment arguments, rendered as HTML. Its close button and key handling reuse the handlers of
 * SuspendedUserDialogFragment. onCreateDialog builds the dialog from createBuilder, so setupDialog
 * is left empty.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog

import com.sec.penup.R
import com.sec.penup.ui.common.dialog.SuspendedUserDialogFragment
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ExpiryNoticeDialog : WinsetDialogFragment() {
    override fun setupDialog(bundle: Bundle?) {
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertBuilder(activity)
        val expireDate = arguments?.getStringArray("expire_date")
        // A missing array or an empty entry becomes "0": no arguments give "0/0", and ["3", "5"]
        // gives "3/5". A non-null array needs at least two entries, or reading index 1 throws.
        val expireFrom = if (expireDate != null && !TextUtils.isEmpty(expireDate[0])) expireDate[0] else "0"
        val expireTill = if (expireDate != null && !TextUtils.isEmpty(expireDate[1])) expireDate[1] else "0"
        val content = getString(
            R.string.expiry_notice_text,
            "$expireFrom/$expireTill",
            "help@support.example"
        )
        builder.setTitle(R.string.expiry_notice_title)
        builder.setMessage(Html.fromHtml(content))
        builder.setNegativeButton(R.string.close, DialogInterface.OnClickListener(SuspendedUserDialogFragment::onOkClicked))
        return builder
    }

    override fun onCreateDialog(bundle: Bundle?): AlertDialog {
        // mAlertDialog must be assigned before it is read below.
        mAlertDialog = createBuilder().create()
        val dialog: Dialog = mAlertDialog
        dialog.setOnKeyListener(DialogInterface.OnKeyListener(SuspendedUserDialogFragment::onBackKeyPressed))
        // Touching outside the dialog does not dismiss it. Close and back sign out, as on the suspended-user dialog.
        dialog.setCanceledOnTouchOutside(false)
        return mAlertDialog
    }
}
