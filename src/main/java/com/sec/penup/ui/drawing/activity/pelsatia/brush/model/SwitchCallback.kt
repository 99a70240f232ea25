/*
 * Bundles three unrelated callbacks in one class, using kind and the untyped target and arg to
 * pick and interpret the work. As an Rx Consumer, kind 3 loads a draft when it receives false, and
 * kind 4 moves the brush panel to a position, refreshes categories through the presenter and
 * scrolls the brush list; other kinds do nothing. As a CompletableOnSubscribe, it deletes a
 * brush's old JSON, shape and grain files, saves the brush, syncs its fields and completes once
 * the repository update succeeds. As a Google sign-in listener, it connects a silently signed-in
 * account or falls back to interactive sign-in.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.app.Activity
import android.os.AsyncTask
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.DraftItem
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import com.sec.penup.account.AccountLogout
import app.web.SignInManager
import com.sec.penup.account.GoogleSnsHandler
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import app.util3.PLogger
import java.io.File
import java.util.ArrayList

class SwitchCallback(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : CompletableOnSubscribe, io.reactivex.functions.Consumer<Any>, OnCompleteListener<GoogleSignInAccount> {
    // The observable source (kind 1's store action, the other kinds' bitmap save) is dropped: no
    // caller builds this callback as a source, and its relay classes stand nowhere.

    override fun accept(o: Any) {
        when (kind) {
            3 -> {
                val booleanValue = o as Boolean
                val delegate = arg as BrushViewDelegate
                // Only false loads a draft, and only when a draft was given; true or a null target
                // leaves the view as it is.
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
                // Categories are reloaded only when a presenter is attached, but the scroll below
                // still runs without one. The BrushDataHandler result reaches the presenter
                // through PresenterCallback kind 3.
                if (presenter != null) {
                    val drawingPresenter = presenter as DrawingPresenter
                    val categoryRepository = BelveVel.getInstance()
                    Observable.create(BrushDataHandler(categoryRepository, 9)).subscribe(PresenterCallback(drawingPresenter, 3))
                }
                // The scroll is skipped when there is no listener or adapter.
                view.listener?.brushAdapter?.scrollToBrush(position, false)
            }
            // Kinds 5, 6, 7 and the cached-account default are dropped: no caller selects them, and
            // their dialog, controller and onboarding classes stand nowhere.
        }
    }

    override fun subscribe(resolver: CompletableEmitter) {
        (target as BrushRepository).run {
            val brush = arg as BrushItem
            File(brush.getJsonPath()).run {
                // A missing file is fine. Only a file that exists but cannot be deleted is logged,
                // and the save goes on in every case.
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
            // The file paths above are cleared before this write, so no stale JSON or bitmap is
            // left behind.
            saveBrush(brush, brush.attributeInfo, brush.brushInfo)
            // Level values are turned into Float; for example, a sizeLevel of 12 becomes 12.0f.
            brush.brushInfo.run {
                brush.color = color
                brush.colorAlpha = colorAlphaLevel.toFloat()
                brush.size = sizeLevel.toFloat()
            }
            // Set before updateBrush, so the record passed to the repository carries the flag.
            // disposables keeps the subscription, and resolver completes only when the update
            // emits.
            brush.isModified = true
            updateBrush(brush)
                .subscribe({ resolver.onComplete() }, Functions.ON_ERROR_MISSING)
                .let(disposables::add)
        }
    }

    override fun onComplete(task: Task<GoogleSignInAccount>) {
        (target as GoogleSnsHandler).run {
            val successful = task.isSuccessful
            val activity = arg as Activity?
            if (successful) {
                val category = LogCategory.SNS_AUTH
                PLogger.info("y1.b", category, "Google silentSignIn successful")
                try {
                    val googleSignInAccount = task.getResult(ApiException::class.java)
                    if (googleSignInAccount == null) {
                        PLogger.error("y1.b", category, "account is null")
                    } else {
                        PLogger.info(
                            "y1.b",
                            category,
                            "${googleSignInAccount.displayName} is connected. (${googleSignInAccount.email})",
                        )
                        // Account handling continues in SnsAsyncTask on the shared thread pool
                        // executor, with no parameters.
                        SnsAsyncTask(this, googleSignInAccount)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
                    }
                } catch (e: ApiException) {
                    PLogger.logException("y1.b", LogCategory.SNS_AUTH, "handleSignInResult:error", e)
                    // On a sign-in error with an activity present, a valid stored account with
                    // account info is logged out; a logout exception is only logged.
                    if (activity != null) {
                        val account = SignInManager.getInstance(activity)
                        if (account.isAccountValid() && account.hasAccountInfo()) {
                            try {
                                AccountLogout.logoutAll()
                            } catch (exception: Exception) {
                                PLogger.logException("y1.b", LogCategory.SNS_AUTH, "handleSignInResult:exception", exception)
                            }
                        }
                    }
                }
            } else {
                PLogger.info("y1.b", LogCategory.SNS_AUTH, "Google silentSignIn NOT successful")
                // A failed silent sign-in opens the interactive sign-in (GoogleSnsHandler's own
                // result listener does the same). activity may be null here.
                launchSignIn(activity)
            }
        }
    }
}
