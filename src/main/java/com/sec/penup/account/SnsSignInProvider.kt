/*
 * Signs a user in to the app through Facebook (type 0), Google (type 1) or Twitter (type 2), as
 * chosen by the constructor's type. Each sign-in first reads the network's token from
 * SnsTokenStore. With a token present, saveToken2 persists it and applyAccessToken signs in to the
 * server. Otherwise the matching controller from SnsControllerManager gets AccountSnsListener
 * callbacks and opens the network's sign-in screen, whose result comes back through
 * onActivityResult. Expired tokens go through addExpiredListener, which starts one sign-in and
 * queues each waiting caller's listener.
 */
package com.sec.penup.account

import app.account.AccountProcessListener
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import app.cache.AccountAuthCallback
import app.web.SignInManager
import com.facebook.AccessToken
import com.sec.penup.R
import com.sec.penup.account.SnsController.SnsError
import com.sec.penup.account.SnsController.SnsState
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.setup.SignInAccountListener
import com.sec.penup.ui.setup.SignInActivity
import java.util.Date

/**
 * The Google and Facebook controllers are created once on first use and kept in the
 * SnsControllerManager singleton, so providers of the same type share one controller, its state
 * and its callbacks; the last provider to set snsCallback receives the results.
 */
class SnsSignInProvider(signInManager: SignInManager, val type: Int) : AbstractAccount(signInManager) {
    // 1 = Google, 2 = Twitter, anything else = Facebook
    val holder: AccountStateHolder = when (type) {
        1 -> {
            val manager = SnsControllerManager.instance
            if (manager.googleController == null) {
                manager.googleController = GoogleSnsHandler()
            }
            manager.googleController!!
        }
        2 -> SnsControllerManager.instance.getTwitterController()
        else -> {
            val manager = SnsControllerManager.instance
            if (manager.facebookController == null) {
                manager.facebookController = FacebookSnsController()
            }
            manager.facebookController!!
        }
    }
    /**
     * Set by signIn and passed by saveToken2 to applyAccessToken when the server sign-in runs;
     * clearTokens drops it.
     */
    var listener: AccountProcessListener? = null

    /**
     * accountType follows the same type mapping as holder.
     */
    override fun prepareAccount(context: Context) {
        accountType = when (type) {
            1 -> AccountType.GOOGLE
            2 -> AccountType.TWITTER
            else -> AccountType.FACEBOOK
        }
    }

