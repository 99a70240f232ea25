package com.sec.penup.ui.common.agreement

import com.sec.penup.ui.setup.SaResponseReceiverActivity
import retrofit2.Callback

/**
 * The account path for a device without a Samsung account: the account server is asked, with the
 * tokens the web sign-in saved, for the signed-in user's profile (email, birth date), which the
 * callback reads.
 */
object SamsungAccountConnector {
    @JvmStatic
    fun requestAccessToken(callback: Callback<*>) {
        @Suppress("UNCHECKED_CAST")
        SaResponseReceiverActivity.requestUserInfo(callback as Callback<Any?>)
    }
}
