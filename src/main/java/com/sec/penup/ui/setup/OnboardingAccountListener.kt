/*
 * Receives the result of the sign-in started during onboarding and hides the progress dialog. On
 * success it clears KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH; on failure it only logs. In both cases
 * the fragment's dialog helper then proceeds, so a failed sign-in does not stop onboarding.
 */
package com.sec.penup.ui.setup

import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import app.account.AccountProcessListener
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry

class OnboardingAccountListener(private val fragment: OnboardingAgreementFragment) :
    AccountProcessListener {
    override fun onAccountProcessed(processStatus: AccountProcessStatus) {
        ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
        if (processStatus == AccountProcessStatus.SUCCESS) {
            PreferenceRegistry.accountPreferences
                .putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", false)
        } else {
            PLog.logError(
                "com.sec.penup.ui.setup.OnboardingAgreementFragment",
                LogCategory.COMMON,
                "sign in in Onboarding failed by KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH"
            )
        }
        // Runs after both outcomes. After a failure the flag keeps its stored value.
        fragment.getDialogHelper().proceed()
    }
}
