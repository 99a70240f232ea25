package com.sec.penup.ui.common.agreement

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.sec.penup.ui.setup.SaResponseReceiverActivity

/**
 * Region checks of the agreement flow and the account sign-in start for a device without a Samsung
 * account (members its callers use only).
 */
object AgreementRegionConfig {

    /**
     * SignInActivity calls this when no Samsung account app is on the device, after setting the
     * controller's listener and shouldFinish; the sign-in SDK's browser sign-in returns to
     * SaResponseReceiverActivity.
     */
    @JvmStatic
    fun startSaSignIn(activity: Activity) {
        SaResponseReceiverActivity.startSaSignIn(activity)
    }

    /**
     * True when the context's country is the agreement region (the country the agreement handler
     * serves); HomeShortcutView offers the drawing tip only outside it.
     */
    @JvmStatic
    fun containsContext(context: Context?): Boolean {
        context ?: return false
        val locales = context.resources.configuration.locales
        val country = if (locales.isEmpty) "" else locales[0].country
        val agreementCountry = AgreementManager.getAgreementCountryCode()
        return !TextUtils.isEmpty(country) && TextUtils.equals(country, agreementCountry)
    }
}
