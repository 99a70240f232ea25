/*
 * Signs the app in through an external account app and keeps its access token and auth server URL.
 * requestAccessToken takes one of three paths. With SSO support, an Activity context starts the
 * account activity for result under request 4007, and any other context binds the service through
 * SaServiceConnection. Without SSO support, an Activity context posts a refresh-token call. Tokens
 * arrive through onActivityResult or AccessTokenCallback. onAccessTokenReceived saves them and
 * answers listener and the queue built by addExpiredListener; notifyFailure answers both on
 * failure.
 */
package com.sec.penup.account

import app.account.AccountProcessListener
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.ReceiverCallNotAllowedException
import android.text.TextUtils
import android.util.Patterns
import com.msc.sa.aidl.ISAService
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.setup.SaResponseReceiverActivity
import com.sec.penup.ui.setup.SignInAccountListener
import com.sec.penup.ui.setup.SignInActivity
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import app.cache.AccountAuthCallback
import app.web.SignInManager

internal class SamsungAccountController(manager: SignInManager) : AbstractAccount(manager) {
    companion object {
        const val defaultKind = 0
    }

    override fun reset() {}

    override fun prepareAccount(context: Context) {
        accountType = AccountType.SAMSUNG_ACCOUNT
    }

    /**
     * The caller of the latest requestAccessToken. It is replaced on each call with a non-null
     * context and cleared by clearListener.
     */
    @JvmField
    var listener: AccountProcessListener? = null

    /**
     * Set by updateUrl or from the apiServerUrl of a received token, and returned by
     * currentAuthServerUrl.
     */
    @JvmField
    var authServerUrl: String? = null

    /**
     * saService, saCallback and callbackId describe the bound service. SaServiceConnection sets
     * them on connect, and AccessTokenCallback or a disconnect clears saService after
     * unregistering with callbackId.
     */
    @JvmField
    var saService: ISAService? = null
    @JvmField
    var saCallback: AccessTokenCallback? = null
    @JvmField
    var callbackId: String? = null
    /**
     * A single instance per controller, so the unbindService call in AccessTokenCallback passes
     * the same object that bindService used.
     */
    @JvmField
    val serviceConnection = SaServiceConnection(this)

