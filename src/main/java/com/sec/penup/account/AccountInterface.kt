package com.sec.penup.account

import android.content.Context
import android.content.Intent
import app.account.AccountProcessListener
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.setup.SignInAccountListener
import com.sec.penup.ui.setup.SignInActivity

/**
 * A sign-in account as SignInManager drives it: the Samsung account (SamsungAccountController)
 * or a social account (SnsSignInProvider), both on AbstractAccount. A step that one kind of
 * account does not take does nothing here.
 */
interface AccountInterface {
    fun getDisplayName(): String?

    fun getUserId(): String?

    fun getProfileImageUrl(): String?

    fun getRefreshToken(): String?

    fun getAccessToken(): String?

    fun onAccessTokenUpdated(newToken: String?)

    fun clearAccount(context: Context, newToken: String?)

    /** Sets the account type under which the next token is stored. */
    fun prepareAccount(context: Context)

    fun signIn(context: Context?, listener: AccountProcessListener?, isRetry: Boolean) {}

    fun showSignIn(activity: SignInActivity, listener: SignInAccountListener) {}

    fun requestAccessToken(context: Context?, listener: AccountProcessListener?, expired: Boolean) {}

    fun addExpiredListener(context: Context?, listener: AccountProcessListener?) {}

    fun onAccessTokenReceived(context: Context, accessToken: String?, apiServerUrl: String?) {}

    fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {}

    fun isSignedIn(context: Context): Boolean = false

    fun isSnsSignedIn(context: Context): Boolean = false

    fun getTokenHeaderName(): String? = null

    fun getTokenSecretHeader(): String? = null

    /** The header that carries the account e-mail with the token; null: no such header. */
    fun getEmailHeaderName(): String? = null

    fun getAuthServerUrlHeaderName(): String? = null

    fun currentAuthServerUrl(): String? = null

    fun updateUrl(url: String?) {}

    fun loadEmail(context: Context) {}

    fun loadSnsToken(context: Context?) {}

    fun saveToken2(context: Context?, accessToken: String) {}

    fun clearTokens() {}

    fun clearListener() {}

    fun reset() {}

    fun onLogout() {}

    fun logOutIfNoToken() {}

    fun onShareResult(context: Context, shareType: String, content: String) {}

    fun close() {}
}
