/*
 * Sets the agreement text to text 3, and fills the link view with text 2 only when AgreementConfig
 * reports the agreement visible.
 */
package com.sec.penup.ui.setup

import android.text.method.LinkMovementMethod
import androidx.fragment.app.Fragment
import com.sec.penup.ui.common.agreement.AgreementConfig

internal suspend fun OnboardingAgreementView.setAgreementTextAndLink2(fragment: Fragment) {
    binding.agreementTextView.text = AgreementConfig.getAgreementText(fragment, 3)
    if (AgreementConfig.isAgreementVisible()) {
        // Makes the links in text 2 respond to taps.
        binding.agreementLinkView.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementLinkView.text = AgreementConfig.getAgreementText(fragment, 2)
    }
}
