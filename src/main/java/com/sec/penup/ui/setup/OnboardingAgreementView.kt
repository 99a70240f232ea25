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
     * Country codes outside the listed sets leave visibility unchanged. For BR, EU and TR, d stays
     * as it was when no lifecycle owner is found.
     */
    fun setAgreementVisibility(countryCode: String) {
        when (countryCode) {
            "US", "VN", "GL", "KR" -> {
                binding.c.visibility = View.VISIBLE
                binding.d.visibility = View.GONE
            }
            "BR", "EU", "TR" -> {
                binding.c.visibility = View.VISIBLE
                binding.a.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    binding.d.visibility = View.VISIBLE
                }
            }
        }

        // Holds a Gravity, not a margin: centred when d is gone, top-aligned otherwise.
        val allRowMarginTop = if (binding.d.visibility == View.GONE) {
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.TOP
        }
        // The cast throws if e's parent is not a LinearLayout.
        val linearLayoutCompatParams = binding.e.layoutParams as LinearLayout.LayoutParams
        linearLayoutCompatParams.gravity = allRowMarginTop
    }

    /**
     * Unlisted codes leave the text unchanged. KR sets no LinkMovementMethod here, so links in its
     * text are not made clickable by this method.
     */
    fun setAgreementTextAndLink(fragment: Fragment, countryCode: String) {
        when (countryCode) {
            "US", "VN", "GL" -> {
                binding.c.movementMethod = LinkMovementMethod.getInstance()
                fragment.lifecycleScope.launch {
                    binding.c.text = fragment.getString(R.string.onboarding_terms_and_privacy_notice)
                }
            }
            "KR" -> {
                // KR uses the view lifecycle scope, which is cancelled when the view is destroyed.
                // The other codes use the fragment's scope.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    binding.c.text = fragment.getString(R.string.onboarding_privacy_notice)
                }
            }
            "BR", "EU" -> {
                binding.c.movementMethod = LinkMovementMethod.getInstance()
                fragment.lifecycleScope.launch {
                    binding.c.text = fragment.getString(R.string.onboarding_privacy_notice_without_gdpr_ppa)
                }
            }
            "TR" -> {
                binding.c.movementMethod = LinkMovementMethod.getInstance()
                fragment.lifecycleScope.launch {
                    binding.c.text = fragment.getString(R.string.onboarding_terms)
                }
            }
        }
    }

    /**
     * Both checkbox listeners pass the isChecked captured here, not the new checked state.
     */
    fun setNormalView(isChecked: Boolean) {
        binding.q.visibility = View.GONE
        binding.i.visibility = View.GONE
        binding.g.visibility = View.VISIBLE
        binding.b.setOnCheckedChangeListener(
            CheckedChangeListener({ _, _ -> updateButtonState(isChecked) }, 0)
        )
        binding.l.setOnCheckedChangeListener(
            CheckedChangeListener({ _, _ -> updateButtonState(isChecked) }, 1)
        )

        // Applies the initial button state; this is skipped when the view has no lifecycle owner.
        binding.a.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            updateButtonState(isChecked)
        }
    }

    /**
     * f is enabled only when m is hidden or l is checked, and b is hidden or checked or isChecked
     * is true. Example: m visible with l unchecked disables f whatever b is.
     */
    fun updateButtonState(isChecked: Boolean) {
        val checkBox: WinsetAnimatedCheckBox = binding.b
        val isExtraChecked = !(binding.m.visibility == View.VISIBLE && !binding.l.isChecked)
        val isRequiredChecked = !(checkBox.visibility == View.VISIBLE && !checkBox.isChecked && !isChecked)
        if (isExtraChecked && isRequiredChecked) {
            binding.f.apply {
                isEnabled = true
                isClickable = true
                background = ColorResolver.getDrawable(context, R.drawable.bg_button_blue_radius_26)
                setTextAppearance(R.style.TextAppearance_PenupRaisedButton)
            }

        } else {
            binding.f.apply {
                isEnabled = false
                isClickable = false
                background = ColorResolver.getDrawable(context, R.drawable.bg_button_blue_radius_26_dim)
                setTextAppearance(R.style.TextAppearance_PenupRaisedButtonDisabled)
            }
        }
    }

    /**
     * The simple variant sets no checkbox listeners and does not update f's state.
     */
    fun showAgreementView(shouldShowSimpleAgreement: Boolean, isChecked: Boolean) {
        if (shouldShowSimpleAgreement) {
            binding.q.visibility = View.VISIBLE
            binding.i.visibility = View.VISIBLE
            binding.j.visibility = View.GONE
            binding.b.visibility = View.GONE
            binding.g.visibility = View.GONE
            binding.n.visibility = View.GONE
            binding.m.visibility = View.GONE
        } else {
            setNormalView(isChecked)
        }
    }

}
