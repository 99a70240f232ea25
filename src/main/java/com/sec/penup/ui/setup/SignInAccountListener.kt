/*
 * Completes sign-in once the account process reports a status, but only while the SignInActivity
 * is still alive. On success with stored account info, it refreshes account state, registers push,
 * sets the activity's result and continues on a background thread. On success without account
 * info, it either starts a guest agreement request or cancels sign-in with an alert, depending on
 * the account type. A failure shows a retry dialog, and a Google SDK error starts SignInRunnable
 * kind 0 on a new thread.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Intent
import app.backup.BackupUtils
import androidx.media3.effect.MultiTaskCallable
import app.account.AccountProcessListener
import com.sec.penup.account.AccountType
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.AgreementController
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.dialog.SignInAccountAlertDialogFragment
import com.sec.penup.ui.common.dialog.SignInRetryAlertDialogFragment
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.ui.beltevan.TaggedHolder
import io.reactivex.Observable
import com.sec.penup.internal.fcmpush.NotiManager
import kotlin.reflect.ScreenHelpers
import app.web.SignInManager

class SignInAccountListener(private val signInActivity: SignInActivity) :
    AccountProcessListener {
    override fun onAccountProcessed(processStatus: AccountProcessStatus) {
        // Skips all work while the activity is finishing or destroyed, so no dialog or result is
        // applied to an activity that is going away.
        if (!signInActivity.isDestroyed && !signInActivity.isFinishing) {
            val accountHelper = SignInManager.getInstance(signInActivity)
            // Any status not listed below leads to no action.
            when (processStatus) {
                AccountProcessStatus.SUCCESS -> if (accountHelper.hasAccountInfo()) {
                    val accountObservable = ScreenHelpers.observerRegistry().getAccountAdapter()
                    // Sends message 0 through the account adapter's handler, so its handling runs
                    // on that handler's thread and not inline here.
                    accountObservable.handler.sendMessage(accountObservable.handler.obtainMessage(0))
                    BackupUtils.registerPush(CommonUtils.getInstance().applicationContext)
                    NotiManager.getInstance().refreshRecentCount(CommonUtils.getInstance().applicationContext)
                    val intent = Intent()
                    intent.putExtra("message_type", signInActivity.messageType)
                    // The result carries the activity's messageType back to whatever started
                    // SignInActivity for result.
                    signInActivity.setResult(Activity.RESULT_OK, intent)
                    PreferenceRegistry.samsungAccountPreferences.clear()
                    // The rest of the success flow runs in SignInRunnable kind 1 on a new thread,
                    // off the calling thread.
                    Thread(SignInRunnable(signInActivity, 1)).start()
                } else if (AccountType.SAMSUNG_ACCOUNT == signInActivity.accountType) {
                    signInActivity.showProgressDialog(false)
                    // fromCallable with no scheduler runs MultiTaskCallable(2) on the current
                    // thread when subscribed. It passes the Boolean result to SetupCallbacks kind
                    // 3, which calls into the activity only when the result is true.
                    Observable.fromCallable(MultiTaskCallable(2)).subscribe(SetupCallbacks(signInActivity, 3))
                    // The controller is kept on the activity, and its listener, ResponseCallback
                    // kind 12, receives the guest agreement reply.
                    signInActivity.deviceController = AgreementController(signInActivity)
                    signInActivity.deviceController!!.setRequestListener(ResponseCallback(signInActivity, 12))
                    val userId = SignInManager.getInstance(signInActivity).getGuestId()
                    // Requests the guest agreement with request code 0, the guest id and the
                    // agreement country code.
                    signInActivity.deviceController!!.requestGuestAgreement(0, userId, AgreementManager.getAgreementCountryCode())
                } else {
                    (signInActivity.accountHelper as SignInManager).cancelSignIn()
                    signInActivity.showProgressDialog(false)
                    // Any other account type without account info has its sign-in cancelled first,
                    // then sees this alert.
                    ScreenHelpers.showDialog(signInActivity,
                        SignInAccountAlertDialogFragment()
                    )
                }

                AccountProcessStatus.FAIL -> {
                    signInActivity.showProgressDialog(false)
                    // TaggedHolder kind 5 wraps this activity and becomes the retry dialog's
                    // controller.
                    val retryListener = TaggedHolder(signInActivity, 5)
                    val dialog: SignInRetryAlertDialogFragment = SignInRetryAlertDialogFragment()
                    dialog.belteVanController = retryListener
                    ScreenHelpers.showDialog(signInActivity, dialog)
                }

                AccountProcessStatus.GOOGLE_SDK_ERROR -> {
                    // This path logs and starts SignInRunnable kind 0 on a new thread, leaving the
                    // progress dialog as it is.
                    PLog.logDebugInfo(
                        "com.sec.penup.ui.setup.SignInActivity",
                        LogCategory.SSO_AUTH,
                        "Cancel and sign in - " + signInActivity.accountType
                    )
                    Thread(SignInRunnable(signInActivity, 0)).start()
                }
            }
        }
    }
}
