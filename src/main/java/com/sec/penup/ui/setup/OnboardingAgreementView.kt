/*
 * Drives the onboarding agreement screen by switching views in a
 * FragmentOnboardingAgreementBinding according to a country code and the check box states.
 * setAgreementVisibility and setAgreementTextAndLink choose which agreement messages show and what
 * text the first one carries. showAgreementView picks between a simple sign-in layout and the
 * normal layout, where setNormalView wires both check boxes to updateButtonState to enable or dim
 * the continue button. The binding's view visibilities are the shared state, and updateButtonState
 * reads the ones showAgreementView sets.
 */
package com.sec.penup.ui.setup

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import com.sec.penup.databinding.FragmentOnboardingAgreementBinding
import com.sec.penup.winset.WinsetAnimatedCheckBox
import compat.ColorResolver
import kotlinx.coroutines.launch

class OnboardingAgreementView(
    val context: Context?,
    val binding: FragmentOnboardingAgreementBinding
) {

    /**
     * Country codes outside the listed sets leave visibility unchanged. For BR, EU and TR,
     * agreementMessage2 stays as it was when no lifecycle owner is found.
     */
    fun setAgreementVisibility(countryCode: String) {
        // "US", "VN", "GL" and "KR" show only the first message, while "BR", "EU" and "TR" also
        // show agreementMessage2 from a coroutine on the root view's lifecycle scope.
        when (countryCode) {
            "US", "VN", "GL", "KR" -> {
                binding.agreementMessage1.visibility = View.VISIBLE
                binding.agreementMessage2.visibility = View.GONE
            }
            "BR", "EU", "TR" -> {
                binding.agreementMessage1.visibility = View.VISIBLE
                // The gravity check below runs after launch returns, so it sees agreementMessage2
                // as visible only if this coroutine has already run.
                binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    binding.agreementMessage2.visibility = View.VISIBLE
                }
            }
        }

        // Holds a Gravity, not a margin: centred when agreementMessage2 is gone, top-aligned otherwise.
        val allRowMarginTop = if (binding.agreementMessage2.visibility == View.GONE) {
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.TOP
        }
        // The cast throws if agreementMessageLayout's parent is not a LinearLayout.
        val linearLayoutCompatParams = binding.agreementMessageLayout.layoutParams as LinearLayout.LayoutParams
        linearLayoutCompatParams.gravity = allRowMarginTop
    }

    fun setAgreementTextAndLink(fragment: Fragment, countryCode: String) {
        // Unlisted codes leave both text and movement method untouched. Setting LinkMovementMethod
        // makes link spans in the text respond to taps. "KR" gets no movement method, and its text
        // is set in the view lifecycle scope rather than the fragment's.
        when (countryCode) {
            "US", "VN", "GL" -> {
                binding.agreementMessage1.movementMethod = LinkMovementMethod.getInstance()
                fragment.lifecycleScope.launch {
                    binding.agreementMessage1.text = fragment.getString(R.string.onboarding_terms_and_privacy_notice)
                }
            }
            "KR" -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    binding.agreementMessage1.text = fragment.getString(R.string.onboarding_privacy_notice)
                }
            }
            "BR", "EU" -> {
                binding.agreementMessage1.movementMethod = LinkMovementMethod.getInstance()
                fragment.lifecycleScope.launch {
                    binding.agreementMessage1.text = fragment.getString(R.string.onboarding_privacy_notice_without_gdpr_ppa)
                }
            }
            "TR" -> {
                binding.agreementMessage1.movementMethod = LinkMovementMethod.getInstance()
                fragment.lifecycleScope.launch {
                    binding.agreementMessage1.text = fragment.getString(R.string.onboarding_terms)
                }
            }
        }
    }

    /**
     * Both listeners capture this call's isChecked, so each later toggle re-evaluates the button
     * with that same value.
     */
    fun setNormalView(isChecked: Boolean) {
        binding.signInNoticeLayout.visibility = View.GONE
        binding.bottomSignInLayout.visibility = View.GONE
        binding.bottomNormalLayout.visibility = View.VISIBLE
        binding.ageAgreementCheckbox.setOnCheckedChangeListener(
            CheckedChangeListener({ _, _ -> updateButtonState(isChecked) }, 0)
        )
        binding.privacyNoticeCheckbox.setOnCheckedChangeListener(
            CheckedChangeListener({ _, _ -> updateButtonState(isChecked) }, 1)
        )

        // This sets the initial button state once. If the root view has no lifecycle owner, the
        // button keeps its current state until a box is toggled.
        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            updateButtonState(isChecked)
        }
    }

    /**
     * The continue button is enabled only when the privacy notice check box row is hidden or its
     * box is checked, and the age check box is hidden or checked or isChecked is true.
     */
    fun updateButtonState(isChecked: Boolean) {
        val checkBox: WinsetAnimatedCheckBox = binding.ageAgreementCheckbox
        val isExtraChecked = !(binding.privacyNoticeCheckboxLayout.visibility == View.VISIBLE && !binding.privacyNoticeCheckbox.isChecked)
        // For example, a visible, unchecked age box with isChecked false gives isRequiredChecked
        // false and a dimmed button. The same case with isChecked true gives true, so only the
        // privacy box then matters.
        val isRequiredChecked = !(checkBox.visibility == View.VISIBLE && !checkBox.isChecked && !isChecked)
        if (isExtraChecked && isRequiredChecked) {
            binding.bottomContinueButton.apply {
                isEnabled = true
                isClickable = true
                background = ColorResolver.getDrawable(context, R.drawable.bg_button_blue_radius_26)
                setTextAppearance(R.style.TextAppearance_PenupRaisedButton)
            }

        } else {
            binding.bottomContinueButton.apply {
                isEnabled = false
                isClickable = false
                background = ColorResolver.getDrawable(context, R.drawable.bg_button_blue_radius_26_dim)
                setTextAppearance(R.style.TextAppearance_PenupRaisedButtonDisabled)
            }
        }
    }

    /**
     * The simple variant sets no checkbox listeners and does not update the continue button.
     */
    fun showAgreementView(shouldShowSimpleAgreement: Boolean, isChecked: Boolean) {
        // The simple branch hides the check boxes and privacy rows, but the else branch does not
        // show them again. After a switch from simple to normal they stay hidden and count as
        // satisfied in updateButtonState.
        if (shouldShowSimpleAgreement) {
            binding.signInNoticeLayout.visibility = View.VISIBLE
            binding.bottomSignInLayout.visibility = View.VISIBLE
            binding.divider.visibility = View.GONE
            binding.ageAgreementCheckbox.visibility = View.GONE
            binding.bottomNormalLayout.visibility = View.GONE
            binding.privacyNoticeLayout.visibility = View.GONE
            binding.privacyNoticeCheckboxLayout.visibility = View.GONE
        } else {
            setNormalView(isChecked)
        }
    }

}
