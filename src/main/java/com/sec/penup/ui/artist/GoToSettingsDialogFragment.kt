/*
 * Shows a confirmation dialog with the go-to-settings message. Its confirm button is handled by
 * ArtistDialogClickListener, built with this fragment and 0, and its cancel button by
 * SubscriptionDialogClickListener with 0.
 */
package com.sec.penup.ui.artist

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class GoToSettingsDialogFragment : WinsetBaseAlertDialogFragment() {
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity: FragmentActivity = requireActivity()
        val alertDialogBuilder = WinsetAlertDialogBuilder(activity, true)
        alertDialogBuilder.setMessage(R.string.go_to_settings_msg)
        alertDialogBuilder.setPositiveButton(R.string.go_to_settings, ArtistDialogClickListener(this, 0))
            .setNegativeButton(R.string.dialog_cancel, SubscriptionDialogClickListener(0))
        return alertDialogBuilder
    }

    /**
     * No arguments are read, and configureDialog below also does nothing, so
     * createAlertDialogBuilder alone defines the dialog.
     */
    override fun setupDialogArguments(arguments: Bundle?) {
    }

    override fun configureDialog(
        arguments: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    companion object {
        const val REQ_CODE: Int = 0
    }
}
