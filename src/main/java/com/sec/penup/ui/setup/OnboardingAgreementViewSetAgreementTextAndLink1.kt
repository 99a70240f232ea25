/*
 * Fills the agreement text view with agreement text 1 from AgreementConfig for the given fragment.
 */
package com.sec.penup.ui.setup

import androidx.fragment.app.Fragment
import com.sec.penup.ui.common.agreement.AgreementConfig

internal suspend fun OnboardingAgreementView.setAgreementTextAndLink1(fragment: Fragment) {
    binding.agreementTextView.text = AgreementConfig.getAgreementText(fragment, 1)
}
