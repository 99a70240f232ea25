/*
 * Asks the user to rate the app, with three buttons. Each button gets its own
 * RatingPopupClickListener, built with this dialog and codes 0, 1 and 2. Key events go to a
 * DialogKeyListener, and no arguments are read.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class RatePenUpDialog : WinsetBaseAlertDialogFragment() {
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setTitle(R.string.rate_penup_title)
            setMessage(R.string.rate_penup_description)
            // The builder setters return the builder, so the negative and neutral buttons are
            // chained onto the positive one.
            setPositiveButton(R.string.rate_penup_ok, RatingPopupClickListener(this@RatePenUpDialog, 0))
                .setNegativeButton(
                    R.string.rate_penup_not_now,
                    RatingPopupClickListener(this@RatePenUpDialog, 1),
                )
                .setNeutralButton(
                    R.string.rate_penup_no_thanks,
                    RatingPopupClickListener(this@RatePenUpDialog, 2),
                )
        }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        // The key listener is attached to the built dialog, not to the builder.
        dialog.setOnKeyListener(DialogKeyListener(this, 0))
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) = Unit
}
