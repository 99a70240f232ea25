/*
 * Base dialog for showing or setting an email address. It inflates the send-email layout, makes
 * its email section visible and passes the stored address to the subclass's setEmailText. The
 * buttons depend on whether an address is present, and the positive click goes to a
 * DialogButtonListener built with 0 or 1. The address is saved under "current_email" and read back
 * only from saved state. On a first show, email keeps whatever value was assigned to the field
 * before the builder was created.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import listener.ConfirmListener

abstract class EmailAddressDialogFragment : WinsetBaseAlertDialogFragment() {
    var emailDescriptionView: TextView? = null
    var email: String? = null
    var listener: ConfirmListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        var root: View? = null
        if (getActivity() != null) {
            val inflater = LayoutInflater.from(getActivity())
            root = inflater.inflate(R.layout.fragment_email_send_dialog, UiUtils.getContentView(requireActivity()), false)
            root.findViewById<LinearLayout>(R.id.send_email_layout)!!.visibility = View.VISIBLE
            emailDescriptionView = root.findViewById(R.id.send_email_description)
            // This runs after emailDescriptionView is assigned, so the subclass can write the
            // address into that view.
            setEmailText(email)
        }
        builder.setView(root)
        // Without a stored address the dialog asks for a new one, otherwise it offers to change it
        if (TextUtils.isEmpty(email) || "null" == email) {
            // The literal text "null" counts as no address, just like null or empty. Only this
            // branch sets a title, and only the other branch adds a cancel button.
            builder.setPositiveButton(getString(R.string.dialog_ok), DialogButtonListener(this, 0))
            builder.setTitle(getString(R.string.set_email_address_header))
        } else {
            builder.setPositiveButton(getString(R.string.dialog_submit), DialogButtonListener(this, 1))
            builder.setNegativeButton(getString(R.string.dialog_cancel), null)
        }
        return builder
    }

    abstract fun setEmailText(email: String?)
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_email", email)
    }

    /**
     * Arguments are not read here. Without saved state, email is left as it was.
     */
    override fun setupDialogArguments(bundle: Bundle?) {
        if (bundle != null) {
            email = bundle.getString("current_email")
        }
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}
}
