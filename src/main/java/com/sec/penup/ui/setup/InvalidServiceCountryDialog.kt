/*
 * Shows a one-button notice that the service country is invalid. The Close app button runs
 * whatever closeAppListener held when the builder was created. A touch outside the dialog does not
 * dismiss it, and key events go through DialogKeyListener mode 2.
 */
package com.sec.penup.ui.setup

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.artist.SubscriptionDialogClickListener
import com.sec.penup.ui.common.dialog.DialogKeyListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class InvalidServiceCountryDialog : WinsetBaseAlertDialogFragment() {
    /**
     * Read only inside createAlertDialogBuilder, so it must be assigned before the dialog is
     * built. Assigning it later does not change the button.
     */
    var closeAppListener: SubscriptionDialogClickListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val alertDialogBuilder = WinsetAlertDialogBuilder(activity, true)
        alertDialogBuilder.setMessage(R.string.invalid_service_country_message)
        alertDialogBuilder.setPositiveButton(R.string.close_app, closeAppListener)
        return alertDialogBuilder
    }

    override fun setupDialogArguments(bundle: Bundle?) {
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(DialogKeyListener(2))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
