package com.sec.penup.ui.setup

import android.content.Context
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.databinding.FragmentOnboardingAgreementBinding
import com.sec.penup.ui.common.agreement.AgreementManager

class OnboardingAgreementView(
    private val context: Context,
    private val binding: FragmentOnboardingAgreementBinding
) {
    suspend fun setAgreementTextAndLink(fragment: Fragment) {
        binding.c.apply {
            text = AgreementManager.createAgreementLinkSpannable(
                fragment,
                1
            )
        }
    }

    suspend fun setPrivacyPolicyLink(fragment: Fragment) {
        binding.c.apply {
            text = AgreementManager.createAgreementLinkSpannable(
                fragment,
                3
            )
        }

        // d is left untouched when the terms are not shown, so it keeps its previous text and
        // movement method.
        if(AgreementManager.needToShowTermsAndConditions()) {
            binding.d.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = AgreementManager.createAgreementLinkSpannable(
                    fragment,
                    2
                )
            }
        }
    }

    suspend fun setTermsLink(fragment: Fragment) {
        binding.c.apply {
            text = AgreementManager.createAgreementLinkSpannable(
                fragment,
                4
            )
        }

        if (AgreementManager.needToShowTermsAndConditions()) {
            binding.d.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = AgreementManager.createAgreementLinkSpannable(
                    fragment,
                    2
                )
            }
        }
    }

    suspend fun setAgreementVisibility() {
        binding.d.visibility =
            if (AgreementManager.needToShowTermsAndConditions()) View.VISIBLE else View.GONE
    }

    /**
     * Samsung devices get link type 7, every other manufacturer gets 8.
     */
    suspend fun setKoreanPrivacyNoticeTextAndLink(fragment: Fragment) {
        binding.o.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = AgreementManager.createAgreementLinkSpannable(
                fragment,
                if ("samsung" == Build.MANUFACTURER) 7 else 8
            )
        }
    }

    suspend fun setNormalView(isChildAccount: Boolean) {
        val isKorea = AgreementManager.isKorea()
        var agreementViewVisibility =
            if (isChildAccount) View.GONE else View.VISIBLE
        // Hidden whenever a Samsung account is both detected and present in AccountManager;
        // otherwise it follows the child-account rule above.
        binding.b.visibility =
            if (SamsungAccountUtils.checkSamsungAccount() && SamsungAccountUtils.hasAccountFromAccountManager()) View.GONE else agreementViewVisibility
        // Manufacturer check is an exact, case-sensitive match on "samsung".
        val isKoreanOrNotFlavorSamsung =
            isKorea && "samsung" != Build.MANUFACTURER
        // Reads binding.b.visibility, so binding.b must be assigned first or j would copy a stale
        // value.
        binding.j.visibility =
            if (isKoreanOrNotFlavorSamsung) View.GONE else binding.b.visibility

        // n and m are mutually exclusive: exactly one takes agreementViewVisibility, chosen by
        // isKorea.
        binding.n.visibility =
            if (isKorea) View.GONE else agreementViewVisibility
        binding.m.visibility =
            if (isKorea) agreementViewVisibility else View.GONE
        updateButtonState(isChildAccount)
    }

    /**
     * Child accounts get the setting-up text on both buttons; all other accounts get both buttons
     * disabled.
     */
    private fun updateButtonState(isChildAccount: Boolean) {
        if (isChildAccount) {
            with(binding) {
                j.apply {
                    text = context.getString(R.string.setupwizard_setting_up)
                }
                h.apply {
                    text = context.getString(R.string.setupwizard_setting_up)
                }
            }
        } else {
            binding.j.isEnabled = false
            binding.h.isEnabled = false
        }
    }
}
