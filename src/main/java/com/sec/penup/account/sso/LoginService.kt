/*
 * Bound Android service for PenUp single sign-on that hands in-process clients a local binder and
 * all other clients a remote auth binder. requestAccessToken2 takes one of two paths. With a
 * signed-in account, it builds an authorize URL and queues it with the account's token as a
 * message to the handler. Without one, it switches the shared launch mode to SDK SSO, binds itself
 * locally once through the shared connector, and opens the splash screen. Callbacks in the shared
 * list are notified by broadcastCompleted, and onDestroy kills that list after destroying the
 * handler's web view.
 */
package com.sec.penup.account.sso

import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteCallbackList
import android.os.RemoteException

import account.AccountHelper

import com.samsung.android.penup.internal.sso.IPenupAuthCallback
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.SplashActivity

import java.lang.ref.WeakReference

internal class LoginService : Service() {

    /**
     * broadcastCompleted walks this list, and onDestroy kills it, after which it takes no further
     * registrations.
     */
    val callbacks = RemoteCallbackList<IPenupAuthCallback>()
    var webViewHolder: WebViewHolder? = null

    /**
     * The message handler to handle the message request.
     */
    private val messageHandler = ServiceHandler().apply {
        // The handler gets only a weak reference to the service, so the handler itself does not
        // keep the service from being collected.
        serviceRef = WeakReference(this@LoginService)
    }

    private val localBinder = LocalBinder()

    private val remoteBinder = RemoteAuthBinder(this)

    override fun onCreate() {
        LogUtil.i(TAG, PLog.LogCategory.COMMON, "onCreate()")
        super.onCreate()
    }

    override fun onUnbind(intent: Intent): Boolean {
        LogUtil.i(TAG, PLog.LogCategory.COMMON, "onUnbind()")
        return super.onUnbind(intent)
    }

    /**
     * Returns the LocalBinder for local binding requests, otherwise the RemoteAuthBinder.
     */
    override fun onBind(intent: Intent): IBinder {
        LogUtil.i(TAG, PLog.LogCategory.COMMON, "onBind()")
        // The extra defaults to false, so any bind without it gets the remote binder;
        // startLoginActivity sets it to true for its own in-process bind.
        return if (intent.getBooleanExtra(KEY_IS_LOCAL_BINDER, false)) {
            localBinder
        } else {
            remoteBinder
        }
    }

