/*
 * Shows an age-verification message built from the minor age and the app name, with Next and
 * Cancel routed through LayerDialogDelegate. The layout is inflated and checked by hand, then
 * wrapped in a VerifyAgeDialogBinding. onDestroyView clears the binding so the view is not held
 * after it is destroyed.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.databinding.VerifyAgeDialogBinding
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import callback.AgeWarningCallback

class VerifyAgeDialog : WinsetBaseAlertDialogFragment() {
    private var binding: VerifyAgeDialogBinding? = null
    var callback: AgeWarningCallback? = null

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {}

    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val context = requireActivity()
        val dialog = WinsetAlertDialogBuilder(context, true)

        dialog.setPositiveButton(R.string.next, LayerDialogDelegate(this, 0))
            .setNegativeButton(R.string.dialog_cancel, LayerDialogDelegate(this, 1))

        val inflater = layoutInflater
        // Inflated with no parent, so the dialog becomes the view's only container.
        val view = inflater.inflate(R.layout.verify_age_dialog, null, false)
        val id = R.id.message
        val messageView = view.findViewById<TextView?>(id)
        // A missing message view throws a NullPointerException that names the missing resource ID,
        // instead of failing later.
        if (messageView == null) {
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The cast requires the layout root to be a LinearLayout. Any other root throws a
        // ClassCastException.
        val layoutView = view as LinearLayout
        layoutView.let {
            binding = VerifyAgeDialogBinding(it, messageView)
            val minorAge = AgreementManager.getMinorAge()
            // minorAge both selects the plural form and fills the first placeholder, and the app
            // name fills the second.
            messageView.text = resources.getQuantityString(R.plurals.verify_age_message, minorAge, minorAge, getString(R.string.app_name))
            dialog.setView(it)
        }

        return dialog
    }

    companion object {
        const val DIALOG_ID = 0
    }
}
