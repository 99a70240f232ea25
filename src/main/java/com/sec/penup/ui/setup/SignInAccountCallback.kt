/*
 * Handles the result of an account sign-in process for SignInActivity, and does nothing once the
 * activity is destroyed or finishing. On SUCCESS with stored account info, it notifies the account
 * adapter, registers push and refreshes notification counts. It then either binds LoginService or
 * flushes account prefs and runs SignInRunnable with code 1 on a new thread. Without account info,
 * Samsung accounts start a guest agreement request, while other accounts cancel sign-in and show a
 * permission dialog. FAIL shows a setup-required dialog, GOOGLE_SDK_ERROR logs and runs
 * SignInRunnable with code 0 on the UI thread, and any other status throws.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import account2.SsoAccountManager
import app.account.AccountProcessListener
import app.backup.BackupUtils
import com.sec.penup.account.AccountType
import com.sec.penup.account.sso.LoginService
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.AgreementController
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import app.dialog.PermissionRequiredDialog
import app.dialog.SetupRequiredDialog
import app.observer.EventRouter
import com.sec.penup.internal.fcmpush.NotiManager
import com.sec.penup.ui.common.agreement.AgreementManager
import androidx.media3.effect.MultiTaskCallable
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import app.util3.PLogger
import app.util3.PreferenceStores
import app.util.AppUtils

class SignInAccountCallback(val activity: SignInActivity) : AccountProcessListener {
    override fun onAccountProcessed(status: AccountProcessStatus) {
        // A status that arrives after the activity is finishing or destroyed is dropped, so no
        // dialogs, threads or service bindings start for it.
        if (!activity.isDestroyed && !activity.isFinishing) {
            val accountManager = SsoAccountManager.getInstance(activity)
            when (status) {
                AccountProcessStatus.SUCCESS -> {
                    // SUCCESS alone is not enough. Without a stored account the flow goes to the
                    // agreement or permission branch below.
                    // (The account that the sign-in restored is SignInManager's; SsoAccountManager's is not set by it.)
                    if (app.web.SignInManager.getInstance(activity).hasAccountInfo()) {
                        // Notify account signed in completed.
                        val handler =
                            (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).getAccountAdapter().handler
                        // Message what 0 is queued on the adapter's handler and processed later on
                        // that handler's looper, not inline.
                        val message = handler.obtainMessage(0)
                        handler.sendMessage(message)
                        BackupUtils.registerPush(
                            PenUpApp.instance.applicationContext
                        )
                        NotiManager.getInstance()
                            .refreshRecentCount(PenUpApp.instance.applicationContext)
                        if (PenUpStatusManager.getInstance()
                                .isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)
                        ) {
                            val extras = activity.intent.extras
                            // Missing extras and a missing flag both give false, so only an
                            // explicit true takes the LoginService path.
                            val isLoginService =
                                extras?.getBoolean(
                                    "extra_login_service",
                                    false
                                ) ?: false
                            if (extras != null && isLoginService) {
                                // Each of these three may be null when its extra is absent, and
                                // they are passed to SignInServiceConnection unchanged.
                                val clientId =
                                    extras.getString("extra_login_service_client_id")
                                val redirectUrl =
                                    extras.getString("extra_login_service_redirect_url")
                                val scope =
                                    extras.getString("extra_login_service_scope")
                                val serviceIntent =
                                    Intent(activity, LoginService::class.java)
                                serviceIntent.putExtra("extra_local_binder", true)
                                // BIND_AUTO_CREATE creates LoginService if needed, and no
                                // SignInRunnable is started on this path.
                                activity.bindService(
                                    serviceIntent,
                                    SignInServiceConnection(
                                        activity,
                                        clientId,
                                        redirectUrl,
                                        scope
                                    ),
                                    Context.BIND_AUTO_CREATE
                                )
                            } else {
                                // Prefs are flushed before SignInRunnable starts on a background
                                // thread, the same order as in the non-SDK branch below.
                                PreferenceStores.accountPrefs.flush()
                                Thread(
                                    SignInRunnable(
                                        activity,
                                        1
                                    )
                                ).start()
                            }
                        } else {
                            if (PenUpStatusManager.getInstance()
                                    .isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                            ) {
                                // RESULT_OK goes back to the caller, and resetting launch mode to
                                // GENERAL stops later launch-mode checks from matching the
                                // shortcut mode.
                                activity.setResult(Activity.RESULT_OK)
                                PenUpStatusManager.getInstance().launchMode = PenUpStatusManager.LaunchMode.GENERAL
                            }
                            PreferenceStores.accountPrefs.flush()
                            Thread(
                                SignInRunnable(
                                    activity,
                                    1
                                )
                            ).start()
                        }
                    } else {
                        if (activity.accountType == AccountType.SAMSUNG_ACCOUNT) {
                            activity.showProgressDialog(false)
                            val source = MultiTaskCallable(2)
                            // With no scheduler given, the callable runs synchronously during
                            // subscribe. Its errors reach ON_ERROR_MISSING, which reports them
                            // through RxJavaPlugins.
                            Observable.fromCallable(source)
                                .subscribe(
                                    CallbackDispatcher(
                                        this,
                                        24
                                    ), Functions.ON_ERROR_MISSING
                                )
                            val agreementController = AgreementController(activity)
                            // The listener is set before the request is sent, so the reply reaches
                            // AgreementCallback built with this callback and code 1.
                            agreementController.setRequestListener(AgreementCallback(this, 1))
                            agreementController.requestGuestAgreement(
                                0,
                                SsoAccountManager.getInstance(activity).getGuestId(),
                                AgreementManager.getAgreementCountryCode()
                            )
                        } else {
                            // accountHelper is asserted non-null, so a null helper throws here.
                            activity.accountHelper!!.cancelSignIn()
                            // Sign-in is cancelled before the progress dialog is turned off and
                            // the permission-required dialog is shown.
                            activity.showProgressDialog(false)
                            AppUtils.showWinsetFragment(
                                activity,
                                PermissionRequiredDialog()
                            )
                        }
                    }
                }
                AccountProcessStatus.FAIL -> {
                    activity.showProgressDialog(false)
                    val dialog = SetupRequiredDialog()
                    // setupManager is set before the dialog is shown, so the dialog's events go to
                    // a SetupEventHandler wrapping this callback.
                    dialog.setupManager = SetupEventHandler(this)
                    AppUtils.showWinsetFragment(
                        activity,
                        dialog
                    )
                }
                AccountProcessStatus.GOOGLE_SDK_ERROR -> {
                    // qualifiedName is non-null for a named class like SignInActivity, so the !!
                    // does not throw.
                    PLogger.logNotice(
                        SignInActivity::class.qualifiedName!!,
                        PLog.LogCategory.SSO_AUTH,
                        "Cancel and sign in - " + activity.accountType
                    )
                    // Code 0 runs on the UI thread, unlike the code 1 runnable in the SUCCESS
                    // branch, which runs on a new thread.
                    activity.runOnUiThread(
                        SignInRunnable(
                            activity,
                            0
                        )
                    )
                }
                else -> {
                    // Any status other than SUCCESS, FAIL and GOOGLE_SDK_ERROR throws, but only
                    // while the activity is still alive.
                    throw IllegalStateException("Unexpected value: $status")
                }
            }
        }
    }
}
