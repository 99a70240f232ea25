/*
 * Builds a consent dialog whose title and linked message depend on scope and isGdpr, read from
 * arguments in setupDialogArguments and written back under the same keys in onSaveInstanceState.
 * createAlertDialogBuilder inflates the layout, binds its views and fills the top policy text from
 * obtainPolicyMessage. For GDPR policies it also fills a second terms text. obtainPolicyMessage
 * strips marker characters from a formatted string and turns the marked words into clickable bold
 * spans. When the age checkbox is shown, onStart sets the positive button's starting state and
 * EnableOnCheckedChangeListener follows later changes; button presses and cancels go to
 * agreementListener.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import callback.ActionListener
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.CscUtils
import com.sec.penup.databinding.AgreementDialogBinding
import com.sec.penup.ui.common.agreement.AgreementLinkOpener
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetAnimatedCheckBox
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import androidx.viewbinding.ViewBindings

class AgreementDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Set in createAlertDialogBuilder and cleared in onDestroyView, so it is only valid while the
     * dialog's view exists; onStart reads it through a null check.
     */
    var binding: AgreementDialogBinding? = null
    /**
     * Gets onConfirm for the positive button, and onCancel for the negative button or a cancel of
     * the dialog; with no listener set, a press only dismisses the dialog.
     */
    var agreementListener: ActionListener? = null

    /**
     * When false, the checkbox and the second divider are hidden and onStart leaves the positive
     * button enabled.
     */
    var showAgeCheckbox = false
    // 1: terms and conditions, 2: privacy notice, 3: policies
    var scope = 0
    /**
     * Chooses the GDPR privacy text for scopes 2 and 3, and for scope 3 also adds the terms text
     * in the bottom view.
     */
    var isGdpr = false

    override fun setupDialogArguments(arguments: Bundle?) {
        // A null bundle keeps the defaults: no checkbox, scope 0 and non-GDPR, which gives an
        // empty title and an empty message.
        arguments?.let {
            showAgeCheckbox = arguments.getBoolean("KEY_SHOW_AGE_CHECKBOX")
            scope = arguments.getInt("KEY_SCOPE")
            isGdpr = arguments.getBoolean("KEY_IS_GDPR")
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val context = requireActivity()
        val dialogBuilder = WinsetAlertDialogBuilder(context, true)

        // Any scope other than 1, 2 or 3 gives an empty title.
        val title = when (scope) {
            1 -> {
                getString(
                    R.string.agreement_dialog_terms_and_conditions_title,
                    getString(R.string.app_name)
                )
            }

            2 -> {
                getString(
                    R.string.agreement_dialog_privacy_notice_title,
                    getString(R.string.app_name)
                )
            }

            3 -> {
                getString(R.string.agreement_dialog_policies_title, getString(R.string.app_name))
            }

            else -> {
                ""
            }
        }
        dialogBuilder.setTitle(title)

        // Only the US agreement country gets a close-app button. Elsewhere the dialog can only be
        // left by continuing or by a cancel, which onCancel reports the same way.
        if (TextUtils.equals("US", AgreementManager.getAgreementCountryCode())) {
            dialogBuilder.setNegativeButton(R.string.close_app, this)
            dialogBuilder.setPositiveButton(R.string.continue_button, this)
        } else {
            dialogBuilder.setPositiveButton(R.string.continue_button, this)
        }

        // Inflated without a parent, so the dialog supplies the layout parameters once setView
        // attaches the view.
        val dialogContent = layoutInflater.inflate(R.layout.agreement_dialog, null, false)
        binding = dialogContent.run {
            // Each required child is looked up by id, and any missing one throws through
            // missingView. The binding constructor below therefore only receives non-null views.
            val topPolicy = ViewBindings.findChildViewById<View>(this, R.id.top_policy) as TextView?
            val animatedCheckBox = ViewBindings.findChildViewById<View>(this, R.id.check_box) as WinsetAnimatedCheckBox?
            val divider1: View? = ViewBindings.findChildViewById<View>(this, R.id.divider1)
            val divider2: View? = ViewBindings.findChildViewById<View>(this, R.id.divider2)
            val bottomPolicy = ViewBindings.findChildViewById<View>(this, R.id.bottom_policy) as TextView?

            if (bottomPolicy == null) missingView(this, R.id.bottom_policy)
            if (animatedCheckBox == null) missingView(this, R.id.check_box)
            if (divider1 == null) missingView(this, R.id.divider1)
            if (divider2 == null) missingView(this, R.id.divider2)
            if (topPolicy == null) missingView(this, R.id.top_policy)

            // The root is cast to ScrollView, so a layout with any other root type throws
            // ClassCastException here.
            AgreementDialogBinding(
                this as ScrollView,
                bottomPolicy,
                animatedCheckBox,
                divider1,
                divider2,
                topPolicy
            )
        }
        binding?.also { binding ->
            binding.topPolicy.movementMethod = LinkMovementMethod.getInstance()

            if (showAgeCheckbox) {
                // The age is both the plural quantity and the format argument. For example, an age
                // of 14 selects the plural form for 14 and puts 14 into it.
                val age = AgreementManager.getMinorAge()
                val message = resources.getQuantityString(
                    R.plurals.onboarding_age_agreement_message, age, age
                )
                binding.checkBox.text = message
                // From here on, each check change enables or disables the positive button; onStart
                // sets the state before any change happens.
                binding.checkBox.setOnCheckedChangeListener(
                    EnableOnCheckedChangeListener(
                        this,
                        EnableOnCheckedChangeListener.EnableOnAgreementDialog
                    )
                )
            } else {
                binding.checkBox.visibility = View.GONE
                binding.divider2.visibility = View.GONE
            }

            when (scope) {
                1 -> {
                    binding.topPolicy.text = obtainPolicyMessage(1)
                }

                2 -> {
                    binding.topPolicy.text = obtainPolicyMessage(2)
                }

                3 -> {
                    binding.topPolicy.text = obtainPolicyMessage(3)
                    // The divider and the bottom text are made visible only for GDPR policies;
                    // otherwise they keep the visibility set in the layout.
                    if (isGdpr) {
                        binding.bottomPolicy.movementMethod = LinkMovementMethod.getInstance()
                        binding.bottomPolicy.text = obtainPolicyMessage(4)
                        binding.divider1.visibility = View.VISIBLE
                        binding.bottomPolicy.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Here binding is non-null, because the run block either returns a binding or throws.
        dialogBuilder.setView(binding?.root)

        return dialogBuilder
    }

    /**
     * Each branch formats a string resource with marker characters as arguments and takes the text
     * between the markers as the link words. It removes the markers and gives those words a
     * clickable span and a bold appearance span. Scope 4 returns null when not GDPR, and unknown
     * scopes return an empty builder.
     */
    private fun obtainPolicyMessage(scope: Int): SpannableStringBuilder? {
        when (scope) {
            2 -> {
                val message = (if (isGdpr) {
                    getString(R.string.agreement_dialog_privacy_notice_message_gdpr, "<", ">")
                } else {
                    getString(R.string.agreement_dialog_privacy_notice_message_non_gdpr, "<", ">")
                }).run {
                    // For example, if the formatted text is "Read our <Privacy Notice>.", linkTag
                    // is "Privacy Notice" and validMessage becomes "Read our Privacy Notice.".
                    val linkTag = substring(indexOf('<') + 1, indexOf('>'))
                    var taggedMessage = this
                    var linkTagValue = linkTag

                    // In a Korean locale the link words are replaced with a short Korean string,
                    // and the spans target that string so they match the text on screen.
                    if (CscUtils.isKoreanLocale) {
                        val kor =
                            getString(R.string.samsung_privacy_policy_kor_short)
                        taggedMessage = taggedMessage.replace(linkTag, kor)
                        linkTagValue = kor
                    }
                    val validMessage = taggedMessage.replace("<", "").replace(">", "")
                    SpannableStringBuilder(validMessage).also {
                        // In this method, opener mode 0 always goes with the privacy words and
                        // mode 1 with the terms words.
                        CommonUtils.applyClickableSpans(
                            it,
                            linkTagValue,
                            true,
                            AgreementLinkOpener(this@AgreementDialog, 0)
                        )
                        CommonUtils.applyAppearanceSpan(
                            requireContext(),
                            it, linkTagValue,
                            R.style.TextAppearance_OnboardingAgreementMessage_Bold
                        )
                    }
                }
                return message
            }

            1 -> {
                val message = getString(
                    R.string.agreement_dialog_terms_and_conditions_message,
                    "<",
                    ">"
                ).run {
                    val linkTag = substring(indexOf('<') + 1, indexOf('>'))
                    val validMessage = replace("<", "").replace(">", "")
                    SpannableStringBuilder(validMessage).also {
                        CommonUtils.applyClickableSpans(
                            it,
                            linkTag,
                            true,
                            AgreementLinkOpener(this@AgreementDialog, 1)
                        )
                        CommonUtils.applyAppearanceSpan(
                            requireContext(),
                            it, linkTag,
                            R.style.TextAppearance_OnboardingAgreementMessage_Bold
                        )
                    }
                }
                return message
            }

            3 -> {
                // For GDPR, this scope shows only the privacy text in the top view; the terms text
                // goes to the bottom view through scope 4.
                if (isGdpr) {
                    val message = getString(R.string.agreement_dialog_privacy_notice_message_gdpr, "<", ">").run {
                        val linkTag = substring(indexOf('<') + 1, indexOf('>'))
                        val validMessage = replace("<", "").replace(">", "")
                        SpannableStringBuilder(validMessage).also {
                            CommonUtils.applyClickableSpans(
                                it,
                                linkTag,
                                true,
                                AgreementLinkOpener(this@AgreementDialog, 0)
                            )
                            CommonUtils.applyAppearanceSpan(
                                requireContext(),
                                it, linkTag,
                                R.style.TextAppearance_OnboardingAgreementMessage_Bold
                            )
                        }
                    }
                    return message
                }
                // The non-GDPR policies text has two links: braces mark the terms words and angle
                // brackets mark the privacy words.
                val message = getString(R.string.agreement_dialog_policies_message_non_gdpr, "{", "}", "<", ">").run {
                    val termsAndConditionsTag = substring(indexOf('{') + 1, indexOf('}'))
                    // Braces are removed before the privacy words are located, so the
                    // angle-bracket indices come from the brace-free text.
                    var validMessage = replace("{", "").replace("}", "")

                    val privacyNoticeTag = validMessage.substring(validMessage.indexOf('<') + 1, validMessage.indexOf('>'))
                    validMessage = validMessage.replace("<", "").replace(">", "")
                    var privacyNoticeTagValue = privacyNoticeTag

                    if (CscUtils.isKoreanLocale) {
                        val kor =
                            getString(R.string.samsung_privacy_policy_kor_short)
                        privacyNoticeTagValue = kor
                        // Only the privacy words are localized; the terms words keep their
                        // formatted text.
                        validMessage = validMessage.replace(privacyNoticeTag, kor)
                    }
                    SpannableStringBuilder(validMessage).also {
                        CommonUtils.applyClickableSpans(
                            it,
                            termsAndConditionsTag,
                            true,
                            AgreementLinkOpener(this@AgreementDialog, 1)
                        )
                        CommonUtils.applyAppearanceSpan(
                            requireContext(),
                            it, termsAndConditionsTag,
                            R.style.TextAppearance_OnboardingAgreementMessage_Bold
                        )
                        CommonUtils.applyClickableSpans(
                            it,
                            privacyNoticeTagValue,
                            true,
                            AgreementLinkOpener(this@AgreementDialog, 0)
                        )
                        CommonUtils.applyAppearanceSpan(
                            requireContext(),
                            it, privacyNoticeTagValue,
                            R.style.TextAppearance_OnboardingAgreementMessage_Bold
                        )
                    }
                }
                return message
            }

            // Terms and conditions shown below the policies, only for GDPR
            4 -> {
                // createAlertDialogBuilder asks for scope 4 only when isGdpr is true, so the null
                // branch is not reached from there.
                val message = if (isGdpr) {
                    getString(R.string.agreement_dialog_terms_and_conditions_message, "<", ">")
                        .run {
                            val linkTag = substring(indexOf('<') + 1, indexOf('>'))
                            val validMessage = replace("<", "").replace(">", "")
                            SpannableStringBuilder(validMessage).also {
                                CommonUtils.applyClickableSpans(
                                    it,
                                    linkTag,
                                    true,
                                    AgreementLinkOpener(this@AgreementDialog, 1)
                                )
                                CommonUtils.applyAppearanceSpan(
                                    requireContext(),
                                    it, linkTag,
                                    R.style.TextAppearance_OnboardingAgreementMessage_Bold
                                )
                            }
                        }
                } else {
                    null
                }
                return message
            }

            else -> return SpannableStringBuilder("")
        }
    }

    /**
     * Because the return type is Nothing, the compiler treats each view checked with it as
     * non-null after the check.
     */
    private fun missingView(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Uses the same keys that setupDialogArguments reads, so a bundle written here can be read
     * back by it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean("KEY_SHOW_AGE_CHECKBOX", showAgeCheckbox)
            putInt("KEY_SCOPE", scope)
            putBoolean("KEY_IS_GDPR", isGdpr)
        }
    }

    override fun onStart() {
        super.onStart()

        binding?.also { binding ->
            val checkBox = binding.checkBox
            positiveButton?.also {
                // Restores the button state when the dialog is shown again. For example, a box
                // checked before recreation keeps the button enabled.
                it.isEnabled = checkBox.visibility == View.GONE || checkBox.isChecked
            }
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        // Taps outside the dialog do not dismiss it; any other cancel still reaches onCancel and
        // the listener.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        agreementListener?.onCancel()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other button value is ignored.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            agreementListener?.onCancel()
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            agreementListener?.onConfirm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the fragment does not keep the destroyed view.
        binding = null
    }

    companion object {
        /**
         * Zero is a scope that falls to the else branches, giving an empty title and an empty
         * message.
         */
        const val DEFAULT_SCOPE = 0x0
    }
}