    override fun onDestroy() {
        LogUtil.i(TAG, PLog.LogCategory.COMMON, "onDestroy()")
        // The web view held by the handler is destroyed and its reference cleared, so it is not
        // used after the service is gone.
        with(messageHandler) {
            webView?.run {
                destroy()
                webView = null
            }
        }
        callbacks.kill()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.i(
            TAG,
            PLog.LogCategory.IO,
            "onStartCommand, intent : " + intent + ", flags : " + flags + ", startId : " + startId
        )
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Starts an access-token request. With an account of one of the three listed types, it marks a
     * login in progress and queues a REQUEST_ACCESS_TOKEN message carrying the URL, token and
     * arguments. Any other account type does nothing. Without an account, it starts SplashActivity
     * as a fresh task through startLoginActivity.
     */
    fun requestAccessToken2(clientId: String?, redirectUri: String?, scope: String?) {
        LogUtil.i(TAG, PLog.LogCategory.SSO_AUTH, "Looper.myLooper() == Looper.getMainLooper() : " + (Looper.myLooper() == Looper.getMainLooper()))
        val accountHelper = AccountHelper.getInstance(this)
        LogUtil.i(TAG, PLog.LogCategory.SSO_AUTH, "requestAccessToken(), hasAccount() : " + accountHelper.hasAccount())
        if (accountHelper.hasAccount()) {
            when (accountHelper.getAccountType()) {
                AccountHelper.Type.SAMSUNG_ACCOUNT, AccountHelper.Type.GOOGLE, AccountHelper.Type.FACEBOOK -> {
                    // This is set before the message is queued, so the connector already shows a
                    // login in progress while the handler runs.
                    SsoServiceConnector.getInstance().isLoginInProgress = true
                    val authUrlBuilder = AuthUrlBuilder()
                    // For client id c, redirect r and scope s, the builder receives
                    // response_type=token, client_id=c, redirect_uri=r and scope=s, in this order.
                    authUrlBuilder.addParameter("response_type", "token")
                    authUrlBuilder.addParameter("client_id", clientId)
                    authUrlBuilder.addParameter("redirect_uri", redirectUri)
                    authUrlBuilder.addParameter("scope", scope)
                    val url = authUrlBuilder.toString()
                    val fieldName = accountHelper.getAuthFieldName()
                    val accessToken = accountHelper.getAccessToken()
                    // All request data travels in the message bundle under fixed string keys; a
                    // null argument is stored as a null string entry.
                    val message = obtainHandlerMessage(REQUEST_ACCESS_TOKEN, Bundle().apply {
                        putString("clientId", clientId)
                        putString("scope", scope)
                        putString("fieldName", fieldName)
                        putString("accessToken", accessToken)
                        putString("url", url)
                        putString("redirectUri", redirectUri)
                    })
                    messageHandler.sendMessage(message)
                }
                else -> Unit
            }
        } else {
            val intent = Intent(
                this,
                SplashActivity::class.java
            )
            // A service has no task of its own, so NEW_TASK is needed to start an activity from
            // it; CLEAR_TASK discards any existing task for that activity first.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startLoginActivity(intent, clientId, redirectUri, scope)
        }
    }

    /**
     * The message comes from the shared message pool; the request type goes in what and the fields
     * in data.
     */
    private fun obtainHandlerMessage(messageType: Int, bundle: Bundle): Message =
        Message.obtain().also { message ->
            message.data = bundle
            message.what = messageType
        }

    /**
     * Marks the app as launched for SDK SSO, binds this service locally once through the shared
     * connector, then starts the given intent with the login-service extras added.
     */
    fun startLoginActivity(intent: Intent, clientId: String?, redirectUrl: String?, scope: String?) {
        // The shared PenUpStatusManager starts in GENERAL and is switched to SSO_WITH_PENUP_SDK
        // here.
        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)
        val connector = SsoServiceConnector.getInstance()
        // isBound stores the result of bindService, so a failed bind leaves it false and the next
        // call tries again.
        if (!connector.isBound) {
            connector.context = applicationContext
            val bindIntent = Intent(connector.context, LoginService::class.java)
            bindIntent.putExtra(KEY_IS_LOCAL_BINDER, true)
            connector.isBound = connector.context.bindService(
                bindIntent,
                connector.connection as SsoServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
        intent.run {
            putExtra(KEY_EXTRA_IS_LOGIN_SERVICE, true)
            putExtra(KEY_EXTRA_LOGIN_SERVICE_CLIENT_ID, clientId)
            putExtra(KEY_EXTRA_LOGIN_SERVICE_REDIRECT_URL, redirectUrl)
            putExtra(KEY_EXTRA_LOGIN_SERVICE_SCOPE, scope)
        }

        // A missing activity is only logged; the launch mode and any bind made above stay in
        // place.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Delivers the token to each registered callback, trying each one separately so that a
     * RemoteException from one client does not stop the rest. The count n is taken when the
     * broadcast begins, and finishBroadcast must always follow beginBroadcast.
     */
    fun broadcastCompleted(penupToken: String?) {
        with(callbacks) {
            val n = beginBroadcast()
            for (i in 0 until n) {
                try {
                    getBroadcastItem(i).onCompleted(penupToken)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            finishBroadcast()
        }
    }

    /**
     * Class used for the client Binder that returns this service.
     */
    internal inner class LocalBinder : Binder() {
        /**
         * Gives an in-process client direct access to the running service instance.
         */
        val service: LoginService
            get() = this@LoginService
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        private const val TAG = "com.sec.penup.account.sso.LoginService"
        private const val KEY_EXTRA_IS_LOGIN_SERVICE = "extra_login_service"
        const val KEY_EXTRA_LOGIN_SERVICE_CLIENT_ID = "extra_login_service_client_id"
        const val KEY_EXTRA_LOGIN_SERVICE_REDIRECT_URL = "extra_login_service_redirect_url"
        const val KEY_EXTRA_LOGIN_SERVICE_SCOPE = "extra_login_service_scope"
        const val KEY_IS_LOCAL_BINDER = "extra_local_binder"
        /**
         * The what value of the message that requestAccessToken2 queues.
         */
        const val REQUEST_ACCESS_TOKEN = 3
    }
}
