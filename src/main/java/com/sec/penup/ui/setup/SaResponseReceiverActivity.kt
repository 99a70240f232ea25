package com.sec.penup.ui.setup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sybebex.app.signin.sasdk.core.SaSDKManager
import com.sec.penup.common.tools.DebugLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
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

        // Builds authApi on the base URL saved above.
        initAuthApi()

        (authApi?.requestToken("authorization_code", authCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET") as Call<Any?>?)?.
            enqueue(DataObserverAdapter(this@SaResponseReceiverActivity, 0))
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

        /** Asks the account server for the signed-in user's profile (email, birth date) with the saved token. */
        @JvmStatic
        fun requestUserInfo(callback: Callback<Any?>) {
            initAuthApi()
            val prefs = PreferenceHelper.thirdPartySaPreferences
            (authApi?.fetchUserInfo("Bearer " + prefs.getString("KEY_THIRD_PARTY_ACCESS_TOKEN"),
                prefs.getString("KEY_THIRD_PARTY_USER_ID"), "YOUR_CLIENT_ID") as Call<Any?>?)?.enqueue(callback)
        }

        /** Keeps the account server's tokens and user id where needAccountOnDevice and the token refresh read them. */
        @JvmStatic
        fun saveTokens(tokenResponse: SaTokenResponse) {
            PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_ACCESS_TOKEN", tokenResponse.access_token)
            PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_REFRESH_TOKEN", tokenResponse.refresh_token)
            PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_USER_ID", tokenResponse.userId)
        }
    }
}
