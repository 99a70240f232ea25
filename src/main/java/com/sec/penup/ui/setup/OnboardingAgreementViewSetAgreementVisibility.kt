/*
 * Shows the agreement link view only when the agreement is visible; otherwise GONE, which also
 * removes the space it takes.
 */
package com.sec.penup.ui.setup

import android.view.View
import com.sec.penup.ui.common.agreement.AgreementConfig

internal suspend fun OnboardingAgreementView.setAgreementVisibility() {
    binding.agreementLinkView.visibility = if (AgreementConfig.isAgreementVisible()) View.VISIBLE else View.GONE
}
