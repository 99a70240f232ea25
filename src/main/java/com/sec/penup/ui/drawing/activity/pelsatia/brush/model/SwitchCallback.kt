package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.BaseBundle
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.GoogleAccountTask
import com.sec.penup.ui.drawing.activity.pelsatia.model.BitmapSaveTask
import com.sec.penup.ui.drawing.activity.pelsatia.model.ForwardingConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import com.sec.penup.ui.drawing.activity.pelsatia.view.MenuController
import com.sec.penup.ui.setup.ChildAccountNoticeListener
import com.sec.penup.ui.setup.OnboardingFragment
import com.sec.penup.ui.setup.SetupAction
import com.sec.penup.account.PenUpAccount
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter
import com.sec.penup.controller.ControllerFactory
import dialog.DialogFactory
import app.handler.GoogleSignIn2
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.functions.Functions
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.common.tools.UiUtils
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Optional

/**
 * One callback type serves several call sites. kind picks the branch, and target and arg are cast
 * to whatever that branch expects, so a mismatched pairing fails with a ClassCastException when
 * the callback runs.
 */
class SwitchCallback(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : CompletableOnSubscribe, ObservableOnSubscribe<Any>, io.reactivex.functions.Consumer<Any>, OnCompleteListener<GoogleSignInAccount> {
    /**
     * Kind 1 runs a store action for the brush id in arg. Every other kind saves the bitmap in arg
     * and delivers the result on the main thread. Both subscriptions are added to the owner's
     * composite disposable, so they are disposed along with it.
     */
    override fun subscribe(n: ObservableEmitter<Any>) {
        when (kind) {
            1 ->
                (target as BrushRepository).run {
                    val brushId = arg as String
                    Observable.create(BrushStoreAction(database, brushId, 1))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(EmitterRelay(n, 2), Functions.ON_ERROR_MISSING)
                        .let(disposables::add)
                }
            else ->
                (target as SaveModel).compositeDisposable.add(
                    io.reactivex.Observable.fromCallable(BitmapSaveTask(arg as Bitmap))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ForwardingConsumer(n, 1), EmitterRelay(n, 1)),
                )
        }
    }

    override fun accept(o: Any) {
        when (kind) {
            3 -> {
                val booleanValue = o as Boolean
                val delegate = arg as BrushViewDelegate
                // A draft is loaded only when the value is false and target holds a draft. A null
                // target does nothing.
                if (!booleanValue) {
                    val item = target as DraftItem?
                    if (item != null) {
                        (delegate.presenter as DrawingPresenter).loadDraft(item)
                    }
                }
            }
            4 -> {
                val position = o as Int
                val view = target as BrushViewDelegate
                val binding = view.binding
                binding.drabeNia.setCurrentBrushPosition(position)
                binding.drabeNia.setBrushCategoryList(arg as ArrayList<BrushCategory?>)
                val presenter = view.presenter
                // With no presenter the category reload is skipped, but the brush listener is
                // still told of the selection.
                if (presenter != null) {
                    val drawingPresenter = presenter as DrawingPresenter
                    val categoryRepository = BelveVel.getInstance()
                    // The reload runs asynchronously, and the listener call below does not wait
                    // for it.
                    Observable.create(BrushDataHandler(categoryRepository, 9)).subscribe(PresenterCallback(drawingPresenter, 3))
                }
                view.brushListener?.selectBrush(position, false, false)
            }
            5 -> {
                val booleanValue = o as Boolean
                val activity = target as Activity
                val menuController = arg as MenuController
                if (!booleanValue) {
                    DialogFactory.obtainController(activity, menuController.anchor).update(true, null)
                }
            }
            6 -> {
                val booleanValue = o as Boolean
                val activity = target as Activity
                val presenter = arg as BasePresenter
                // True starts the controller. False only shows a message.
                if (booleanValue) {
                    ControllerFactory.obtain(activity, presenter).start(10)
                } else {
                    UiUtils.showMessage(activity, activity.getString(2132018260), -1)
                }
            }
            7 -> {
                // Kind 7 decides from the account's country code whether the child account notice
                // applies.
                val signedIn = o as Boolean
                val fragment = target as OnboardingFragment
                fragment.isSamsungAccountSignedIn = signedIn
                var countryCode: String? = null
                var noticeRequired = false
                if (signedIn) {
                    val contentResolver = PenUpApp.instance.applicationContext.contentResolver
                    // The lookup is best effort. Any exception from the provider call is logged
                    // and treated as no bundle, which leaves countryCode null and noticeRequired
                    // false.
                    val bundle: BaseBundle? =
                        try {
                            contentResolver.call(
                                Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                                "getSamsungAccountCountryCode",
                                "YOUR_SAMSUNG_CLIENT_ID",
                                null,
                            )
                        } catch (exception: Exception) {
                            PLogger.info("SamsungAccountUtils", LogCategory.SSO_AUTH, exception.message)
                            null
                        }
                    if (bundle != null) {
                        // A missing result_code defaults to 1, so only an explicit 0 counts as
                        // success. On success, result_message carries the country code.
                        val resultCode = bundle.getInt("result_code", 1)
                        val resultMessage = bundle.getString("result_message", "")
                        if (resultCode == 0) {
                            countryCode = resultMessage
                        } else {
                            com.google.firebase.sessions.c_2.o(
                                "fail getSamsungAccountCountryCode: ",
                                resultMessage,
                                "SamsungAccountUtils",
                                LogCategory.SSO_AUTH,
                            )
                        }
                    }
                    // The child account notice applies to these countries and to the USA
                    if (countryCode != null) {
                        // Codes are three letters and matched exactly, case-sensitive. A code in
                        // this list or USA sets noticeRequired; any other code leaves it false.
                        if (!Arrays.asList(
                                "ALB", "AND", "BEL", "BIH", "BGR", "HRV", "CYP", "CZE",
                                "DNK", "FIN", "FRA", "DEU", "GRC", "HUN", "ISL", "ITA", "XKX", "LUX", "MKD", "MNE",
                                "NLD", "NOR", "POL", "PRT", "ROU", "SRB", "SVK", "SVN", "ESP", "SWE", "CHE", "GBR",
                            ).contains(countryCode)
                        ) {
                            if (listOf("USA").contains(countryCode)) {
                                noticeRequired = true
                            }
                        } else {
                            noticeRequired = true
                        }
                    }
                }
                // This is written even when not signed in, so an earlier true is reset to false.
                fragment.isChildAccountRegion = noticeRequired
                val onboardingState = fragment.requireOnboardingState()
                // After recreation the guest-id flag comes from the saved bundle rather than the
                // account, so it keeps the value it had when the fragment was first created.
                val savedState = arg as Bundle?
                onboardingState.hasGuestId =
                    if (savedState != null) {
                        savedState.getBoolean("KEY_HAS_GUEST_ID_WHEN_FRAGMENT_IS_CREATED")
                    } else {
                        PenUpAccount.getInstance(PenUpApp.instance.applicationContext).hasGuestId()
                    }
                // pendingAction runs only when it is non-null.
                Optional.ofNullable(fragment.pendingAction).ifPresent(SetupAction(fragment, 1))
                if (fragment.isChildAccountRegion) {
                    // A missing key counts as true, so the notice is shown until the preference is
                    // cleared. Otherwise any pending account is handled straight away.
                    if ((PreferenceStores.settingPrefs.prefs as SharedPreferences)
                            .getBoolean("KEY_SHOW_ONBOARDING_CHILD_ACCOUNT_NOTICE", true)
                    ) {
                        val activity = fragment.activity
                        val listener = ChildAccountNoticeListener(0)
                        listener.fragment = fragment
                        DialogFactory.showDialog(activity, listener)
                    } else {
                        fragment.requireOnboardingState().pendingAccount()
                            .ifPresent(com.samsung.android.sdk.scs.ai.asr.tasks.a_2(fragment, 7))
                    }
                }
            }
            else -> {
                // The result is cached on the account before it is emitted, so subscribers already
                // see the updated cache.
                val result = o as Boolean
                val account = target as PenUpAccount
                account.cachedResult = result
                (arg as ObservableEmitter<Any>).onNext(result)
            }
        }
    }

    /**
     * The brush's old JSON, shape and grain files are deleted before the bitmap is sliced and
     * saved again. A failed delete is only logged and does not stop the save.
     */
    override fun subscribe(resolver: CompletableEmitter) {
        (target as BrushRepository).run {
            val brush = arg as BrushItem
            File(brush.getJsonPath()).run {
                if (exists() && !delete()) {
                    PLogger.error(
                        "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.G",
                        LogCategory.COMMON,
                        "oldJsonFile.delete() failed",
                    )
                }
            }
            File(brush.getShapeBitmapPath()).run {
                if (exists() && !delete()) {
                    PLogger.error(
                        "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.G",
                        LogCategory.COMMON,
                        "oldShapeFile.delete() failed",
                    )
                }
            }
            File(brush.getGrainBitmapPath()).run {
                if (exists() && !delete()) {
                    PLogger.error(
                        "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.G",
                        LogCategory.COMMON,
                        "oldGrainFile.delete() failed",
                    )
                }
            }
            saveBrush(brush, brush.attributeInfo, brush.brushInfo)
            // Color, alpha and size are copied from brushInfo after slicing. toInt() drops any
            // fractional part of the levels.
            brush.brushInfo.run {
                brush.color = color
                brush.colorAlpha = colorAlphaLevel.toFloat()
                brush.size = sizeLevel.toFloat()
            }
            // The flag is set before saving so the stored record carries it. The resolver is
            // completed only through the save's success callback.
            brush.isModified = true
            updateBrush(brush)
                .subscribe({ resolver.onComplete() }, Functions.ON_ERROR_MISSING)
                .let(disposables::add)
        }
    }

    override fun onComplete(task: Task<GoogleSignInAccount>) {
        (target as GoogleSignIn2).run {
            val successful = task.isSuccessful
            val activity = arg as Activity?
            if (successful) {
                val category = LogCategory.SNS_AUTH
                PLogger.info("y1.b", category, "Google silentSignIn successful")
                try {
                    val googleSignInAccount = task.getResult(ApiException::class.java)
                    // A null account is only logged; no account task starts and nothing is
                    // cleared.
                    if (googleSignInAccount == null) {
                        PLogger.error("y1.b", category, "account is null")
                    } else {
                        PLogger.info(
                            "y1.b",
                            category,
                            "${googleSignInAccount.displayName} is connected. (${googleSignInAccount.email})",
                        )
                        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it
                        // behind other AsyncTasks on the serial default executor.
                        GoogleAccountTask(this, googleSignInAccount)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
                    }
                } catch (e: ApiException) {
                    PLogger.logException("y1.b", LogCategory.SNS_AUTH, "handleSignInResult:error", e)
                    // The follow-up runs only for a signed-in SNS account, and its own failure is
                    // only logged.
                    if (activity != null) {
                        val account = PenUpAccount.getInstance(activity)
                        if (account.isSignedIn() && account.isSnsAccount()) {
                            try {
                                org.bouncycastle.i18n.a_2.H0()
                            } catch (exception: Exception) {
                                PLogger.logException("y1.b", LogCategory.SNS_AUTH, "handleSignInResult:exception", exception)
                            }
                        }
                    }
                }
            } else {
                PLogger.info("y1.b", LogCategory.SNS_AUTH, "Google silentSignIn NOT successful")
                // A failed silent sign-in clears the stored SNS token and account. activity may be
                // null here.
                clearSnsTokenAndAccount(activity)
            }
        }
    }
}
