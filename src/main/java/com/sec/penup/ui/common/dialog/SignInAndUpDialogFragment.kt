/*
 * Shows a sign-in chooser in one of three modes: initial (message, main account button and a link
 * to other accounts), sign-in-only (no link to others), and others (other account buttons with a
 * back button). Mode and message come from the arguments through setupDialogArguments and are
 * saved again in onSaveInstanceState. Taps on back or on the others link only switch mode through
 * updateModeViews. Taps on an account button hand the account type to the host activity and close
 * the dialog. All views are reached through binding, which exists only between
 * createAlertDialogBuilder and onDestroyView.
 */
package com.sec.penup.ui.common.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.sec.penup.R
import com.sec.penup.account.AccountType
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SignInAndUpDialogLayoutBinding
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder

class SignInAndUpDialogFragment : AbstractSignInDialogFragment(), View.OnClickListener {
    var binding: SignInAndUpDialogLayoutBinding? = null
    /**
     * 0, 1 or 2; switched by the back and others taps and kept across saved state.
     */
    var mode = INITIAL_MODE
    /**
     * String resource id shown in the message view.
     */
    var messageId = 0

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        var contentView: View? = null
        activity?.let { contentViewActivity ->
            val dialogView = layoutInflater.inflate(R.layout.sign_in_and_up_dialog_layout, UiUtils.getContentView(requireActivity()), false)
            binding = SignInAndUpDialogLayoutBinding.bind(dialogView)

            // Must come after binding is assigned, since updateModeViews does nothing while
            // binding is null.
            updateModeViews(mode)

            binding?.let { binding ->
                binding.signInSamsungText.text = getString(R.string.sign_in_with, getString(R.string.samsung_account))
                binding.signInFacebookText.text = getString(R.string.sign_in_with, getString(R.string.facebook_account))
                binding.signInGoogleText.text = getString(R.string.sign_in_with, getString(R.string.google_account))
                binding.signInTwitterText.text = getString(R.string.sign_in_with, "X")
                binding.message.setText(this@SignInAndUpDialogFragment.messageId)
            }

            binding?.let { binding ->
                binding.backButton.setOnClickListener(this)
                binding.signInSamsungButton.setOnClickListener(this)
                binding.signInFacebookButton.setOnClickListener(this)
                binding.signInGoogleButton.setOnClickListener(this)
                binding.signInTwitterButton.setOnClickListener(this)
                binding.signInOthersText.setOnClickListener(this)
            }

            binding?.let { binding ->
                AccessibilityUtils.setButtonAccessibilityLabel(binding.signInSamsungButton, resources.getString(R.string.sign_in_with, getString(R.string.samsung_account)))
                AccessibilityUtils.setButtonAccessibilityLabel(binding.signInFacebookButton, resources.getString(R.string.sign_in_with, getString(R.string.facebook_account)))
                AccessibilityUtils.setButtonAccessibilityLabel(binding.signInGoogleButton, resources.getString(R.string.sign_in_with, getString(R.string.google_account)))
                AccessibilityUtils.setButtonAccessibilityLabel(binding.signInTwitterButton, resources.getString(R.string.sign_in_with, "X"))
                AccessibilityUtils.setButtonAccessibilityLabel(binding.signInOthersText, resources.getString(R.string.use_different_account))
            }

            // updateModeViews hides the additional message in sign-in-only mode, so it is shown
            // again here; this happens only when the dialog is first built.
            if (mode == MODE_SIGN_IN_ONLY) {
                binding?.signInAdditionalMessage?.visibility = View.VISIBLE
            }
            binding?.signInOthersText?.let { signInOthersText ->
                // Underline text
                signInOthersText.paintFlags = signInOthersText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            // Stays null when no activity is attached, so the builder gets no view.
            contentView = binding?.root
        }
        builder.setView(contentView)
        return builder
    }

    /**
     * Each branch sets all six views, so a switch never keeps a visibility from the previous mode;
     * a mode other than 0, 1 or 2 changes nothing and leaves the layout's defaults.
     */
    private fun updateModeViews(mode: Int) {
        binding?.let { binding ->
            if (mode == MODE_INITIAL) {
                binding.message.visibility = View.VISIBLE
                binding.backButton.visibility = View.GONE
                binding.signInSamsungButton.visibility = View.VISIBLE
                binding.signInOthersLayout.visibility = View.VISIBLE
                binding.signInOthersArea.visibility = View.GONE
                binding.signInAdditionalMessage.visibility = View.GONE
            } else if (mode == MODE_SIGN_IN_ONLY) {
                binding.message.visibility = View.VISIBLE
                binding.backButton.visibility = View.GONE
                binding.signInSamsungButton.visibility = View.VISIBLE
                binding.signInOthersLayout.visibility = View.GONE
                binding.signInOthersArea.visibility = View.GONE
                binding.signInAdditionalMessage.visibility = View.GONE
            } else if (mode == MODE_OTHERS) {
                binding.message.visibility = View.GONE
                binding.backButton.visibility = View.VISIBLE
                binding.signInSamsungButton.visibility = View.GONE
                binding.signInOthersLayout.visibility = View.GONE
                binding.signInOthersArea.visibility = View.VISIBLE
                binding.signInAdditionalMessage.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        // Taps are ignored when the host is not a SignInListener or after detach, since the base
        // class clears listener there.
        if (listener == null) {
            return
        }

        when (v.id) {
            R.id.back_button -> {
                // The field is updated as well as the views so the current mode is what
                // onSaveInstanceState writes.
                mode = MODE_INITIAL
                updateModeViews(MODE_INITIAL)
            }
            R.id.sign_in_others_text -> {
                mode = MODE_OTHERS
                updateModeViews(MODE_OTHERS)
            }
            // The host must be a SignInActivity, not just any SignInListener, for this cast to
            // succeed.
            R.id.sign_in_samsung_button -> {
                (listener as SignInActivity).signInWithAccount(AccountType.SAMSUNG_ACCOUNT)
                // Closed right after the sign-in request is handed to the activity.
                dismissDialog()
            }
            R.id.sign_in_facebook_button -> {
                (listener as SignInActivity).signInWithAccount(AccountType.FACEBOOK)
                dismissDialog()
            }
            R.id.sign_in_google_button -> {
                (listener as SignInActivity).signInWithAccount(AccountType.GOOGLE)
                dismissDialog()
            }
            R.id.sign_in_twitter_button -> {
                (listener as SignInActivity).signInWithAccount(AccountType.TWITTER)
                dismissDialog()
            }
        }
    }

    override fun setupDialogArguments(arguments: Bundle?) {
        if (arguments != null) {
            // getInt gives 0 for a missing key, which is the initial mode; without arguments both
            // fields keep their current values.
            messageId = arguments.getInt(ARG_MESSAGE_ID)
            mode = arguments.getInt(ARG_MODE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same keys that setupDialogArguments reads.
        outState.putInt(ARG_MESSAGE_ID, messageId)
        outState.putInt(ARG_MODE, mode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; later updateModeViews calls do nothing until a new view is built.
        binding = null
    }

    companion object {
        /**
         * Public value callers can pass for the mode; equals MODE_INITIAL.
         */
        const val INITIAL_MODE = 0
        private const val MODE_INITIAL = 0
        private const val MODE_SIGN_IN_ONLY = 1
        private const val MODE_OTHERS = 2
        private const val ARG_MESSAGE_ID = "message_id"
        private const val ARG_MODE = "mode"
    }
}
