/*
 * Sends callbacks from several sources to one stored target, whose type depends on the role the
 * instance plays. That target can be a list of trim paths applied to a Path, a TrackCallback fed
 * values, an AccountSetupFragment receiving sign-up results, or a ControllerListFragment receiving
 * cancel and retry. Each method casts target to the type it needs, so callers may only invoke the
 * methods that match the object they passed in; a mismatch throws ClassCastException. For account
 * setup, request code 1 stores the new account and asks for the agreement. Request code 2 finishes
 * setup and may bind LoginService, and errors clear the progress dialog before showing a
 * name-taken message or a retry dialog.
 */
package com.sec.penup.ui.setup

import android.content.Intent
import android.graphics.Path
import app.backup.BackupUtils
import app.cache.ApiResponse
import app.comment.list.ControllerListFragment
import app.dialog.ErrorDialog
import app.notification.FontCacheFiles
import app.observer.EventRouter
import callback.TrackCallback
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.utils.Utils
import com.sec.penup.account.PenUpAccount
import com.sec.penup.account.sso.LoginService
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.winset.WinsetDialogFragment
import paging.ErrorCallback

class ApiResponseHandler : RequestListener2, ErrorCallback {
    /**
     * Set once by a constructor and never reassigned; every method reinterprets it by cast.
     */
    @JvmField
    val target: Any

    // (A key-parameter role, ctor (KeyParameters, Array<ByteArray?>), stood here: no caller builds it and
    // its type stands nowhere in the tree or on the class path.)

    constructor(target: Any) {
        this.target = target
    }

    /**
     * Starts with an empty list, so applyTransforms does nothing until entries are added through
     * target.
     */
    constructor() {
        this.target = ArrayList<TrimPathContent?>()
    }

    /**
     * Applies each visible trim path with start and end divided by 100 and offset by 360; for
     * example start 25, end 75 and offset 90 give 0.25, 0.75 and 0.25.
     */
    fun applyTransforms(path: Path) {
        val target = this.target as ArrayList<TrimPathContent?>
        var size = target.size
        while (true) {
            // Decrementing before the check makes an empty list return at once and makes index
            // size-1 the first one read, so entries are applied last to first.
            size--
            if (size < 0) {
                return
            }
            val trimPath = target[size]
            // Null slots and hidden entries are skipped and leave path unchanged.
            if (trimPath != null && !trimPath.isHidden) {
                Utils.applyTrimPathIfNeeded(
                    path,
                    trimPath.start.value / 100.0f,
                    trimPath.end.value / 100.0f,
                    trimPath.offset.value / 360.0f
                )
            }
        }
    }

    fun consume(runnable: Any?) {
        (this.target as TrackCallback).accept(runnable)
    }

    /**
     * The outcome is decided only by apiResponse.code, so a call that reached this method can
     * still end in onRequestError.
     */
    override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: ApiResponse) {
        // SCOM_0001 (the name is taken, a success code to the controller) goes the error way; any other code
        // than "SCOM_0000" is ignored without a callback.
        if ("SCOM_0001" == apiResponse.code) {
            // Passing the code as str lets onRequestError recognise the taken-name case and show
            // it on the name field.
            onRequestError(i, obj, BaseController.Error.INVALID_RESPONSE, apiResponse.code)
            return
        }
        if ("SCOM_0000" == apiResponse.code) {
            val target = this.target as AccountSetupFragment
            // Only request codes 1 and 2 act; any other code with SCOM_0000 does nothing.
            if (i == 1) {
                // The sign-up answers the new artist, the signed-in account from now on (as AuthManager.signUp keeps it).
                val artist = PenUpAccount(apiResponse.result)
                // The account goes to the sign-in manager and then to accountInfo when present,
                // and is persisted as the raw result string before the agreement is requested.
                app.web.SignInManager.getInstance(target.activity).setAccount(artist)
                target.accountInfo?.setAccount(artist)
                PenUpAccount.saveToSharedPreferences(apiResponse.result.toString())
                AccountSetupFragment.requestAgreement(target)
                return
            }
            if (i == 2) {
                val observer = (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).getAccountAdapter()
                val handler = observer.handler
                // Posts an empty message with what set to 0 to the account adapter's handler; the
                // cast assumes EventRouter's target is a DataObserverAdapter.
                handler.sendMessage(handler.obtainMessage(0))
                BackupUtils.registerPush(PenUpApp.instance.applicationContext)
                FontCacheFiles.getInstance().load(PenUpApp.instance.applicationContext)
                val activity = target.activity
                // Share-via starts ExitRunnable with 0, and a shortcut-post launch only resets the
                // launch mode to GENERAL with no thread. Every other launch starts ExitRunnable
                // with 1.
                if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
                    Thread(ExitRunnable(target, activity, 0)).start()
                } else if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)) {
                    PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL)
                } else {
                    Thread(ExitRunnable(target, activity, 1)).start()
                }
                if (activity != null) {
                    val extras = activity.intent.extras
                    // Only when the launching intent asked for the login service. The client id,
                    // redirect URL and scope extras may each be null and are handed to the
                    // connection as they are.
                    if (extras != null && extras.getBoolean("extra_login_service", false)) {
                        (activity as BaseActivity).showProgressDialog(true)
                        val string = extras.getString("extra_login_service_client_id")
                        val string2 = extras.getString("extra_login_service_redirect_url")
                        val string3 = extras.getString("extra_login_service_scope")
                        val intent = Intent(activity, LoginService::class.java)
                        intent.putExtra("extra_local_binder", true)
                        val onServiceConnection = AccountSetupServiceConnection(target, string, string2, string3, activity)
                        val i2 = 1
                        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is
                        // not running.
                        activity.bindService(intent, onServiceConnection, i2)
                    }
                }
            }
        }
    }

    override fun onCancel() {
        val target = this.target as ControllerListFragment<*>
        val recyclerViewTouchListener = target.adapter
        // Hides the loading footer only if one is shown; notifyDataSetChanged redraws the whole
        // list so the footer row goes away.
        if (recyclerViewTouchListener != null && recyclerViewTouchListener.hasFooter) {
            recyclerViewTouchListener.hasFooter = false
            recyclerViewTouchListener.notifyDataSetChanged()
        }
    }

    override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {
        val target = this.target as AccountSetupFragment
        val activity = target.activity
        // The progress dialog is hidden on every error, the taken-name case included.
        if (activity is BaseActivity) {
            activity.showProgressDialog(false)
        }
        // The sign-up's name is taken: the name field says so.
        if ("SCOM_0001" == str) {
            target.binding.bioLayout.showError(com.sec.penup.R.string.user_name_taken)
            return
        }
        // Only network or connection unavailability with a live, unfinished activity reaches the
        // retry dialog; all other errors end silently.
        if (error != BaseController.Error.NETWORK_NOT_AVAILABLE && error != BaseController.Error.CONNECTION_NOT_AVAILABLE || target.activity == null || target.activity!!.isFinishing) {
            return
        }
        // The request code i goes to the dialog together with a ResultHolder wrapping this
        // handler.
        val winsetAlertBuilder = ErrorDialog.newInstance(Enums.ErrorType.DATA_LOAD_FAIL, i, ResultHolder(this))
        WinsetDialogFragment.show(target.activity, winsetAlertBuilder)
    }

    /**
     * Requires a ControllerListFragment target; requestCode is ignored and the whole list reloads.
     */
    override fun onRetry(requestCode: Int) {
        (this.target as ControllerListFragment<*>).requestData()
    }
}
