/*
 * Shows a titled notice that personal data is restricted, with a contact-us button and a close
 * button. Both buttons go to SetupDialogClickListener with this dialog and a type code, 0 for
 * contact and 1 for close, so their handling lives in that listener. A touch outside the dialog
 * does not dismiss it, and key events go to BackKeyListener.
 */
package com.sec.penup.ui.setup

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class PersonalDataRestrictedDialog : WinsetBaseAlertDialogFragment() {
    /**
     * Assigned by the opener; nothing in this class reads it.
     */
    var hallOfFame: DelegateHolder? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val alertDialogBuilder = WinsetAlertDialogBuilder(activity, true)
        alertDialogBuilder.setTitle(getString(R.string.personal_data_restricted_title))
            .setMessage(getString(R.string.personal_data_restricted_message))
            .setPositiveButton(
                getString(R.string.help_contact_us),
                SetupDialogClickListener(this, DEFAULT_VALUE)
            )
            .setNegativeButton(
                getString(R.string.dialog_close),
                SetupDialogClickListener(this, 1)
            )
        return alertDialogBuilder
    }

    override fun setupDialogArguments(bundle: Bundle?) {
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(this))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
