/*
 * Wraps one ApiRequest per controller and turns its callbacks into RequestListener2 calls after
 * screening server error codes. Callers start work through the startRequest, startInsert,
 * startUpdate and startDelete overloads, which pass this object as the ResponseListener so that
 * onRequestComplete receives the result. Inserts with the token flag on, and all updates and
 * deletes, first run checkLogin, which may open sign-in and drop the request. onRequestComplete
 * filters out finishing activities and null responses, lets handleResponseError act on
 * account-level codes, then forwards success or error to the listener. The context is held weakly,
 * and release detaches the listener and cancels the tracked request.
 */
package com.sec.penup.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.cache.ApiRequest
import app.cache.ApiResponse
import app.cache.CachedHttpClient
import app.cache.RequestHandle
import app.cache.ResponseListener
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.SuspendedUserDialogFragment
import com.sec.penup.ui.notice.NoticeActivity
import com.sec.penup.ui.settings.SettingsActivity
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.InvalidServiceCountryActivity
import com.sec.penup.ui.setup.OnboardingActivity
import com.sec.penup.ui.setup.SetupActivity
import requestbody.RequestBodyProvider
import app.dispatch.ActionDispatcher
import app.web.SignInManager
import java.lang.ref.WeakReference
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.json.JSONObject

/**
 * useCache is read only when init builds the request task. A null context leaves requestTask null,
 * so no start method sends anything.
 */
