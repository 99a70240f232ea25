/*
 * Turns server and dialog results from the sign-in and setup screens into the next step. A single
 * class serves several callback roles, and `kind` picks the branch for the two request callbacks.
 * For kind 1, an agreement response sets the minimum age, picks the agreement to show and then
 * moves sign-in on. For any other kind, the request outcome is forwarded to a push unregister
 * listener. The dialog callback drives a `SetupFragment`, and the Retrofit callbacks complete a
 * `CompletableFuture` held in `target`.
 */
package com.sec.penup.ui.setup

import android.content.Intent
import android.net.Uri
import app.cache.ApiResponse
import app.callback.ResultCallback
import app.notification2.PushListener
import app.util3.DisplayUtils
import app.util3.LocaleUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.model.AgreementItem
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.RequestListener2
import org.json.JSONException
import java.util.concurrent.CompletableFuture

/**
 * Each callback casts `target` to the type its role needs. An instance built with the wrong target
 * for the callback that fires throws ClassCastException.
 */
class AgreementCallback(val target: Any?, val kind: Int) :
    ResultCallback,
    RequestListener2,
    retrofit2.Callback<Any?> {
    /**
     * Returns Unit without reading any of its arguments.
     */
    private fun logError(
        requestId: Int,
        data: Any?,
        error: Error?,
        message: String?,
    ) = Unit

    override fun onRequestSuccess(
        requestId: Int,
        data: Any?,
        url: Url,
        response: ApiResponse,
    ) {
        // Kind 1 requires a `SignInAccountCallback` target. Every other kind treats `target` as a
        // nullable `PushListener`.
        when (kind) {
            1 -> {
                val callback = target as SignInAccountCallback
                try {
                    val activity = callback.activity
                    // The default of 13 stays in place when "minorAge" is missing or unreadable,
                    // because any exception from `getInt` is swallowed here.
                    var minimumAge = 13
                    try {
                        minimumAge =
                            response.result
                                .getInt("minorAge")
                    } catch (ex: Exception) {
                    }
                    // The threshold is set on the activity first and then saved in the agreement
                    // preferences under "KEY_MINOR_AGE".
                    activity.registrationThreshold = minimumAge
                    activity.registrationThreshold.also {
                        PreferenceStores
                            .agreementPrefs
                            .putInt(it, "KEY_MINOR_AGE")
                    }
                    val list = AgreementController.parseRequiredAgreementList(response)
                    // A null or empty list ends sign-in: a toast is shown and sign-in is
                    // cancelled.
                    if (list.isNullOrEmpty()) {
                        DisplayUtils.showToast(
                            activity,
                            0,
                            activity.getString(
                                R.string.sign_in_is_processing,
                                activity.getString(R.string.sign_in_google),
                            ),
                        )
                        activity.cancelSignIn()
                    } else {
                        // Only `AgreementItem` elements are checked. In Korea only "PS2" items
                        // count, elsewhere only "PP" items. If several items match, the last one
                        // wins for both `agreementItem` and the saved URL.
                        for (item in list.filterIsInstance<AgreementItem>()) {
                            if (LocaleUtils.isKorea()) {
                                if ("PS2" == item.agreementType) {
                                    activity.agreementItem = item
                                    val url = item.fileUrl
                                    PreferenceStores
                                        .agreementPrefs
                                        .putString("key_agreement_kr_ps2_url", url)
                                }
                            } else if ("PP" == item.agreementType) {
                                activity.agreementItem = item
                                val prefs = PreferenceStores.agreementPrefs
                                // The preference key is the URL the current agreement handler
                                // reports, not a fixed string.
                                val key = AgreementManager.getAgreementHandler().url
                                val url = item.fileUrl
                                prefs.putString(key, url)
                            }
                        }
                        // When `SharedUtils.r0()` is true, the activity is started for result with
                        // request code 4101. Otherwise user info is requested through a kind 1
                        // `DataObserverAdapter`.
                        if (androidx.databinding.SharedUtils.r0()) {
                            activity.startActivityForResultChecked(
                                androidx.databinding.SharedUtils.X(),
                                4101,
                                true,
                            )
                        } else {
                            SaResponseReceiverActivity.requestUserInfo(DataObserverAdapter(activity, 1))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.activity.cancelSignIn()
                }
            }

            else -> {
                // The unregister success is logged and then passed on. A null target skips the
                // listener call.
                PLogger.logDebug("p3.b", LogCategory.SERVER, "onUnregistered.onComplete")
                (target as PushListener?)?.onUnregisterSuccess()
            }
        }
    }

    override fun onRequestError(
        requestId: Int,
        data: Any?,
        error: Error,
        message: String?,
    ) {
        when (kind) {
            // Errors for kind 1 cancel sign-in.
            1 -> (target as SignInAccountCallback).activity.cancelSignIn()
            else -> {
                // The error is logged before the listener, if any, is told the unregister failed.
                PLogger.logError("p3.b", LogCategory.SERVER, "onUnregistered.onError // error = $error")
                (target as PushListener?)?.onUnregisterFailure()
            }
        }
    }

    override fun onCancel() = Unit

    /**
     * `target` must be a `SetupFragment`. A value of -1 opens the account profile page with
     * request code 4002, and -2 finishes the whole task affinity. Any other value does nothing.
     */
    override fun onDialogButtonClicked(which: Int) {
        val fragment = target as SetupFragment
        if (which != -2) {
            if (which == -1) {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("samsungaccount://ProfilePage")
                fragment.startActivityForResult(
                    intent,
                    4002,
                )
            }
        } else {
            fragment.getActivity()?.finishAffinity()
        }
    }

    /**
     * The future completes with the whole Retrofit `Response`, whatever its HTTP status, so
     * callers must check the status and body themselves.
     */
    override fun onResponse(
        call: retrofit2.Call<Any?>,
        response: retrofit2.Response<Any?>,
    ) {
        (target as CompletableFuture<Any?>).complete(response)
    }

    /**
     * Transport failures complete the future exceptionally with the same Throwable.
     */
    override fun onFailure(
        call: retrofit2.Call<Any?>,
        t: Throwable,
    ) {
        (target as CompletableFuture<Any?>).completeExceptionally(t)
    }
}