    /**
     * resultCode is compared with the request code 4007 used in requestAccessToken, so results of
     * other requests pass through untouched.
     */
    override fun onActivityResult(activity: BaseActivity, resultCode: Int, responseCode: Int,
        data: Intent?) {
        if (resultCode == 4007) {
            when (responseCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        val accessToken = data.getStringExtra("access_token")
                        val apiServerUrl = data.getStringExtra("api_server_url")
                        // A token that arrives after the account type has changed is not stored.
                        if (AccountType.SAMSUNG_ACCOUNT == manager.getAccountType()) {
                            onAccessTokenReceived(activity, accessToken, apiServerUrl)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    PLog.logInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH, "Account cancelled")
                    notifyFailure()
                }
                // Response code 1 logs the error_code and error_message extras when an intent is
                // present, then fails the listeners as a cancel does.
                1 -> {
                    data?.let {
                        val errorCode = it.getStringExtra("error_code")
                        val errorMessage = it.getStringExtra("error_message")
                        PLog.logInfo(
                            "com.sec.penup.account.u",
                            PLog.LogCategory.SSO_AUTH,
                            "error_code:[$errorCode], error_message:[$errorMessage]"
                        )
                    } ?: run {
                        PLog.logInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH, "Intent is null")
                    }
                    notifyFailure()
                }
                else -> {}
            }
        }
    }

    override fun updateUrl(url: String?) {
        authServerUrl = url
    }

    override fun getAuthServerUrlHeaderName(): String = "x-osp-authServerUrl"

    override fun getTokenHeaderName(): String = "x-osp-authToken"

    /**
     * With SSO support the token property is checked; otherwise the stored key_access_token
     * preference is checked. An empty string counts as signed out.
     */
    override fun isSignedIn(context: Context): Boolean {
        return if (SamsungAccountUtils.isSupportSSO()) {
            runBlocking(EmptyCoroutineContext) {
                !TextUtils.isEmpty(token)
            }
        } else {
            !TextUtils.isEmpty(PreferenceRegistry.accountPreferences
                .getString("key_access_token"))
        }
    }

    override fun clearListener() {
        listener = null
    }

    /**
     * A null context returns at once, without storing the listener or sending a request.
     */
    override fun requestAccessToken(context: Context?,
        listener: AccountProcessListener?, expired: Boolean) {
        if (context == null) {
            return
        } else {
            this.listener = listener
            if (SamsungAccountUtils.isSupportSSO()) {
                val requestIntent = Intent()
                requestIntent.putExtra("client_id",
                    "YOUR_SA_CLIENT_ID")
                requestIntent.putExtra("client_secret",
                    "USING_CLIENT_PACKAGE_INFORMATION")
                requestIntent.putExtra("mypackage", context.packageName)
                requestIntent.putExtra("OSP_VER",
                    "OSP_02")
                requestIntent.putExtra("MODE",
                    "HIDE_NOTIFICATION_WITH_RESULT")
                val additionalParameters = arrayOf("user_id",
                    "birthday",
                    "email_id",
                    "mcc",
                    "server_url",
                    "api_server_url",
                    "auth_server_url",
                    "cc",
                    "device_physical_address_text")
                requestIntent.putExtra("additional", additionalParameters)
                // When expired is true, the current token is sent along as expired_access_token.
                if (expired) {
                    PLog.logInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH,
                        "AccessToken has been expired")
                    requestIntent.putExtra("expired_access_token", token)
                }
                // From an Activity, the answer comes back in onActivityResult under request code
                // 4007. Any other context binds the service, and the answer comes through
                // SaServiceConnection and AccessTokenCallback.
                if (context is Activity) {
                    requestIntent.action = "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN"
                    try {
                        context.startActivityForResult(requestIntent,
                            4007)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        // With no activity to handle the action, the listeners fail at once.
                        notifyFailure()
                    }
                } else {
                    requestIntent.action = "com.msc.action.samsungaccount.REQUEST_SERVICE"
                    requestIntent.setClassName("com.sybebex.app.signin",
                        "com.msc.sa.service.RequestService")
                    try {
                        // A false return from bindService is logged and nothing else follows.
                        if (!PenUpApp.getInstance().applicationContext.bindService(requestIntent,
                                serviceConnection, Context.BIND_AUTO_CREATE)) {
                            PLog.logError("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH,
                                "requestAccessToken, binding service is failed")
                        }
                    } catch (e: ReceiverCallNotAllowedException) {
                        e.printStackTrace()
                    }
                }
            } else if (context is Activity) {
                val activity = context
                // Calls within 1000 ms of the last one are dropped. authRequestTime is shared, so this
                // holds across instances. Example: last call at 4500, now 5000, difference 500 <
                // 1000, skipped.
                if (System.currentTimeMillis() - SaResponseReceiverActivity.authRequestTime >= 1000L) {
                    SaResponseReceiverActivity.authRequestTime = System.currentTimeMillis()

                    // requestRefreshToken
                    PLog.logInfo(
                        "SaResponseReceiverActivity",
                        PLog.LogCategory.SSO_AUTH,
                        "requestRefreshToken() called"
                    )
                    SaResponseReceiverActivity.initAuthApi()
                    // The refresh token comes from thirdPartySaPreferences. The answer goes to a
                    // DataObserverAdapter built on this activity with kind 4.
                    val refreshToken = PreferenceRegistry.thirdPartySaPreferences.getString("KEY_THIRD_PARTY_REFRESH_TOKEN")
                    // With no authApi no request is sent and nothing is notified.
                    SaResponseReceiverActivity.authApi?.refreshToken(
                        "refresh_token",
                        refreshToken,
                        "YOUR_SA_CLIENT_ID"
                    )?.enqueue(
                        // The adapter takes any response body; its refresh-token kind reads SaTokenResponse
                        @Suppress("UNCHECKED_CAST")
                        (DataObserverAdapter(
                            activity,
                            4
                        ) as retrofit2.Callback<com.sec.penup.ui.setup.SaTokenResponse>)
                    )
                }
            }
        }
    }

    override fun onLogout() {}

    /**
     * The existing email is kept unless the looked-up address is non-empty and matches
     * Patterns.EMAIL_ADDRESS.
     */
    override fun loadEmail(context: Context) {
        SamsungAccountUtils.getSamsungEmail(context)?.let {
            if (it.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(it).matches()) {
                this@SamsungAccountController.email = it
            }
        }
    }

    override fun onAccessTokenReceived(context: Context, accessToken: String?, apiServerUrl: String?) {
        // Both values are required. If either is empty, nothing is saved and the listener and the
        // queued expired-token listeners get FAIL.
        if (accessToken.isNullOrEmpty() || apiServerUrl.isNullOrEmpty()) {
            notifyFailure()
            return
        } else {
            saveToken(context, accessToken)
            if (TextUtils.isEmpty(apiServerUrl)) {
                PreferenceRegistry.accountPreferences.remove("key_auth_server_url")
            } else {
                PreferenceRegistry.accountPreferences.putString("key_auth_server_url", apiServerUrl)
            }
            authServerUrl = apiServerUrl
            // With a queue from addExpiredListener, and a non-null token, each queued entry gets
            // SUCCESS, the queue is dropped and the method returns; listener itself is not called
            // on this path. Example: callers A, B and C are queued and one token arrives. Each
            // gets SUCCESS once, listeners becomes null, and the next expired caller starts a new
            // request.
            if (token != null && listeners != null) {
                var i = 0
                listeners?.let {
                    while (i < it.size) {
                        it[i]?.onAccountProcessed(AccountProcessStatus.SUCCESS)
                        ++i
                    }
                    it.clear()
                    listeners = null
                }
                return
            }
            // Without a queue, account info is fetched with listener if the manager has none yet;
            // otherwise listener gets SUCCESS right away.
            if (!manager.hasAccountInfo()) {
                manager.requestAccount(listener)
            } else {
                listener?.onAccountProcessed(AccountProcessStatus.SUCCESS)
            }
        }
    }

    /**
     * A failed token request answers the listener and every queued expired-token listener with
     * FAIL, once each, and drops the queue so the next addExpiredListener asks again.
     */
    private fun notifyFailure() {
        val waiting = listeners
        // The queue is cleared before any callback runs, so a listener that calls
        // addExpiredListener from its FAIL handler starts a fresh queue and request.
        listeners = null
        // The contains check keeps listener from hearing FAIL twice when it also sits in the
        // queue, as the first addExpiredListener caller does.
        if (waiting == null || !waiting.contains(listener)) {
            listener?.onAccountProcessed(AccountProcessStatus.FAIL)
        }
        waiting?.forEach { it?.onAccountProcessed(AccountProcessStatus.FAIL) }
    }

    /**
     * The listener argument is unused; sign-in goes straight to requestSamsungAccountSignIn.
     */
    override fun showSignIn(activity: SignInActivity, listener: SignInAccountListener) {
        SamsungAccountUtils.requestSamsungAccountSignIn(activity, false)
    }

    /**
     * SignInActivity's sign-in when the phone's account app holds no account yet: the account app's
     * sign-in (request 4009), whose answer SignInActivity takes on to requestSignIn with its callback.
     */
    override fun signIn(context: Context?, listener: AccountProcessListener?, isRetry: Boolean) {
        // Any other context, null included, does nothing.
        if (context is SignInActivity) {
            SamsungAccountUtils.requestSamsungAccountSignIn(context, false)
        }
    }

    override fun currentAuthServerUrl(): String? = authServerUrl

    /**
     * Only the first caller triggers a request, marked expired. Later callers just queue. The list
     * is cleared once that request ends, with a token or a failure; while it exists no new request
     * is made.
     */
    override fun addExpiredListener(context: Context?, listener: AccountProcessListener?) {
        if (listeners == null) {
            listeners = ArrayList()
            PLog.logInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH,
                "Request accessToken when first time")
            // The queue exists before this call runs, so a synchronous failure inside it already
            // sees the queue. Example: the activity is not found. notifyFailure runs inside this
            // call, answers the caller with FAIL and nulls the list, so the add below is skipped.
            requestAccessToken(context, listener, true)
        }
        PLog.logInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH,
            "Add listener to expired listener list")
        listeners?.add(listener)
    }
}
