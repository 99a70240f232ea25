/*
 * Builds the sign-in failure dialog for an account that is not registered, with a sign-in button
 * and a cancel button.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder

class SignInAccountAlertDialogFragment : AbstractSignInDialogFragment() {
    /**
     * Both buttons route their clicks to this one listener instance.
     */
    val signInClickListener = DialogClickListener(this, 10)

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            val retryClickListener = signInClickListener
            setPositiveButton(R.string.sign_in_with_samsung_account, retryClickListener)
            setNegativeButton(R.string.dialog_cancel, retryClickListener)
            // The view is inflated against the activity's content view with attachToRoot false, so
            // it gets layout params without being attached; if the fragment has no activity, no
            // view is set.
            setView(activity?.let {
                LayoutInflater.from(it)
                    .inflate(R.layout.dialog_with_message, UiUtils.getContentView(requireActivity()), false)
                    .apply { findViewById<TextView>(R.id.message)!!.setText(R.string.not_registered_account) }
            })
            setTitle(R.string.unable_to_sign_in)
        }

    /**
     * Reads no arguments.
     */
    override fun setupDialogArguments(arguments: Bundle?) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
