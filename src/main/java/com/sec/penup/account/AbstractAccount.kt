/*
 * Keeps an account's access token in step with the account preferences and passes token changes on
 * to the sign-in manager. saveToken is the only writer here: it stores or removes the token keys,
 * then reloads the token field from preferences, so the field mirrors what was stored.
 * applyAccessToken and clearAccount both go through it, and any pending listeners are released
 * once a new token arrives. The getters for name, id, image and refresh token return null at this
 * level.
 */
package com.sec.penup.account

import app.account.AccountProcessListener
import android.content.Context
import android.text.TextUtils
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.content.artist.Artist
import app.web.SignInManager

abstract class AbstractAccount(val manager: SignInManager) : AccountInterface {
    var token: String? = null
    var email: String? = null
    /**
     * While this is null, applyAccessToken saves the token and asks the manager for the account
     * rather than notifying listeners.
     */
    var listeners: ArrayList<AccountProcessListener?>? = null
    var accountType: AccountType? = null

    override fun getDisplayName(): String? {
        return null
    }

    override fun getUserId(): String? {
        return null
    }

    override fun getProfileImageUrl(): String? {
        return null
    }

    override fun getRefreshToken(): String? {
        return null
    }

    override fun getAccessToken(): String? = token

    override fun onAccessTokenUpdated(newToken: String?) {
        // Do nothing.
    }

    override fun clearAccount(
        context: Context, newToken: String?
    ) {
        saveToken(context, null)
    }

    fun updateEmail(context: Context, emailId: String?) {
        // The email is filled in only when the signed-in account has none and a non-empty one is
        // given, so an existing email is never overwritten; with no account id found, the method
        // returns without sending a request.
        if (manager.account != null && TextUtils.isEmpty(manager.account!!.emailId) && !TextUtils.isEmpty(
                emailId
            )
        ) {
            // update email automatically.
            val account = PenUpAccount.EditablePenUpAccount(manager.account)
            account.emailId = emailId
            val artistController = ArtistRequestFactory(
                context, SignInManager.getInstance(context).getAccountIdOrMe() ?: return, false
            )
            artistController.startUpdate(
                1,
                Url.withAppendedId(Artist.PROFILE_URL, artistController.id),
                account
            )
        }
    }

    fun applyAccessToken(
        context: Context, newToken: String?, listener: AccountProcessListener?
    ) {
        // A null token, an unchanged token or no waiting listeners takes the first path, which
        // requests the account only for a non-empty token. A new token with listeners waiting is
        // saved and reported as SUCCESS to each listener, and the list is then dropped so a later
        // call starts without listeners.
        if (newToken == null || newToken == token || listeners == null) {
            // need to set Token.
            saveToken(context, newToken)
            if (!TextUtils.isEmpty(newToken)) {
                manager.requestAccount(listener)
            }
        } else {
            // Set token to save in preference.
            saveToken(context, newToken)

            for (i in 0 until listeners!!.size) {
                listeners!![i]?.onAccountProcessed(AccountProcessStatus.SUCCESS)
            }
            listeners!!.clear()
            listeners = null
        }
    }

    fun saveToken(context: Context, newToken: String?) {
        if (TextUtils.isEmpty(newToken)) {
            PreferenceRegistry.accountPreferences
                .remove("key_account_type")
            PreferenceRegistry.accountPreferences
                .remove("key_access_token")
            PreferenceRegistry.accountPreferences
                .remove("key_auth_server_url")
        } else {
            prepareAccount(context)
            // If no account type is set after prepareAccount, nothing is written, and the reload
            // below keeps the previously stored token.
            if (accountType != null) {
                PreferenceRegistry.accountPreferences.putInt(
                    accountType!!.ordinal, "key_account_type"
                )
                PreferenceRegistry.accountPreferences.putString(
                    "key_access_token", newToken
                )
            }
        }
        token = PreferenceRegistry.accountPreferences
            .getString("key_access_token")
    }
}
