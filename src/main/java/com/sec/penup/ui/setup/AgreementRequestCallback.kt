/*
 * Reacts to the two outcomes of a failed agreement request's error prompt: cancelling may close
 * the host activity, and retrying reissues the request that matches the stored type on the same
 * fragment.
 */
package com.sec.penup.ui.setup

import callback.ErrorActionCallback

class AgreementRequestCallback internal constructor(
    private val requestType: OnboardingAgreementFragment.RequestAgreementType,
    private val fragment: OnboardingAgreementFragment
) : ErrorActionCallback {

    override fun onCancel() {
        // Cancel closes the activity only for types flagged finishActivityOnFail; other types
        // leave the screen open.
        if (requestType.finishActivityOnFail) {
            if (fragment.activity != null) {
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onRetry(errorCode: Int) {
        when (requestType) {
            OnboardingAgreementFragment.RequestAgreementType.INSERT -> fragment.startAgreementInsert()
            OnboardingAgreementFragment.RequestAgreementType.UPDATE -> fragment.requestUpdateAgreements()
            OnboardingAgreementFragment.RequestAgreementType.LATEST -> fragment.requestLatestAgreements()
            OnboardingAgreementFragment.RequestAgreementType.REQUIRED -> fragment.requestRequiredAgreements()
            else -> {}
        }
    }
}