    /**
     * With a token already stored for the network, signIn skips the sign-in screen and goes
     * straight to saveToken2. Without one, it opens the screen only from a settled state; in any
     * other state the listener hears FAIL at once.
     */
    override fun signIn(context: Context?, listener: AccountProcessListener?, isRetry: Boolean) {
        var accessToken: String? = null
        when (type) {
            TYPE_FACEBOOK -> {
                val controller = holder as FacebookSnsController
                // This reads the process-wide record, so a token saved by any earlier sign-in
                // skips the login.
                accessToken = SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token
                this.listener = listener
                if (TextUtils.isEmpty(accessToken)) {
                    val status = controller.state
                    PLog.logInfoThrowableIfEnabled("com.sec.penup.account.f", LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + status, Throwable())
                    // Facebook may also start again after OPEN_FAILED, which
                    // FacebookLoginCallback.onError sets; any other state falls through to FAIL
                    // below, so a second call does not open another login.
                    if (status == SnsState.SNS_STATE_NONE || status == SnsState.SNS_STATE_CLOSED || status == SnsState.SNS_STATE_OPEN_FAILED)
                    {
                        // The login's result reaches this provider through snsCallback;
                        // infoCallback is set only when an Activity can host the login.
                        controller.snsCallback = AccountSnsListener(this, context, false)
                        if (context is Activity) {
                            controller.infoCallback = AccountSnsListener(this, context)
                            controller.startFacebookSignIn(context)
                        } else {
                            // Without an Activity the login cannot start: nothing is launched and
                            // the listener is not called.
                            PLog.logErrorWithThrowable("com.sec.penup.account.f", LogCategory.SSO_AUTH, "could not facebook controller sign in", Throwable())
                        }
                    } else {
                        this.listener?.onAccountProcessed(AccountProcessStatus.FAIL)
                    }

                } else {
                    // This is non-null here because isEmpty returned false.
                    this.saveToken2(context, accessToken!!)
                }
            }
            // The Google branch takes the same steps as Facebook, using the Google token record.
            1 -> {
                val accountHandler = holder as GoogleSnsHandler
                accessToken = SnsTokenStore.instance.getTokens(SnsType.GOOGLE).token
                this.listener = listener
                if (TextUtils.isEmpty(accessToken)) {
                    val state = accountHandler.state
                    PLog.logInfoThrowableIfEnabled("com.sec.penup.account.f", LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? $state", Throwable())
                    // Unlike Facebook, Google starts only from NONE or CLOSED.
                    if (state == SnsState.SNS_STATE_NONE || state == SnsState.SNS_STATE_CLOSED) {

                        accountHandler.snsCallback = AccountSnsListener(this, context)

                        if (context is Activity) {
                            accountHandler.infoCallback = AccountSnsListener(this, context)
                            accountHandler.signIn(context)
                        } else {
                            PLog.logErrorWithThrowable("com.sec.penup.account.f", LogCategory.SSO_AUTH, "context is not Activity", Throwable())
                        }
                    } else {
                        this.listener?.onAccountProcessed(AccountProcessStatus.FAIL)

                    }
                } else {
                    this.saveToken2(context, accessToken!!)
                }
            }
            else -> {
                val snsStateHolder = holder as TwitterSignInController
                accessToken = SnsTokenStore.instance.getTokens(SnsType.TWITTER).token
                this.listener = listener
                if (TextUtils.isEmpty(accessToken)) {
                    val controller = snsStateHolder.state
                    PLog.logInfoThrowableIfEnabled("com.sec.penup.account.f", LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? $controller", Throwable())
                    // Twitter starts only from NONE or CLOSED; startSignIn sets OPENING, so until
                    // the state changes again a repeated call reports FAIL.
                    if (controller == SnsState.SNS_STATE_NONE || controller == SnsState.SNS_STATE_CLOSED) {
                        // Twitter gets no infoCallback here, unlike Facebook and Google.
                        snsStateHolder.snsCallback = AccountSnsListener(this, context, false)

                        if (context is Activity) {
                            // The Twitter result comes back to the activity under request code
                            // 4006; this provider's onActivityResult does not forward it.
                            snsStateHolder.startSignIn(context)
                        } else {
                            PLog.logErrorWithThrowable("com.sec.penup.account.f", LogCategory.SSO_AUTH, "context is not Activity", Throwable())
                        }
                    } else {
                        this.listener?.onAccountProcessed(AccountProcessStatus.FAIL)
                    }
                } else {
                    this.saveToken2(context, accessToken!!)
                }
            }
        }
    }

    /**
     * SignInManager's token request (requestSignIn after the network's sign-in screen answered) is
     * this provider's signIn: a stored token goes on to the account request. A token that the server
     * refused as expired (SnsAsyncTask's retry) is asked from the network again, as addExpiredListener
     * does: signIn sent the refused token again, whose refusal asked again, without end.
     */
    override fun requestAccessToken(context: Context?, listener: AccountProcessListener?, expired: Boolean) =
        if (expired) addExpiredListener(context, listener) else signIn(context, listener, expired)

    /**
     * This is opened by the sign-in screen: unlike signIn, it ignores any stored token and the
     * current state and always launches the network's login.
     */
    override fun showSignIn(activity: SignInActivity, accountListener: SignInAccountListener) {
        when (type) {
            TYPE_FACEBOOK -> {
                val ctrl = holder as FacebookSnsController
                ctrl.snsCallback = AccountSnsListener(this, activity)
                ctrl.infoCallback = AccountSnsListener(this, activity)
                // The login reports through FacebookLoginCallback to these two callbacks.
                ctrl.startFacebookSignIn(activity)
            }
            1 -> {
                val handler = holder as GoogleSnsHandler
                handler.snsCallback = AccountSnsListener(this, activity)
                handler.infoCallback = AccountSnsListener(this, activity)
                handler.signIn(activity)
            }
            else -> {
                val ctrl = holder as TwitterSignInController
                ctrl.snsCallback = AccountSnsListener(this, activity)
                ctrl.startSignIn(activity)
            }
        }
    }

    /**
     * Twitter returns the tokenSecret of its record; the other networks use the base class's
     * value.
     */
    override fun getAccessToken(): String? {
        if (type == 2) {
            return SnsTokenStore.instance.getTokens(SnsType.TWITTER).tokenSecret
        } else {
            return super.getAccessToken()
        }

    }

    /**
     * These are the server request header names that carry the token, one per network.
     */
    override fun getTokenHeaderName(): String {
        return when (type) {
            TYPE_FACEBOOK -> "x-fb-authToken"
            1 -> "x-gp-authToken"
            else -> "x-tw-authToken"
        }
    }

    /**
     * Only Twitter sends a secret header; the other types keep the base class's answer.
     */
    override fun getTokenSecretHeader(): String? {
        return if (type == 2) "x-tw-tokenSecret" else super.getTokenSecretHeader()
    }

    /**
     * Callers that hit an expired token are batched. The first call, when listeners is null,
     * creates the list and opens the network's sign-in once, and each call, including the first,
     * appends its callback. While the list exists, later calls only wait for that sign-in.
     * Example: three requests expire together, one login screen opens and three callbacks are
     * queued.
     */
    override fun addExpiredListener(context: Context?, callback: AccountProcessListener?) {
        if (listeners == null) {
            this.listeners = ArrayList()
            PLog.logInfo("com.sec.penup.account.f", LogCategory.SSO_AUTH, "Request accessToken when first time")
            when (type) {
                TYPE_FACEBOOK -> {
                    val controller = holder as FacebookSnsController
                    controller.snsCallback = AccountSnsListener(this, context)
                    controller.infoCallback = AccountSnsListener(context, this)
                    // With a non-Activity context, Facebook's login is skipped without a log, and
                    // the callbacks stay queued.
                    if (context is Activity) {
                        controller.startFacebookSignIn(context)
                    }
                }
                1 -> {
                    val controller = holder as GoogleSnsHandler
                    // Google's client is set up with this context before the login starts.
                    controller.initClient(context)
                    controller.snsCallback = AccountSnsListener(this, context)
                    controller.infoCallback = AccountSnsListener(this, context)

                    if (context is Activity) {
                        controller.signIn(context)
                    } else {
                        PLog.logErrorWithThrowable("com.sec.penup.account.f", LogCategory.SSO_AUTH, "context is not Activity", Throwable())
                    }
                }
                else -> {
                    val controller = holder as TwitterSignInController
                    // As Facebook's and Google's: the opened session signs in with the new token, which answers the
                    // waiting requests (applyAccessToken). f_2(25) stood here: its SnsCallback ignores every state, and
                    // Twitter's answer (4006) reaches no screen but the sign-in screen, so the refresh never ended.
                    controller.snsCallback = AccountSnsListener(this, context)

                    if (context is Activity) {
                        controller.startSignIn(context)
                    } else {
                        PLog.logErrorWithThrowable("com.sec.penup.account.f", LogCategory.SSO_AUTH, "context is not Activity", Throwable())
                    }
                }
            }

        }
        PLog.logInfo("com.sec.penup.account.f", LogCategory.SSO_AUTH, "Add listener to expired listener list")
        listeners?.add(callback)
    }

    /**
     * Sets token from the authToken of the matching network's record in SnsTokenStore.
     */
    override fun loadSnsToken(context: Context?) {
        when (type) {
            TYPE_FACEBOOK -> token = SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).authToken
            1 -> token = SnsTokenStore.instance.getTokens(SnsType.GOOGLE).authToken
            else -> token = SnsTokenStore.instance.getTokens(SnsType.TWITTER).authToken
        }
    }

    /**
     * Facebook's and Google's results are handled. A Facebook cancel clears the SDK's current token
     * instead of passing the result to callbackManager. Every other Facebook result goes to
     * callbackManager so that FacebookLoginCallback receives it; Google's sign-in answer goes to its
     * handler, which takes the account's token from it.
     */
    override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Twitter results are not handled here.
        if (type == 1) {
            (holder as GoogleSnsHandler).onActivityResult(activity, requestCode, data)
        } else if (type == TYPE_FACEBOOK) {
            val accountHandler = holder as FacebookSnsController
            // A cancelled Facebook login never reaches callbackManager, so
            // FacebookLoginCallback.onCancel does not run and the controller state is left as it
            // was.
            if (resultCode == Activity.RESULT_CANCELED) {
                AccessToken.setCurrentAccessToken(null)
            } else {
                // Passes the result to the SDK, which calls the FacebookLoginCallback registered
                // by startFacebookSignIn.
                accountHandler.callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The token is updated in memory and in the SNS preferences (read back at start) under a key per type. The
     * server sign-in then reports to the listener stored by signIn.
     */
    override fun saveToken2(context: Context?, accessToken: String) {
        // Example: a Facebook token is written to credentials.token and to key_facebook_token, and
        // then applyAccessToken signs in with the listener stored by signIn.
        when (type) {
            TYPE_FACEBOOK -> {
                val credentials = SnsTokenStore.instance.getTokens(SnsType.FACEBOOK)


                credentials.token = accessToken
                PreferenceRegistry.snsPreferences.putString("key_facebook_token", credentials.token)
                // With a null context the token is still stored and saved, but the method returns
                // before the server sign-in and the listener is not called.
                applyAccessToken(context ?: return, accessToken, listener)
            }
            1 -> {
                val credentials = SnsTokenStore.instance.getTokens(SnsType.GOOGLE)


                credentials.token = accessToken
                PreferenceRegistry.snsPreferences.putString("key_googleplus_token", credentials.token)
                applyAccessToken(context ?: return, accessToken, listener)
            }
            else -> {
                val credentials = SnsTokenStore.instance.getTokens(SnsType.TWITTER)


                credentials.token = accessToken
                PreferenceRegistry.snsPreferences.putString("key_twitter_token", credentials.token)
                applyAccessToken(context ?: return, accessToken, listener)
            }
        }
    }

    /** SignInManager.isAccountValid asks isSignedIn: for a social account, isSnsSignedIn. */
    override fun isSignedIn(context: Context): Boolean = isSnsSignedIn(context)

    /**
     * Facebook counts as signed in when the system holds a com.facebook.auth.login account;
     * otherwise the stored token, its expiry in issuedAt and the SDK's current token decide.
     * Google only checks for a com.google system account, and Twitter needs a stored token or
     * secret.
     */
    override fun isSnsSignedIn(context: Context): Boolean {
        var signedIn = false
        when (type) {
            TYPE_FACEBOOK -> {
                val manager = AccountManager.get(context)
                if (manager != null) {
                    // A Facebook account registered with the system counts as signed in without
                    // looking at tokens.
                    val accountsByType = manager.getAccountsByType("com.facebook.auth.login")
                    if (accountsByType.isEmpty()) {
                        val tokenStore = SnsTokenStore.instance
                        if (TextUtils.isEmpty(tokenStore.getTokens(SnsType.FACEBOOK).token)) {
                            PLog.logInfo("com.sec.penup.account.h", LogCategory.SNS_AUTH, "Facebook access Token is empty")
                        } else if (Date().time >= tokenStore.getTokens(SnsType.FACEBOOK).issuedAt) {
                            PLog.logError("com.sec.penup.account.h", LogCategory.SNS_AUTH, "Facebook access Token is expired")
                        } else if (AccessToken.getCurrentAccessToken() != null) {
                            return true
                        }
                        // Fall back to the stored token when the SDK has no usable session
                        signedIn = !tokenStore.getTokens(SnsType.FACEBOOK).token.isNullOrEmpty()
                    } else {
                        signedIn = true
                    }
                }
            }
            1 -> {
                val manager = AccountManager.get(context)
                if (manager == null) {
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, "manager is null")
                } else {
                    val accountsByType = manager.getAccountsByType("com.google")
                    // Any Google account on the device counts, whether or not this app holds its
                    // token.
                    signedIn = accountsByType.isNotEmpty()
                }
            }
            else -> {
                val credentials = SnsTokenStore.instance.getTokens(SnsType.TWITTER)
                val accessToken = credentials.token
                val accessTokenSecret = credentials.tokenSecret
                // Either value alone is enough.
                if (!TextUtils.isEmpty(accessToken) || !TextUtils.isEmpty(accessTokenSecret)) {
                    signedIn = true
                }
            }
        }
        return signedIn
    }


    /**
     * Detaches this provider from the shared controller so that later results reach no listener;
     * the stored tokens themselves are not touched here.
     */
    override fun clearTokens() {
        val controller = holder
        controller.snsCallback = null
        controller.infoCallback = null
        listener = null
    }

    /**
     * Facebook and Google sign out through their controllers; Twitter only has its state set to
     * CLOSED.
     */
    override fun close() {
        when (type) {
            TYPE_FACEBOOK -> {
                val stateHolder = holder as FacebookSnsController
                stateHolder.signOut()
            }
            1 -> {
                val stateHolder = holder as GoogleSnsHandler
                stateHolder.signOut()
            }
            else -> {
                val stateHolder = holder as TwitterSignInController
                // CLOSED lets the next signIn launch the Twitter screen again.
                stateHolder.state = SnsState.SNS_STATE_CLOSED
            }
        }
    }

    override fun onShareResult(context: Context, shareType: String, content: String) {
    }


    /**
     * This applies only to Facebook: a stored token that is null, not merely empty, signs the
     * controller out.
     */
    override fun logOutIfNoToken() {
        if (type == TYPE_FACEBOOK) {
            val ctrl = holder as FacebookSnsController
            val tokenType = SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token
            if (tokenType == null) {
                ctrl.signOut()
            }
        }
    }

    private fun onGoogleActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun onFacebookActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun notifyStatus(context: Context, status: String, result: String) {
    }

    private fun notifyResult(context: Context, status: String, result: String) {
    }

    private fun onSnsSignCompleteStatus(context: Context, status: String, result: String) {
    }

    private fun resetSnsState() {
    }

    private fun cancelSignIn() {
    }

    companion object {

        /**
         * This is Facebook's type value; Google and Twitter are compared with the literals 1 and
         * 2.
         */
        const val TYPE_FACEBOOK = 0

        /**
         * Only SNS_ERROR_INVALID_EMAIL reaches the user, as a centred toast; with finish set, an
         * Activity context is also finished with RESULT_CANCELED. Every other error is only logged
         * together with sns.
         */
        @JvmStatic
        fun showSnsError(context: Context?, error: SnsError?, sns: String?, finish: Boolean) {
            when (error) {
                SnsError.SNS_ERROR_CHANGE_PASSWD -> {
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, "facebook password was changed")
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, sns)
                }
                SnsError.SNS_ERROR_TOKEN_EXPIRED -> {
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, "facebook password was changed")
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, sns)
                }
                SnsError.SNS_ERROR_UNKNOWN -> {
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, "facebook sign in failed, unknown error")
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, sns)
                }
                SnsError.SNS_ERROR_INVALID_EMAIL -> if (context == null) {
                    // Without a context, the invalid-email error is neither shown nor logged.
                    return
                } else {
                    val toast = UiUtils.makeToast(context, Toast.LENGTH_SHORT, context.getString(R.string.invalid_email_check_on_facebook))
                    toast?.let {
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                    // The Activity is finished only when finish is true, after the toast is shown.
                    if (finish && context is Activity) {
                        (context as Activity).setResult(Activity.RESULT_CANCELED)
                        context.finish()
                    }
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, context.getString(R.string.invalid_email_check_on_facebook))
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, sns)
                }
                else -> {
                    // A null error also ends up here.
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, "facebook sign in failed")
                    PLog.logError("com.sec.penup.account.f", LogCategory.SSO_AUTH, sns)
                }
            }
        }
    }


}