abstract class BaseRequestController(
    context: Context?,
    var id: String?,
    useCache: Boolean,
) : ResponseListener {
    /**
     * Held weakly so a pending request does not keep an Activity alive; every read can return null
     * once the context is collected.
     */
    protected var contextWeakReference: WeakReference<Context?> = WeakReference(context)

    var requestTask: ApiRequest? = null

    init {
        // createRequestTask is open and is called here during construction, so an override runs
        // before the subclass's own properties are initialized.
        requestTask = if (context == null) null else createRequestTask(context, useCache)
    }

    /**
     * The JvmName keeps the property setter from clashing on the JVM with the explicit
     * setRequestListener function below.
     */
    @set:JvmName("assignRequestListener")
    var requestListener: RequestListener2? = null

    fun setRequestListener(listener: RequestListener2?) {
        requestListener = listener
    }

    /**
     * When true, checkLogin skips the progress dialog but still starts sign-in.
     */
    var isProgressLock = false
    var context: Context?
        get() = contextWeakReference.get()
        set(context) {
            contextWeakReference = WeakReference(context)
        }
    /**
     * Last response as JSON; set in onRequestComplete before error handling and set to null when a
     * null response arrives.
     */
    private var responseObject: JSONObject? = null
    /**
     * Set only by the startRequest overloads that create their own handle; clearRequestTask
     * cancels only this handle.
     */
    private var requestCanceler: RequestHandle? = null

    /**
     * Builds a new ApiResponse from the stored JSON on each access, so it reflects the latest
     * completed request and wraps null before any has completed.
     */
    val response: ApiResponse get() = ApiResponse(responseObject)

    /**
     * Defaults to no id and caching enabled.
     */
    constructor(context: Context?) : this(context, null, true)

    /**
     * Guarded by the null check, so a second call does nothing. After it, start methods find no
     * task and send nothing.
     */
    open fun clearRequestTask() {
        if (requestTask != null) {
            requestCanceler?.cancel()
            requestTask = null
        }
    }

    /**
     * Override to supply a differently configured ApiRequest; it receives the constructor's
     * non-null context and useCache.
     */
    open fun createRequestTask(
        context: Context,
        useCache: Boolean,
    ): ApiRequest {
        return ApiRequest(context, useCache)
    }

    /**
     * Blocks for the result and returns it directly. This controller is not passed as a listener,
     * so onRequestComplete is not involved, and no login check runs. Returns null when there is no
     * task.
     */
    fun startInsertSync(
        url: Url?,
        body: RequestBodyProvider?,
        handle: RequestHandle?,
    ): ApiResponse? {
        return requestTask?.requestSync(1, url, body, handle)
    }

    /**
     * Same as startInsertSync but with type 2, the value startUpdate uses; no login check runs.
     */
    fun startUpdateSync(
        url: Url?,
        body: RequestBodyProvider?,
        handle: RequestHandle?,
    ): ApiResponse? {
        return requestTask?.requestSync(2, url, body, handle)
    }

    fun startRequest(
        requestCode: Int,
        url: Url?,
    ) {
        startRequest(requestCode, null, url)
    }

    fun startRequest(
        requestCode: Int,
        body: Any?,
        url: Url?,
    ) {
        // Copied to a local so the smart cast holds for the mutable property.
        val requestTask = requestTask
        if (requestTask != null) {
            val handle = RequestHandle()
            // Recorded before sending so clearRequestTask and release can cancel this request.
            requestCanceler = handle
            // Type 0 with no body provider, as for every plain request here.
            requestTask.request(requestCode, body, url, 0, null, this, handle)
        }
    }

    /**
     * The caller keeps ownership of this handle; it is not recorded in requestCanceler.
     */
    fun startRequest(
        requestCode: Int,
        body: Any?,
        url: Url?,
        handle: RequestHandle?,
    ) {
        requestTask?.request(requestCode, body, url, 0, null, this, handle)
    }

    fun startRequestWithoutAccessToken(
        requestCode: Int,
        url: Url?,
    ) {
        // Request type 4 is sent without an access token
        requestTask?.requestCore(requestCode, null, url, 0, null, this, null)?.apply {
            // requestCore returns the request without starting it, which lets the type be changed
            // first.
            requestType = 4
        }?.let {
            // No login check runs on this path; the request starts only if requestCore produced
            // one and the task still exists.
            requestTask?.start(it)
        }
    }

    fun startInsert(
        requestCode: Int,
        url: Url?,
        body: RequestBodyProvider?,
    ) {
        startInsert(requestCode, null, url, body)
    }

    fun startInsert(
        requestCode: Int,
        body: Any?,
        url: Url?,
        requestBody: RequestBodyProvider?,
    ) {
        // Defaults the token flag to true, so every shorter insert overload requires checkLogin to
        // pass.
        startInsert(requestCode, body, url, requestBody, null, true)
    }

    fun startInsert(
        requestCode: Int,
        url: Url?,
        body: RequestBodyProvider?,
        handle: RequestHandle?,
    ) {
        startInsert(requestCode, null, url, body, handle)
    }

    fun startInsert(
        requestCode: Int,
        body: Any?,
        url: Url?,
        requestBody: RequestBodyProvider?,
        handle: RequestHandle?,
    ) {
        startInsert(requestCode, body, url, requestBody, handle, true)
    }

    /**
     * Type 1 is sent with the body provider. The callback still goes to onRequestComplete.
     */
    fun startInsert(
        requestCode: Int,
        body: Any?,
        url: Url?,
        requestBody: RequestBodyProvider?,
        handle: RequestHandle?,
        _requestToken: Boolean,
    ) {
        // checkLogin is evaluated only when a token is requested, so a token-free insert never
        // triggers sign-in.
        if (!_requestToken || checkLogin()) {
            requestTask?.request(requestCode, body, url, 1, requestBody, this, handle)
        }
    }

    fun startUpdate(
        requestCode: Int,
        url: Url?,
        body: RequestBodyProvider?,
    ) {
        startUpdate(requestCode, null, url, body)
    }

    fun startUpdate(
        requestCode: Int,
        body: Any?,
        url: Url?,
        requestBody: RequestBodyProvider?,
    ) {
        startUpdate(requestCode, body, url, requestBody, null)
    }

    fun startUpdate(
        requestCode: Int,
        url: Url?,
        body: RequestBodyProvider?,
        handle: RequestHandle?,
    ) {
        startUpdate(requestCode, null, url, body, handle)
    }

    fun startUpdate(
        requestCode: Int,
        body: Any?,
        url: Url?,
        requestBody: RequestBodyProvider?,
        handle: RequestHandle?,
    ) {
        // Every startUpdate overload ends here, so updates always need checkLogin to pass.
        if (checkLogin()) {
            requestTask?.request(requestCode, body, url, 2, requestBody, this, handle)
        }
    }

    fun startDelete(
        requestCode: Int,
        url: Url?,
    ) {
        startDelete(requestCode, null, url)
    }

    fun startDelete(
        requestCode: Int,
        body: Any?,
        url: Url?,
    ) {
        // Deletes carry no body provider or handle and are not recorded for cancellation.
        if (checkLogin()) {
            requestTask?.request(requestCode, body, url, 3, null, this, null)
        }
    }

    /**
     * Returns false only when the context is a BaseActivity outside the listed screens and
     * SignInManager reports no account info, and in that case it also starts sign-in. A null or
     * non-BaseActivity context returns true, as does a NoticeActivity with no account.
     */
    open fun checkLogin(): Boolean {
        val context = contextWeakReference.get()
        val signInManager = SignInManager.getInstance(context)
        // Requests made from these screens skip the account check entirely.
        if (context !is SetupActivity &&
            context !is OnboardingActivity &&
            context !is SettingsActivity &&
            context !is NoticeActivity &&
            context !is ChallengeActivity
        ) {
            if (context is BaseActivity && !signInManager.hasAccountInfo()) {
                val baseActivity = context
                // The progress dialog is skipped while isProgressLock is set; sign-in starts
                // either way.
                if (!isProgressLock) {
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(baseActivity, false)
                }
                baseActivity.startSignIn(Enums.MessageType.DEFAULT)
                return false
            }
        }
        return true
    }

    /**
     * Returns true when the code has been fully handled and the caller must not notify the
     * listener. Branches that need an Activity act only while it is not finishing; otherwise they
     * fall through to the SCOM_6202 check and return false.
     */
    fun handleResponseError(response: ApiResponse): Boolean {
        val context = contextWeakReference.get()
        val errorCode = response.code
        val errorMessage = response.message
        if (context is Activity) {
            // For these codes a session-expired dialog is shown but nothing returns true, so the
            // response continues to later checks and normally reaches the listener too.
            if ("LIC_4102" == errorCode || "SCOM_6201" == errorCode ||
                "SCOM_6301" == errorCode || "SCOM_6401" == errorCode
            ) {
                if (!context.isFinishing) {
                    PLog.logError(ERROR_TAG, PLog.LogCategory.COMMON, "Access token is expired!!! showing an error dialog ... ")
                    kotlin.reflect.ScreenHelpers.showDialog(context as FragmentActivity, CountryAgreement.newErrorDialog(Enums.ErrorType.SESSION_EXPIRED, 0, ActionDispatcher(context, 12), null))
                } else {
                    PLog.logError(ERROR_TAG, PLog.LogCategory.COMMON, "Access token is expired, but activity is finishing ... ")
                }
            } else if ("SCOM_5002" == errorCode) {
                if (!context.isFinishing) {
                    PLog.logInfo(ERROR_TAG, PLog.LogCategory.COMMON, "Account has been blocked")
                    // finishAffinity closes this task's activities before the blocked-account
                    // screen opens; the invalid-country branch below does the same.
                    context.finishAffinity()
                    context.startActivity(Intent(context, BlockedAccountActivity::class.java))
                    return true
                }
            } else if ("ACC_2001" == errorCode) {
                if (!context.isFinishing) {
                    PLog.logInfo(ERROR_TAG, PLog.LogCategory.COMMON, "Account has been suspended")
                    var date: Array<String?>? = null
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // The last "##"-separated part of the message is the expiry time in milliseconds
                        val splittedMessage = errorMessage.split("##").dropLastWhile { it.isEmpty() }
                        if (splittedMessage.isNotEmpty()) {
                            val time = splittedMessage[splittedMessage.count() - 1]
                            if (!TextUtils.isEmpty(time)) {
                                date = arrayOfNulls(2)
                                val timeMillis = time.toLong()
                                val day = DateUtil.formatTime(timeMillis, "dd", Locale.getDefault())
                                // Month and day are formatted separately with the default locale
                                // and zone; the dialog receives them as [month, day] under
                                // "expire_date".
                                val formatter = DateTimeFormatter.ofPattern("MM").withLocale(Locale.getDefault())
                                    .withZone(ZoneId.systemDefault())
                                val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMillis), ZoneId.systemDefault())
                                date[0] = dateTime.format(formatter)
                                date[1] = day
                            }
                        }
                    }

                    // Without a usable time the dialog is skipped, yet true is still returned, so
                    // the listener is not notified.
                    if (date == null || TextUtils.isEmpty(date[0]) || TextUtils.isEmpty(date[1])) {
                        PLog.logWarning(ERROR_TAG, PLog.LogCategory.COMMON, "showSuspendedUserDialog(), invalid parameter")
                    } else {
                        val activity = context as FragmentActivity
                        val suspendedUserDialog = SuspendedUserDialogFragment()
                        val bundle = Bundle()
                        bundle.putStringArray("expire_date", date)
                        suspendedUserDialog.arguments = bundle
                        kotlin.reflect.ScreenHelpers.showDialog(activity, suspendedUserDialog)
                    }
                    return true
                }
            } else if ("SCOM_1012" == errorCode) {
                if (!context.isFinishing) {
                    PLog.logInfo(ERROR_TAG, PLog.LogCategory.COMMON, "Invalid service country")
                    context.finishAffinity()
                    context.startActivity(Intent(context, InvalidServiceCountryActivity::class.java))
                    return true
                }
            }
        }
        // SCOM_6202 is handled with or without an Activity: it is logged twice, app state is reset
        // and true is returned.
        if ("SCOM_6202" == errorCode) {
            RegistryHelpers.logWithCode("Token is Invalid!! Code : ", errorCode, "y9.l", PLog.LogCategory.NETWORK)
        }

        if ("SCOM_6202" == errorCode) {
            PLog.logError(ERROR_TAG, PLog.LogCategory.COMMON, "AppId is invalid, signing out ...")
            org.bouncycastle.i18n.SharedHelpers.resetAppState()
            return true
        }

        return false
    }

    /**
     * The listener is cleared first so a request completing afterwards returns early in
     * onRequestComplete; then the tracked request is cancelled.
     */
    open fun release() {
        requestListener = null
        clearRequestTask()
    }

    // from ResponseListener
    override fun onRequestComplete(
        requestCode: Int,
        requestBody: Any?,
        url: Url?,
        response: ApiResponse?,
    ) {
        // Every exit, including the early returns, passes through finally, which calls onStart3
        // when the listener is a ControllerListener; a null listener makes the cast null and
        // nothing is called.
        try {
            if (requestListener == null) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onRequestComplete() > listener is null !!!")
                return
            }
            val context = contextWeakReference.get()
            if (context is Activity && context.isFinishing) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Activity is finishing, there's no activity to call back")
                return
            }
            if (response == null) {
                responseObject = null
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Response is null !!!")
                // A null response is reported only while the network is available; otherwise the
                // listener hears nothing.
                if (NetworkUtil.isNetworkAvailable()) {
                    requestListener?.onRequestError(requestCode, requestBody, BaseController.Error.INVALID_RESPONSE, null)
                }
                return
            }

            val errorCode = response.code
            // Stored before error handling, so response reflects this result even when handling
            // stops here.
            responseObject = response.toJson()
            if (handleResponseError(response)) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onRequestComplete() > should handle error")
                return
            }
            // SCOM_1401 resets app state only for a signed-in account on a URL other than the
            // profile-me path; otherwise it falls through to the success check below.
            if ("SCOM_1401" == errorCode && url != null && url.path != Artist.PROFILE_ME_URL.path && SignInManager.getInstance(contextWeakReference.get()).hasAccountInfo()) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onRequestComplete() > should sign out")
                org.bouncycastle.i18n.SharedHelpers.resetAppState()
                return
            }
            // Non-success responses reach the listener as INVALID_RESPONSE with the server code
            // attached.
            if (response.isSuccess) {
                requestListener?.onRequestSuccess(requestCode, requestBody, url, response)
            } else {
                requestListener?.onRequestError(requestCode, requestBody, BaseController.Error.INVALID_RESPONSE, errorCode)
            }
        } finally {
            (requestListener as? ControllerListener)?.onStart3()
        }
    }

    /**
     * Removes the cache entry for the task's last URL; does nothing once the task has been
     * cleared.
     */
    fun clearCache() {
        val requestTask = requestTask
        if (requestTask != null) {
            CachedHttpClient.removeCache(requestTask.lastUrl)
        }
    }

    companion object {
        private const val TAG = "com.sec.penup.controller.u"
        private const val ERROR_TAG = "org.slf4j.helpers.c"
    }
}
