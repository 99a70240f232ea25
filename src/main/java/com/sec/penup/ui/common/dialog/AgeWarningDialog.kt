/*
 * Builds an alert with only an OK button whose custom view shows a title naming the app and a
 * plural message built from the minor age that AgreementManager reports. The layout is inflated by
 * hand and its two TextViews are looked up by ID, the way a generated view binding does. If either
 * view is missing, createAlertDialogBuilder throws a NullPointerException naming the missing
 * resource. The binding is kept in a field and cleared in onDestroyView.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import callback.AgeWarningCallback
import com.sec.penup.R
import com.sec.penup.databinding.AgeWarningDialogBinding
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class AgeWarningDialog : WinsetBaseAlertDialogFragment() {

    var binding: AgeWarningDialogBinding? = null
    var listener: AgeWarningCallback? = null

    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {}

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activityContext = requireActivity()
        val builder: WinsetAlertDialogBuilder = WinsetAlertDialogBuilder(activityContext, true)
        builder.setPositiveButton(R.string.dialog_ok, DialogClickListener(this, 1))
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.age_warning_dialog, null, false)
        // missingId always holds the ID checked last, so the exception names the first view that
        // was not found.
        var missingId = R.id.message
        val messageView = ViewBindings.findChildViewById<TextView>(view, R.id.message)
        if (messageView != null) {
            missingId = R.id.title
            val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (titleView != null) {
                // The root is cast to LinearLayout, so the layout's root element must be one or
                // the cast throws.
                binding = AgeWarningDialogBinding(view as LinearLayout, messageView, titleView)
                val age = AgreementManager.getMinorAge()
                titleView.text = getString(R.string.age_warning_title, getString(R.string.app_name))
                // age chooses the plural form and also fills the second format argument; for
                // example, with age 14 the English "other" form receives the app name and 14.
                messageView.text = resources.getQuantityString(R.plurals.age_warning_message, age, getString(R.string.app_name), age)
                builder.setView(binding?.root)
                return builder
            }
        }
        // Reached only when one of the two lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
