/*
 * Shows an alert telling the user the account is blocked, with a positive "close" button and a
 * negative "logout" button. Each button gets its own DialogClickListener holding this dialog and
 * an action code: 0 for the positive button, 1 for the negative one. onCreateDialog builds the
 * dialog from createBuilder, keeps it in alertDialog, and then configures it through
 * requireAlertDialog. The listeners read activityHolder when a button is clicked.
 */
package com.sec.penup.ui.setup

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import callback.ActivityCallback
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import app.dialogs.DialogKeyListener

class BlockedAccountDialog : WinsetDialogFragment() {
    /**
     * DialogClickListener reads this on each click; while it is null, neither button does
     * anything.
     */
    var activityHolder: ActivityCallback? = null

    /**
     * Left empty because all construction happens in onCreateDialog and createBuilder.
     */
    override fun setupDialog(savedInstanceState: Bundle?) {}
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // alertDialog must be assigned here first, since the following requireAlertDialog calls
        // read it back.
        alertDialog = createBuilder().create()
        requireAlertDialog().setCanceledOnTouchOutside(false)
        requireAlertDialog().setOnKeyListener(DialogKeyListener(this, 9))
        return requireAlertDialog()
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertBuilder(activity)
        builder.setTitle(getString(R.string.blocked_account_text))
            .setMessage(getString(R.string.blocked_account_warning))
            .setPositiveButton(
                getString(R.string.close),
                DialogClickListener(
                    this,
                    0
                )
            )
            .setNegativeButton(
                getString(R.string.logout),
                DialogClickListener(
                    this,
                    1
                )
            )
        return builder
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
