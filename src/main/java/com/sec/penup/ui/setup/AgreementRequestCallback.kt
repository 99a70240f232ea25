package com.sec.penup.ui.setup

import callback.ErrorActionCallback

/**
 * Retries the request named by requestType, or finishes the activity when that type asks for it.
 */
class AgreementRequestCallback internal constructor(
    private val requestType: OnboardingAgreementFragment.RequestAgreementType,
    private val fragment: OnboardingAgreementFragment
) : ErrorActionCallback {

    override fun onFailed() {
        if (requestType.finishActivityOnFail) {
            if (fragment.activity != null) {
                // Guarded by the activity check, because requireActivity throws once the fragment
                // is detached.
                fragment.requireActivity().finish()
            }
        }
    }

    /**
     * errorCode is not read; the same request type is always reissued.
     */
    override fun onAction(errorCode: Int) {
        when (requestType) {
            OnboardingAgreementFragment.RequestAgreementType.AGREEMENT_INSERT -> fragment.startAgreementInsert()
            OnboardingAgreementFragment.RequestAgreementType.AGREEMENT_UPDATE -> fragment.requestUpdateAgreements()
            OnboardingAgreementFragment.RequestAgreementType.LATEST_AGREEMENTS -> fragment.requestLatestAgreements()
            OnboardingAgreementFragment.RequestAgreementType.REQUIRED_AGREEMENTS -> fragment.requestRequiredAgreements()
            else -> {}
        }
    }
}
