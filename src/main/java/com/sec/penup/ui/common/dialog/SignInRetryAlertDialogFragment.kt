/*
 * Builds the sign-in failure dialog that offers a retry button and a later button.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.beltevan.TaggedHolder
import com.sec.penup.winset.WinsetAlertDialogBuilder

class SignInRetryAlertDialogFragment : AbstractSignInDialogFragment() {
    /**
     * Both buttons route their clicks to this one listener instance.
     */
    private val retryClickListener = DialogClickListener(this, 9)
    var belteVanController: TaggedHolder? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setPositiveButton(R.string.dialog_retry, retryClickListener)
            setNegativeButton(R.string.later, retryClickListener)
            // The view is inflated against the activity's content view with attachToRoot false, so
            // it gets layout params without being attached; if the fragment has no activity, no
            // view is set.
            setView(activity?.let {
                LayoutInflater.from(it)
                    .inflate(R.layout.dialog_with_message, UiUtils.getContentView(requireActivity()), false)
                    .apply { findViewById<TextView>(R.id.message)!!.setText(R.string.try_again) }
            })
            setTitle(R.string.unable_to_sign_in)
        }

    /**
     * Reads no arguments.
     */
    override fun setupDialogArguments(arguments: Bundle?) {}

    companion object {
        const val DEFAULT_CODE = 0
    }
}
