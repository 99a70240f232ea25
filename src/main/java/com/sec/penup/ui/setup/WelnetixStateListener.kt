package com.sec.penup.ui.setup

import app.welnetix.NlgRequester
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.ParamFilling
import com.samsung.android.sdk.bixby.data.ScreenStateInfo
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.tools.PLog

/**
 * The voice assistant's listener while onboarding shows: every state sent to this screen is
 * answered as a failure after a spoken message, so no state is carried out here.
 */
class WelnetixStateListener(private val activity: OnboardingActivity) : BixbyApi.InterimStateListener {
    override fun onParamFillingReceived(paramFilling: ParamFilling): Boolean {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onParamFillingReceived")
        return false
    }

    override fun onRuleCanceled(ruleId: String) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Path Rule is canceled:$ruleId")
    }

    override fun onScreenStatesRequested(): ScreenStateInfo {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onScreenStatesRequested")
        return ScreenStateInfo("PENUP")
    }

    override fun onStateReceived(state: State) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onStateReceived : $state")
        NlgRequester.requestNlg(R.string.PENUP_0_1)
        activity.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE)
    }

    companion object {
        private const val TAG = "OnboardingActivity"
    }
}
