/*
 * Shows a message dialog with a settings button, which is handled by a DialogClickListener built
 * with this fragment, and a cancel button with no handler. The listener is taken from the host
 * when the fragment attaches, but only if the host implements SettingsDialogListener. It is
 * cleared on detach, so the fragment keeps no reference to a detached host.
 */
package com.sec.penup.ui.common.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import listener.SettingsDialogListener

class PalmRejectionSettingsAlertDialogFragment : WinsetBaseAlertDialogFragment() {
    var listener: SettingsDialogListener? = null
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder: WinsetAlertDialogBuilder = WinsetAlertDialogBuilder(activity, true)
        builder.setMessage(R.string.palm_rejection_settings_popup_message)
        builder.setPositiveButton(R.string.settings, DialogClickListener(this, 11))
            .setNegativeButton(R.string.dialog_cancel, null)
        return builder
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // A host that doesn't implement the interface leaves any listener that was already set in
        // place.
        if (activity is SettingsDialogListener) {
            listener = activity
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun setupDialogArguments(bundle: Bundle?) {}
    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}
}
