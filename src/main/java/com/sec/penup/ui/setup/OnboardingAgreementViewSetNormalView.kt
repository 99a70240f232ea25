/*
 * Sets the visibility of the agreement checkbox and its container from the account state and
 * whether the account is a child account.
 */
package com.sec.penup.ui.setup

import android.view.View
import com.sec.penup.account.AccountUtils

internal suspend fun OnboardingAgreementView.setNormalView(isChildAccount: Boolean) {
    val childVisibility = if (isChildAccount) View.GONE else View.VISIBLE
    // Hidden when a Samsung account is enabled and the agreement is already accepted; otherwise
    // hidden only for child accounts.
    binding.agreementCheckBox.visibility =
        if (AccountUtils.isSamsungAccountEnabled() && AccountUtils.isAgreementAccepted()) {
            View.GONE
        } else {
            childVisibility
        }
    updateAgreementLayout(isChildAccount)
    // Read after the checkbox is set, so the container always matches it.
    binding.checkBoxContainerView.visibility = binding.agreementCheckBox.visibility
    binding.childWarningView.visibility = childVisibility
}
