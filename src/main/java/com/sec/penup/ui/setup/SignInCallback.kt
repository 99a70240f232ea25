/*
 * Serves several callback roles, with `target` cast to what each role needs. As a request listener
 * it stores an FCM token only after the server accepts it. As an SNS callback it logs state
 * changes and reports only the opened state to an account listener. Its dialog callback either
 * closes setup or, for sign-in, opens the account profile page, an offline screen, or cancels. As
 * a call adapter it returns a cancellable future.
 */
package com.sec.penup.ui.setup

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.account.AccountProcessListener
import app.cache.ApiResponse
import app.callback.ResultCallback
import app.handler.SnsCallback
import com.sec.penup.ui.search.initial.MultiTargetHandler
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorButtonListener
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.RequestListener2
import com.sec.penup.internal.sns.SnsController
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import com.sec.penup.ui.drawing.activity.basicpainting.DraftAndReplayCallbacks
import java.lang.reflect.Type

/**
 * A single class serves several callback interfaces. Each callback casts target to its own type
 * (Type, token String, AccountProcessListener, SetupFragment, SignInActivity), so
 * an instance built with the wrong target throws ClassCastException.
 */
class SignInCallback(val target: Any?, val kind: Int) :
    ResultCallback,
    callback.AgeWarningCallback,
    SnsCallback,
    retrofit2.CallAdapter<Any?, Any>,
    RequestListener2 {
    /**
     * Returns Unit and does nothing.
     */
    private fun clearPendingSignIn() = Unit

    /**
     * Returns Unit and does nothing.
     */
    private fun releaseSignInResources() = Unit

    override fun responseType(): Type = target as Type

    override fun onRequestSuccess(
        requestId: Int,
        data: Any?,
        url: Url,
        response: ApiResponse,
    ) {
        PLogger.logDebug(
            "p3.b",
            LogCategory.SERVER,
            "registerFcmTokenOnServer.onComplete",
        )
        // The token is saved under "fcm_token" only on success. After an error the previously
        // stored token stays in place.
        val fcmToken = target as String?
        PreferenceStores.fcmTokenPrefs.putString("fcm_token", fcmToken)
    }

    override fun onStateChanged(state: SnsController.SnsState?) {
        // States are only logged, except OPENED. A null or unlisted state does nothing.
        if (state == SnsController.SnsState.SNS_STATE_OPENING) {
            PLogger.logInfoTrace(
                "j1.f",
                LogCategory.SSO_AUTH,
                "opening and try connection",
                Throwable(),
            )
        } else if (state == SnsController.SnsState.SNS_STATE_OPENED) {
            PLogger.logInfoTrace("j1.f", LogCategory.SSO_AUTH, "signed in", Throwable())
            PLogger.logNotice(
                "j1.f",
                LogCategory.SSO_AUTH,
                "Need to retry sign-in: sdk version - " + Build.VERSION.SDK_INT,
            )
            (target as AccountProcessListener?)?.onAccountProcessed(AccountProcessStatus.GOOGLE_SDK_ERROR)
        } else if (state == SnsController.SnsState.SNS_STATE_CLOSED) {
            PLogger.logInfoTrace("j1.f", LogCategory.SSO_AUTH, "Closed", Throwable())
        } else if (state == SnsController.SnsState.SNS_STATE_OPEN_FAILED) {
            PLogger.logErrorTrace(
                "j1.f",
                LogCategory.SSO_AUTH,
                "open failed.",
                Throwable(),
            )
        }
    }

    override fun onRequestError(
        requestId: Int,
        data: Any?,
        error: Error,
        message: String?,
    ) {
        // Errors are logged only, and nothing is saved.
        PLogger.logError(
            "p3.b",
            LogCategory.SERVER,
            "registerFcmTokenOnServer.onError // error = $error",
        )
    }

    /**
     * SNS errors are ignored.
     */
    override fun onError(
        errorCode: SnsController.SnsError?,
        errorMessage: String?,
    ) = Unit

    /**
     * Both branches do nothing, whatever `kind` is.
     */
    override fun onCancel() {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    // The pen setting view's colour button role (onColorSelected on an app.evlatec.PenSettingView2) stood
    // here: that view stands nowhere and no caller builds this class for it.

    override fun onDialogButtonClick(which: Int) = onDialogButtonClicked(which)

    /**
     * For kind 0 the target is a `SetupFragment`, and only the positive button finishes the task
     * affinity. For other kinds the target is a `SignInActivity`, and any button besides positive
     * and negative is ignored.
     */
    override fun onDialogButtonClicked(which: Int) {
        when (kind) {
            0 -> {
                if (which == -1) {
                    val fragment = target as SetupFragment
                    fragment.getActivity()?.finishAffinity()
                }
            }

            else -> {
                val activity = target as SignInActivity
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // With a network, the account profile page opens with request code 4102.
                        // Without one, the offline screen opens with request code 6205.
                        if (NetworkUtils.isNetworkAvailable()) {
                            val intent = Intent("android.intent.action.VIEW")
                            intent.data = Uri.parse("samsungaccount://ProfilePage")
                            activity.startActivityForResultChecked(
                                intent,
                                4102,
                                true,
                            )
                        } else {
                            activity.startOfflineActivityForResult(6205)
                        }
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                        activity.cancelSignIn()
                    }
                }
            }
        }
    }

    override fun adapt(call: retrofit2.Call<Any?>): Any {
        // Cancelling the future cancels the call; the future completes with the body, or with an
        // HttpException for a non-2xx status.
        val future = object : java.util.concurrent.CompletableFuture<Any?>() {
            override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
                if (mayInterruptIfRunning) call.cancel()
                return super.cancel(mayInterruptIfRunning)
            }
        }
        @Suppress("UNCHECKED_CAST")
        call.enqueue(MultiTargetHandler(future, 0) as retrofit2.Callback<Any?>)
        return future
    }
}
