/*
 * Shows a message dialog with a single OK button, which is handled by a
 * SubscriptionDialogClickListener. The dialog dismisses itself when a configuration change leaves
 * a display that UiUtils.isDesktopDisplay does not report as a desktop display. It takes no
 * arguments and saves no state.
 */
package com.sec.penup.ui.common.dialog

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artist.SubscriptionDialogClickListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class SubScreenAlertDialogFragment : WinsetBaseAlertDialogFragment() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The check runs only when a configuration change arrives. A change that still reports a
        // desktop display leaves the dialog open.
        if (!UiUtils.isDesktopDisplay(newConfig)) {
            dismiss()
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder: WinsetAlertDialogBuilder = WinsetAlertDialogBuilder(activity, true)
        builder.setMessage(R.string.sub_screen_alert_message)
        builder.setPositiveButton(R.string.dialog_ok, SubscriptionDialogClickListener(2))
        return builder
    }

    override fun setupDialogArguments(bundle: Bundle?) {}
    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}
}
