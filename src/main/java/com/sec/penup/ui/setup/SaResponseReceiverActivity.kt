package com.sec.penup.ui.setup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sybebex.app.signin.sasdk.core.SaSDKManager
import com.sec.penup.common.tools.DebugLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceHelper
import com.sec.penup.ui.coloring.social.SocialUtils
import com.sec.penup.ui.post.AuthResponseCallback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SaResponseReceiverActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        if (uri == null || uri.getQueryParameter("code") == null || uri.getQueryParameter("auth_server_url") == null) {
            finish()
            return
        }

        val authCode: String? = SaSDKManager.getInstance().decrypt(uri.getQueryParameter("code"), decryptionKey)
        val authServerUrl: String? = SaSDKManager.getInstance().decrypt(uri.getQueryParameter("auth_server_url"), decryptionKey)
        val thirdPartyBaseUrl = "https://$authServerUrl"
        PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_AUTH_SERVER_URL", authServerUrl)
        PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_BASE_URL", thirdPartyBaseUrl)

        DebugLogger.log("SaResponseReceiverActivity", PLog.LogCategory.SSO_AUTH, "authCode and baseUrl are saved")

        SocialUtils.syncSocialAccounts()

        authApi?.requestToken("authorization_code", authCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")?.
            enqueue(AuthResponseCallback(this@SaResponseReceiverActivity, 3))
    }

    companion object {
        var decryptionKey: String? = null
        var authApi: AuthApi? = null
        var authRequestTime: Long = 0

        /** Builds authApi on the account server's base URL that onCreate saved; none saved, none built. */
        @JvmStatic
        fun initAuthApi() {
            val baseUrl = PreferenceHelper.thirdPartySaPreferences.getStringWithDefault("KEY_THIRD_PARTY_BASE_URL", "")
            if (baseUrl.isEmpty()) return
            authApi = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(AuthApi::class.java)
        }
    }
}
