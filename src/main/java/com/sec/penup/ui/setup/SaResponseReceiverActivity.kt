package com.sec.penup.ui.setup

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.sybebex.app.signin.sasdk.core.SaSDKManager
import com.sec.penup.common.tools.DebugLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.SecureRandom

class SaResponseReceiverActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        if (uri == null || uri.getQueryParameter("code") == null || uri.getQueryParameter("auth_server_url") == null) {
            finish()
            return
        }

        if (decryptionKey == null) decryptionKey = PreferenceHelper.thirdPartySaPreferences.getString("KEY_THIRD_PARTY_CODE_VERIFIER")
        val authCode: String? = SaSDKManager.getInstance().decrypt(uri.getQueryParameter("code"), decryptionKey)
        val authServerUrl: String? = SaSDKManager.getInstance().decrypt(uri.getQueryParameter("auth_server_url"), decryptionKey)
        val thirdPartyBaseUrl = "https://$authServerUrl"
        PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_AUTH_SERVER_URL", authServerUrl)
        PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_BASE_URL", thirdPartyBaseUrl)

        DebugLogger.log("SaResponseReceiverActivity", PLog.LogCategory.SSO_AUTH, "authCode and baseUrl are saved")

        // Builds authApi on the base URL saved above.
        initAuthApi()

        (authApi?.requestToken("authorization_code", authCode, "YOUR_CLIENT_ID", decryptionKey) as Call<Any?>?)?.
            enqueue(DataObserverAdapter(this@SaResponseReceiverActivity, 0))
    }

    companion object {
        var decryptionKey: String? = null
        @JvmField
        var authApi: AuthApi? = null
        @JvmField
        var authRequestTime: Long = 0

        /** Read by the sign-in SDK's result callback (BrushResultHandler); nothing sets it yet. */
        @JvmField
        var returnToSource: String? = null

        /** Where the account server sends the browser back to; this activity receives it. */
        private const val REDIRECT_URI = "penup://sa_response"

        /**
         * Starts the account sign-in of the sign-in SDK (request 105) for a device without a Samsung
         * account. The PKCE code verifier sent with it is kept as [decryptionKey], the key onCreate
         * decrypts the returned code and server address with. The SDK validates client id,
         * redirect URI and code verifier itself and reports a failure through its callback.
         */
        @JvmStatic
        fun startSaSignIn(activity: Activity) {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            val codeVerifier = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            decryptionKey = codeVerifier
            PreferenceHelper.thirdPartySaPreferences.putString("KEY_THIRD_PARTY_CODE_VERIFIER", codeVerifier)
            val signInInfo = Bundle().apply {
                putString("client_id", "YOUR_CLIENT_ID")
                putString("redirect_uri", REDIRECT_URI)
                putString("code_verifier", codeVerifier)
            }
            DebugLogger.log("SaResponseReceiverActivity", PLog.LogCategory.SSO_AUTH, "startSaSignIn")
            SaSDKManager.getInstance().signIn(activity.applicationContext, activity, { bundle ->
                DebugLogger.log("SaResponseReceiverActivity", PLog.LogCategory.SSO_AUTH, "sign-in response : $bundle")
            }, signInInfo)
        }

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
