/*
 * Serves as the shared base for the app's screens. It routes every startActivity and
 * startActivityForResult call through a network check, drives one shared progress dialog, pads
 * views by window insets, and handles back navigation through the fragment back stack. onCreate
 * registers the finish-app receiver, the insets listener and the back callback, and onDestroy
 * removes them; onResume and onPause register and unregister the receiver for the rate and
 * parental-care broadcasts. onResume also checks the account through the SignInManager cached in
 * accountHelper and may request sign-in, whose outcome comes back through onAccountProcessed.
 * onActivityResult dispatches results by request code to the sign-in, SNS login, guest-agreement
 * and age-check flows, which can end in the agreement dialog or close the app through
 * finishAffinity.
 */
package com.sec.penup.ui.common

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.AccessToken
import com.sec.penup.R
import com.sec.penup.model.AgreementItem
import app.account.AccountProcessListener
import com.sec.penup.account.FacebookSnsController
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.controller.AgreementController
import com.sec.penup.internal.ParentalCareHelper
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ViewFullScreenActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.dialog.AgeWarningDialog
import com.sec.penup.ui.common.dialog.RatePenUpDialog
import com.sec.penup.ui.common.dialog.VerifyAgeDialog
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.SignInActivity
import app.migration.CallbackDispatcher
import callback.ActionListener
import callback.AgeWarningCallback
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListFragment
import app.web.SignInManager
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.util.AppUtils

/**
 * Subclasses change behavior by overriding the open hooks (shouldPadTop, shouldPadBottom,
 * shouldRunInitTasks, isChallengeScreen, isFullScreenView, isArtworkDetail, shouldSkipMainOnUp)
 * rather than the fixed vals below.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity(), DetailUiCallback, AccountProcessListener, MessageListener {
    /**
     * Cached SignInManager. It is refilled from SignInManager.getInstance in onCreate, onResume
     * and every onActivityResult, filled lazily by getSignInState, and set to null in onDestroy.
     */
    var accountHelper: SignInManager? = null
    /**
     * The one progress dialog shared by the show/update/run methods. runProgressDialog changes its
     * cancelable flag, and onDestroy dismisses it if it is showing and then drops it.
     */
    @JvmField
    var progressDialog: Dialog? = null

    /**
     * A copy of the configuration, taken in onResume and after each onConfigurationChanged. It is
     * copied with Configuration(...) so that later changes to the framework's object do not alter
     * the saved baseline that handleConfigChange diffs against.
     */
    private var lastConfiguration: Configuration? = null

    /**
     * One-shot flag set by startSignIn. The next onResume clears it and returns before the account
     * checks, so coming back from the sign-in screen does not start them again straight away.
     */
    var signInPending = false
    /**
     * Passed to AgreementManager.showAgreementDialog by the age-check results; it may still be
     * null when those results arrive.
     */
    var agreements: ArrayList<AgreementItem>? = null
    /**
     * When set, the next onStart plays the CLOSE transition once and clears the flag, but only
     * while UiUtils.isOneUi8Plus() holds.
     */
    var closeAnimPending = false

    /**
     * lateinit: it is assigned in onCreate and onConfigurationChanged, and reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var screenMode: UiUtils.ScreenMode

    /**
     * Created in setupBackPressHandler. It is enabled only while isArtworkDetail() holds or the
     * back stack is non-empty, and it is removed in onDestroy.
     */
    private var backPressCallback: OnBackPressedCallback? = null
    /**
     * Registered as the fragment manager's back-stack listener in setupBackPressHandler and
     * unregistered in onDestroy, so the manager keeps no reference to a destroyed activity.
     */
    private var fragmentBackCallback: ActivityHolder? = null

    /**
     * Registered for "action_finish_app" from onCreate until onDestroy. Every live screen built on
     * this class therefore calls finishAffinity on that broadcast, which also sets
     * RESULT_CANCELED.
     */
    private val finishAppReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finishAffinity()
            }
        }

    /**
     * Registered only between onResume and onPause, so only the foreground screen reacts to these
     * broadcasts.
     */
    private val localBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                val action = intent.action
                // The filter holds just "action_rate_app" and "action_show_parent_care_popup", so
                // the else branch handles the rate action.
                when (action) {
                    "action_show_parent_care_popup" -> {
                        ParentalCareHelper.requestBlock(this@BaseActivity)
                    }

                    else -> {
                        // The rating dialog is skipped for child accounts. When it is shown, the
                        // showing time and the "conditions met" flag are stored right after.
                        if (!(getSignInState() as SignInManager).isChild()) {
                            WinsetBaseAlertDialogFragment.showDialog(this@BaseActivity, RatePenUpDialog())
                            val currentTimeMillis = System.currentTimeMillis()
                            // Only a positive clock value is stored as the last showing time. The
                            // conditions flag below is stored either way.
                            if (currentTimeMillis > 0) {
                                PreferenceRegistry.defaultPreferences
                                    .putLong(currentTimeMillis, "key_app_rating_last_showing_time")
                            }
                            PreferenceRegistry.defaultPreferences
                                .putBoolean("key_app_rating_meet_the_conditions", true)
                        }
                    }
                }
            }
        }

    // The agreement dialog's listener: confirm sends the agreement update and cancel finishes
    // the task, as app.migration.CallbackDispatcher's AGREEMENT kind (18) does.
    val backPressHandler: ActionListener =
        CallbackDispatcher(this, 18).let { dispatcher ->
            object : ActionListener {
                override fun onConfirm() = dispatcher.submitRequest()

                override fun onCancel() = dispatcher.onCancel()
            }
        }

    /**
     * These vals are fixed at true and are not open. The should* hooks that read them are the
     * overridable points.
     */
    protected val topInsetEnabled: Boolean = true
    protected val bottomInsetEnabled: Boolean = true
    protected val reportingEnabled: Boolean = true

    protected open fun shouldPadTop(): Boolean {
        return topInsetEnabled
    }

    /**
     * When true, the back callback stays enabled even with an empty back stack, so back still goes
     * through handleBackNavigation.
     */
    protected open fun isArtworkDetail(): Boolean {
        return this is ArtworkDetailActivity
    }

    /**
     * Gates ParentalCareHelper.onCareAppsChanged in onResume, both for the offline screen and at
     * the end of the account checks.
     */
    protected open fun shouldRunInitTasks(): Boolean {
        return reportingEnabled
    }

    /**
     * Turns on edge-to-edge in onCreate and turns off the top/bottom inset padding in
     * applyWindowPadding.
     */
    protected open fun isChallengeScreen(): Boolean {
        return this is ChallengeActivity
    }

    /**
     * Sets signInPending before launching, so the next onResume skips the account checks once. The
     * launch uses request code 4008, whose result starts the guest agreement request if account
     * info exists. It goes through the final startActivityForResult override, so while offline
     * only the network toast appears and nothing is launched.
     */
    fun startSignIn(messageType: Enums.MessageType) {
        signInPending = true

        val intent = Intent(applicationContext, SignInActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("message_type", messageType)
        startActivityForResult(intent, 4008)
    }

    /**
     * Does nothing when the layout has no R.id.toolbar. An EXTRA_TITLE that is null or empty keeps
     * the existing title.
     */
    protected open fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)

            val textStyle = R.style.TextAppearance_CollapsedToolbarTitle
            toolbar.setTitleTextAppearance(applicationContext, textStyle)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(false)
                it.show()

                val title = intent.getStringExtra(Intent.EXTRA_TITLE)
                if (!title.isNullOrEmpty()) {
                    it.setTitle(title)
                }
            }
        }
    }

    /**
     * When true, applyWindowPadding returns before touching any padding.
     */
    protected open fun isFullScreenView(): Boolean {
        return this is ViewFullScreenActivity
    }

    /**
     * Replaces the view's whole padding with inset values. A full-screen view or missing insets
     * leave its padding unchanged.
     */
    open fun applyWindowPadding(
        view: View,
        insets: WindowInsetsCompat?,
    ) {
        if (isFullScreenView()) return
        // Left and right always use the safe insets; top and bottom are padded only on Android 15
        // or later outside the challenge screen, e.g. bars of 80 top and 48 bottom give (left, 80,
        // right, 48), or (left, 0, right, 0) on older versions.
        // Without insets there is nothing to pad by.
        if (insets == null) return
        // Only the horizontal sides come from the safe insets. Top and bottom are worked out
        // separately below.
        val (left, right) = UiUtils.getSafeInsets(this, insets)

        // The two-element list is destructured into top and bottom. Each bar inset is applied only
        // when its own hook (shouldPadTop or shouldPadBottom) allows it.
        val (top, bottom) =
            if (VersionUtil.isAndroid15OrLater() && !isChallengeScreen()) {
                val bars = UiUtils.getSystemBarInsets(insets)
                listOf(
                    if (shouldPadTop()) bars.top else 0,
                    if (shouldPadBottom()) bars.bottom else 0,
                )
            } else {
                listOf(0, 0)
            }

        // Padding set here overwrites any padding from the layout, including the left and right
        // values.
        view.setPadding(left, top, right, bottom)
    }

    protected open fun shouldSkipMainOnUp(): Boolean {
        return false
    }

    /**
     * Pops a fragment if one is on the back stack. If the state is already saved it returns
     * without popping or finishing, because popping then would throw. Otherwise it falls back to
     * an async pop, or finishes when the stack is empty. For example, count 2 with a successful
     * immediate pop returns at once, and count 0 finishes. Any exception is logged and the
     * activity finishes.
     */
    open fun handleBackNavigation() {
        try {
            val fragmentManager = getFragmentManagerSafe()
            val count = fragmentManager.backStackEntryCount
            if (count > 0 &&
                (fragmentManager.isStateSaved || fragmentManager.popBackStackImmediate())
            ) {
                return
            }
            // Reached when the stack was empty or the immediate pop found nothing to pop. Both
            // calls read the same supportFragmentManager.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        } catch (e: Exception) {
            PLog.logWarning(
                TAG,
                LogCategory.COMMON,
                "${javaClass.canonicalName} issue : ${e.message}",
            )
            finish()
        }
    }

    /**
     * Wraps overridePendingTransition so that a missing method, field or class at runtime is
     * logged instead of crashing the screen.
     */
    fun applyActivityTransition(type: BaseActivity.AppToAppVIType) {
        runCatching {
            overridePendingTransition(type.enterAnim, type.exitAnim)
        }.onFailure { exception ->
            if (exception is NoSuchMethodError || exception is NoSuchFieldError ||
                exception is NoClassDefFoundError ||
                exception is Exception
            ) {
                CommonUtils.logError(TAG, exception)
            }
        }
    }

    /**
     * Pairs of enter/exit animation resources for opening and closing transitions.
     */
    enum class AppToAppVIType(
        val enterAnim: Int,
        val exitAnim: Int,
    ) {
        OPEN(R.anim.activity_open_enter, R.anim.activity_open_exit),
        CLOSE(R.anim.activity_close_enter, R.anim.activity_close_exit),
    }

    /**
     * Runs at the end of onCreate. The initial enabled state uses the same rule as
     * updateBackPressCallback, and the callback is bound to this activity's lifecycle through the
     * dispatcher.
     */
    protected open fun setupBackPressHandler() {
        val shouldEnable = isArtworkDetail() || getFragmentManagerSafe().backStackEntryCount > 0
        backPressCallback = BackPressCallback(shouldEnable)

        onBackPressedDispatcher.addCallback(this, backPressCallback!!)

        fragmentBackCallback = ActivityHolder(this)
        getFragmentManagerSafe().addOnBackStackChangedListener(fragmentBackCallback!!)
    }

    /**
     * Shown when the age from a result is below AgreementManager.getMinorAge(): from 0 up to that
     * limit for request 4001, and any lower value for REQUEST_SAMSUNG_ACCESS_TOKEN_FOR_AGE.
     */
    private fun showAgreementErrorDialog() {
        // OK on the age warning leaves the app (the dialog can't be cancelled).
        val listener =
            object : AgeWarningCallback {
                override fun onDialogButtonClick(which: Int) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finishAffinity()
                    }
                }

                override fun onCancel() {}
            }
        val dialog = AgeWarningDialog()
        dialog.listener = listener
        dialog.isCancelable = false
        WinsetBaseAlertDialogFragment.showDialog(this, dialog)
    }

    /**
     * Logs the request, then shows or hides the dialog with no cancel listener and dismissProgress
     * false.
     */
    open fun showProgressDialog(visibility: Boolean) {
        PLog.logInfo(TAG, LogCategory.COMMON, "${javaClass.canonicalName}DialogTest, showProgressDialog, visibility : $visibility")
        updateProgressDialog(visibility, false, null)
    }

    /**
     * runOnUiThread runs the ShowDialogRunnable at once when called on the UI thread, and
     * otherwise posts it. This lets background callers toggle the dialog.
     */
    fun updateProgressDialog(
        visibility: Boolean,
        dismissProgress: Boolean,
        dismissListener: DialogInterface.OnCancelListener?,
    ) {
        runOnUiThread(
            ShowDialogRunnable(this, dismissProgress, dismissListener, visibility),
        )
    }

    /**
     * Same as showProgressDialog, but a cancel listener is passed to the dialog runnable.
     */
    fun showProgressDialogWithListener(visibility: Boolean, cancelListener: DialogInterface.OnCancelListener?) {
        updateProgressDialog(visibility, false, cancelListener)
    }

    /**
     * Sets the dialog's cancelable flag, without a cancel listener.
     */
    fun showProgressDialogWithFlags(visibility: Boolean, cancelable: Boolean) {
        runProgressDialog(visibility, cancelable, null)
    }

    /** A dialog that is not cancelable ignores the back key; the cancel listener runs on a cancel. */
    fun runProgressDialog(visibility: Boolean, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) {
        updateProgressDialog(visibility, false, cancelListener)
        // Queued after the dialog is made, so it applies to the dialog just shown.
        runOnUiThread { progressDialog?.setCancelable(cancelable) }
    }

    /**
     * Same as startSignInIfActive(DO_MORE).
     */
    fun startDoMoreSignIn() {
        if (!isFinishing) {
            startSignIn(Enums.MessageType.DO_MORE)
        }
    }

    /** A message asking to sign in: the sign-in screen shows it, unless the activity is finishing. */
    override fun onMessage(message: Enums.MessageType) {
        startSignInIfActive(message)
    }

    /** The session closed: sign in again, unless the activity is finishing. */
    override fun onClose() {
        startSignInIfActive(Enums.MessageType.DEFAULT)
    }

    /**
     * Nothing is launched from a finishing activity. Otherwise startSignIn sets signInPending and
     * launches with code 4008.
     */
    fun startSignInIfActive(messageType: Enums.MessageType) {
        if (!isFinishing) {
            startSignIn(messageType)
        }
    }

    /**
     * Final, so every plain startActivity call, including those made by subclasses, is
     * network-checked. Only startActivityChecked(intent, false) skips the check.
     */
    final override fun startActivity(intent: Intent) {
        startActivityChecked(intent, true)
    }

    /**
     * When offline, the original intent is wrapped as EXTRA_INTENT in an OfflineModeActivity
     * intent with is_start_activity true. The method then calls itself with the check off, so the
     * offline screen is launched without being checked again. For example, intent X while offline
     * ends as OfflineModeActivity started for result 0, carrying X.
     */
    fun startActivityChecked(
        intent: Intent,
        isCheckNetwork: Boolean,
    ) {
        if (isCheckNetwork && !NetworkUtil.isNetworkAvailable()) {
            val networkIntent = Intent(this, OfflineModeActivity::class.java)
            networkIntent.putExtra(Intent.EXTRA_INTENT, intent)
            networkIntent.putExtra("is_start_activity", true)
            startActivityChecked(networkIntent, false)
        } else {
            try {
                if (isCheckNetwork) {
                    // super@BaseActivity reaches AppCompatActivity's startActivity directly, so
                    // the final override does not recurse.
                    super@BaseActivity.startActivity(intent)
                } else {
                    // Request code 0 has no case in onActivityResult, so its result is ignored
                    // there.
                    super@BaseActivity.startActivityForResult(intent, 0)
                }
            } catch (e: ActivityNotFoundException) {
                // A missing target activity is logged rather than thrown to the caller.
                CommonUtils.logError(TAG, e)
            }
        }
    }

    /**
     * Final, so every launch for a result, including startSignIn's 4008 and the 3003 relaunch,
     * passes the network check.
     */
    final override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
    ) {
        startActivityForResultChecked(intent, requestCode, true)
    }

    fun startActivityForResultChecked(
        intent: Intent,
        requestCode: Int,
        checkNetwork: Boolean,
    ) {
        // Request code 1005 is launched even when offline. For any other checked code, being
        // offline only shows a toast: nothing starts and no result comes back.
        if (checkNetwork && !NetworkUtil.isNetworkAvailable() && requestCode != 1005) {
            NetworkUtil.showNetworkErrorToast()
        } else {
            try {
                // Calls AppCompatActivity's implementation, not this class's final override.
                super.startActivityForResult(intent, requestCode)
            } catch (e: ActivityNotFoundException) {
                CommonUtils.logError(TAG, e)
            }
        }
    }

    /**
     * Opens the offline screen with no wrapped intent and is_start_activity false. The network
     * check is skipped.
     */
    fun startOfflineActivityForResult(requestCode: Int) {
        val intent = Intent(this, OfflineModeActivity::class.java)
        intent.putExtra("is_start_activity", false)
        startActivityForResultChecked(intent, requestCode, false)
    }

    /**
     * The wrapped intent may be null, in which case the EXTRA_INTENT extra is null.
     */
    fun startOfflineIntentForResult(
        requestCode: Int,
        intent: Intent?,
    ) {
        val offlineIntent = Intent(this, OfflineModeActivity::class.java)
        offlineIntent.putExtra(Intent.EXTRA_INTENT, intent)
        offlineIntent.putExtra("is_start_activity", false)
        startActivityForResultChecked(offlineIntent, requestCode, false)
    }

    /**
     * Re-evaluates the enabled state after back-stack changes. It does nothing before
     * setupBackPressHandler has run. For example, a non-artwork screen whose stack drops from 1 to
     * 0 disables the callback, and back then falls through to the dispatcher's other handling.
     */
    fun updateBackPressCallback() {
        backPressCallback?.isEnabled = isArtworkDetail() || getFragmentManagerSafe().backStackEntryCount > 0
    }

    // In phone landscape the status bar is hidden with the default behavior (1), otherwise it is
    // shown (type 1 is the status bar).
    fun applyStatusBarStyle() {
        // The controller acts on this window's decor view, so the change applies to the whole
        // screen.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (UiUtils.getScreenMode(this) === UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /**
     * Only phone landscape gets an opaque decor background; every other mode stays transparent.
     */
    fun applyBackgroundColor() {
        var colorRes = R.color.transparent
        if (UiUtils.getScreenMode(this) === UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            colorRes = R.color.main_bg_color_oneui_9
        }
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    /**
     * Hides the progress dialog that onResume showed before requestSignIn. SUCCESS posts
     * ActivityActionRunnable(this, 0) to the main looper, and GOOGLE_SDK_ERROR runs
     * ActivityActionRunnable(this, 1) on a new thread. Any other status only hides the dialog.
     */
    override fun onAccountProcessed(processStatus: Enums.AccountProcessStatus) {
        showProgressDialog(false)

        if (Enums.AccountProcessStatus.SUCCESS == processStatus) {
            Handler(Looper.getMainLooper()).post(ActivityActionRunnable(this, 0))
        } else if (Enums.AccountProcessStatus.GOOGLE_SDK_ERROR == processStatus) {
            Thread(ActivityActionRunnable(this, 1)).start()
        }
    }

    override fun finishAffinity() {
        // Sets RESULT_CANCELED before closing so callers waiting on a result see a
        // cancel.
        setResult(RESULT_CANCELED)
        super.finishAffinity()
    }

    /**
     * Every result first refreshes accountHelper. Each handled code returns from its own branch,
     * and codes with no case do nothing more.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        accountHelper = SignInManager.getInstance(this)

        val authCode: Int?
        when (requestCode) {
            1005 -> {
                // A result with no data, or with a non-zero result_code, closes the app. Data
                // without the extra reads as 0 and keeps it open. For example, result_code 3
                // closes, and a missing extra stays.
                authCode = data?.getIntExtra("result_code", 0)
                if (authCode == null || authCode != 0) {
                    finishAffinity()
                }
                return
            }

            6211 -> {
                // A successful result's returned intent is itself launched for result 3003,
                // through the network-checked override.
                if (resultCode == RESULT_OK && data != null) {
                    startActivityForResult(data, 3003)
                }
                return
            }

            64206 -> {
                // Creates a FacebookSnsController on the shared SnsControllerManager when none is
                // held, so the !! below cannot fail.
                val holder = com.sec.penup.account.SnsControllerManager.instance
                if (holder.facebookController == null) {
                    holder.facebookController = FacebookSnsController()
                }
                val draft = holder.facebookController!!
                // A cancelled login clears the current Facebook access token instead of passing
                // the result to the callback manager; the cancel goes to the controller's callback.
                if (resultCode == RESULT_CANCELED) {
                    AccessToken.setCurrentAccessToken(null)
                    draft.callback.onCancel()
                } else {
                    // A result that was not cancelled is handed to the Facebook SDK's
                    // CallbackManager, which routes it to the registered login callback.
                    draft.callbackManager.onActivityResult(requestCode, resultCode, data)
                }
                return
            }

            4005 -> {
                // Google's sign-in answer, to whichever screen the account's sign-in started it from (the splash
                // screen's sign-in, a refused token asked again, the sign-in screen): the Google controller takes
                // the account from it. A cancelled sign-in closes the session and tells the controller's callback, as a
                // cancelled Facebook login does (the requests waiting on a refreshed token are answered).
                val google = com.sec.penup.account.SnsControllerManager.instance.googleController
                // RESULT_OK with no Google controller is dropped by the safe call. Result codes
                // other than OK and CANCELED are ignored.
                if (resultCode == RESULT_OK) {
                    google?.onActivityResult(this, requestCode, data)
                } else if (resultCode == RESULT_CANCELED && google != null) {
                    google.state = com.sec.penup.account.SnsController.SnsState.SNS_STATE_CLOSED
                    google.snsCallback?.onStateChanged(google.state)
                }
                return
            }

            4007 -> {
                // A cancel hides the progress dialog and cancels sign-in. Any other result goes to
                // accountAuth when one exists and is otherwise dropped.
                if (resultCode == RESULT_CANCELED) {
                    showProgressDialog(false)
                    (getSignInState() as SignInManager).cancelSignIn()
                    return
                }
                val accountAuth = (getSignInState() as SignInManager).accountAuth
                if (accountAuth != null) {
                    accountAuth.onActivityResult(this, requestCode, resultCode, data)
                }
                return
            }

            4008 -> {
                // Only after sign-in has produced account info, a guest agreement request goes out
                // with the guest id and the agreement country code. Its response goes to
                // ResponseCallback(this, 4).
                if ((getSignInState() as SignInManager).hasAccountInfo()) {
                    val controller = AgreementController(this)
                    controller.setRequestListener(
                        ResponseCallback(
                            this,
                            4,
                        ),
                    )
                    controller.requestGuestAgreement(
                        0,
                        (getSignInState() as SignInManager).getGuestId(),
                        AgreementManager.getAgreementCountryCode(),
                    )
                }
                return
            }

            else -> {
                // Only the three age-related codes are handled in this nested when; any other code
                // ends without action.
                when (requestCode) {
                    4001 -> {
                        // The age splits into three bands. If getMinorAge() returned 14, age 20
                        // would show the agreement dialog, age 10 the error dialog, and a negative
                        // age the verify-age dialog.
                        val age = SamsungAccountUtils.getAgeFromIntent(data)
                        if (age >= AgreementManager.getMinorAge()) {
                            AgreementManager.showAgreementDialog(
                                this,
                                agreements,
                                (getSignInState() as SignInManager).hasAccountInfo(),
                                true,
                                backPressHandler,
                            )
                        } else if (age >= 0) {
                            showAgreementErrorDialog()
                        } else {
                            // Uses the CallbackDispatcher from com.sec.penup.ui.home, not
                            // app.migration's. The dialog cannot be cancelled, so it must be
                            // closed through its buttons.
                            val listener = com.sec.penup.ui.home.CallbackDispatcher(this, 24)
                            val dialog = VerifyAgeDialog()
                            dialog.callback = listener
                            dialog.isCancelable = false
                            WinsetBaseAlertDialogFragment.showDialog(this, dialog)
                        }
                        return
                    }

                    // The first step of a two-step chain: its result always requests an
                    // access-token intent under REQUEST_SAMSUNG_ACCESS_TOKEN_FOR_AGE.
                    REQUEST_SAMSUNG_AGE_VERIFY_FOR_UN -> {
                        val accessTokenIntent = SamsungAccountUtils.createAccessTokenIntent()
                        startActivityForResult(
                            accessTokenIntent,
                            REQUEST_SAMSUNG_ACCESS_TOKEN_FOR_AGE,
                        )
                        return
                    }

                    REQUEST_SAMSUNG_ACCESS_TOKEN_FOR_AGE -> {
                        // Unlike request 4001, a negative age here shows the error dialog, not the
                        // verify-age dialog.
                        val ageForUn = SamsungAccountUtils.getAgeFromIntent(data)
                        if (ageForUn >= AgreementManager.getMinorAge()) {
                            AgreementManager.showAgreementDialog(
                                this,
                                agreements,
                                (getSignInState() as SignInManager).hasAccountInfo(),
                                true,
                                backPressHandler,
                            )
                        } else {
                            showAgreementErrorDialog()
                        }
                        return
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        PLog.logInfo(TAG, LogCategory.COMMON, "ConfigurationChanged on BaseActivity")

        // screenMode is refreshed before handleConfigChange, so a recreate triggered there does
        // not leave a stale mode.
        screenMode = UiUtils.getScreenMode(this)
        // Must run before lastConfiguration is overwritten on the next line. Otherwise the diff
        // would compare the config with itself and never recreate.
        handleConfigChange(lastConfiguration, newConfig)
        lastConfiguration = Configuration(newConfig)
        applyStatusBarStyle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PLog.logInfo(TAG, LogCategory.COMMON, "onCreate")
        super.onCreate(savedInstanceState)

        // screenMode is set before applyStatusBarStyle and before anything subclasses do after
        // super.onCreate.
        screenMode = UiUtils.getScreenMode(this)
        applyStatusBarStyle()

        val decorView: View = window.decorView
        // The insets listener is set on the decor view and cleared again at the end of onDestroy.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, WindowInsetsHandler(this, 0))

        // Status bar icons are dark outside night mode and light in it.
        UiUtils.setLightStatusBar(this, !UiUtils.isNightMode())

        accountHelper = SignInManager.getInstance(this)
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(finishAppReceiver, IntentFilter("action_finish_app"))

        // Only the challenge screen goes edge-to-edge. The Q check guards the contrast setters,
        // which need API 29. A status bar style of auto(0, 0) gives fully transparent scrims.
        if (isChallengeScreen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isStatusBarContrastEnforced = false
                window.isNavigationBarContrastEnforced = false
            }
            val systemBarStyle =
                SystemBarStyle.auto(
                    0,
                    0,
                )
            // The library's default navigation bar scrims (light 0xE6FFFFFF, dark 0x801B1B1B).
            val lightSystemBarStyle =
                SystemBarStyle.auto(
                    Color.argb(0xe6, 0xff, 0xff, 0xff),
                    Color.argb(0x80, 0x1b, 0x1b, 0x1b),
                )
            enableEdgeToEdge(systemBarStyle, lightSystemBarStyle)
        }

        // Runs last, after super.onCreate, so the fragment manager and the back dispatcher already
        // exist.
        setupBackPressHandler()
    }

    /**
     * Releases what onCreate set up: the finish receiver, the back-stack listener, the back
     * callback and the progress dialog. It then pops one fragment if possible before the
     * framework's teardown.
     */
    override fun onDestroy() {
        PLog.logInfo(TAG, LogCategory.COMMON, "onDestroy")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishAppReceiver)

        val listener = fragmentBackCallback
        if (listener != null) {
            getFragmentManagerSafe().removeOnBackStackChangedListener(listener)
        }
        fragmentBackCallback = null

        backPressCallback?.remove()
        backPressCallback = null

        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        }

        accountHelper = null
        val fragmentManager = getFragmentManagerSafe()
        var backStackCount = fragmentManager.backStackEntryCount

        // super.onDestroy() is in finally so it runs exactly once: after the pop or its skip, and
        // after a caught exception. The insets listener is cleared either way.
        try {
            // Popping after the state is saved would throw, so the pop is skipped then. Either way
            // the finally block below still runs.
            if (!fragmentManager.isStateSaved && backStackCount > 0) {
                fragmentManager.popBackStackImmediate()
            }
        } catch (e: IndexOutOfBoundsException) {
            PLog.logErrorWithThrowable(
                TAG,
                LogCategory.NETWORK,
                "${javaClass.canonicalName} Back stack index error: ${e.message}, Fragment Count: $backStackCount",
                e,
            )
        } catch (e: Exception) {
            PLog.logErrorWithThrowable(
                TAG,
                LogCategory.NETWORK,
                "${javaClass.canonicalName} Fragment manager status error: ${e.message}, Fragment Count: $backStackCount",
                e,
            )
        } finally {
            super.onDestroy()
        }

        // Runs after super.onDestroy. The safe calls keep a missing window from throwing.
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    /**
     * Final so no screen hooks the change here. The multi-window state is not stored: readers ask
     * ViewUtils.isMultiWindowMode(), which queries the window manager each time.
     */
    final override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    /**
     * Up at the task root, when not skipped, starts MainActivity in a cleared task. That goes
     * through the checked startActivity, so while offline the offline screen opens instead.
     * Otherwise Up behaves like back. Both paths consume the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isTaskRoot && !shouldSkipMainOnUp()) {
                startActivity(
                    Intent()
                        .setClass(applicationContext, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                )
            } else {
                handleBackNavigation()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the registration in onResume, so a paused screen ignores rate and parental-care
        // broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver)
    }

    /**
     * A BadParcelableException during restore is logged and skipped, so the saved view state is
     * not restored instead of the screen crashing.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: BadParcelableException) {
            CommonUtils.logError(TAG, e)
        }
    }

    /**
     * Registers the broadcast receiver and takes a configuration snapshot, then runs the account
     * checks. The sign-in, splash and blocked-account screens stop before the checks. The offline
     * screen runs only the parental-care update. A pending sign-in skips this pass once.
     */
    override fun onResume() {
        super.onResume()

        accountHelper = SignInManager.getInstance(this)

        val filter = IntentFilter("action_rate_app")
        filter.addAction("action_show_parent_care_popup")
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(
                localBroadcastReceiver,
                filter,
            )
        val config = resources.configuration
        lastConfiguration = Configuration(config)

        val className = javaClass.canonicalName
        if (className != null &&
            (
                className.equals(
                    SignInActivity::class.java.canonicalName,
                ) ||
                    className.equals(SplashActivity::class.java.canonicalName) ||
                    className.equals(BlockedAccountActivity::class.java.canonicalName)
            )
        ) {
            return
        }
        if (className != null && className.equals(OfflineModeActivity::class.java.canonicalName)) {
            if (shouldRunInitTasks()) {
                ParentalCareHelper.onCareAppsChanged()
            }
            return
        }
        val signInManager = getSignInState() as SignInManager
        val isSignedIn = signInManager.hasAccountInfo()
        if (signInPending) {
            signInPending = false
            return
        }

        // The manager reports an account while no account info exists: sign-in is cancelled before
        // returning.
        if (!isSignedIn && signInManager.hasAccount) {
            PLog.logInfo(
                TAG,
                LogCategory.COMMON,
                "No account but sign in done",
            )
            signInManager.cancelSignIn()
            androidx.databinding.SharedUtils.c0(this)
            return
        }
        // A valid account with an access token stops here, skipping the parental-care update;
        // without a token it signs in behind a progress dialog, hidden later by
        // onAccountProcessed.
        if (signInManager.isAccountValid()) {
            // A valid account without an access token shows the progress dialog and requests
            // sign-in.
            if (signInManager.hasAccessToken()) {
                return
            }
            showProgressDialog(true)
            signInManager.requestSignIn(this)
        } else if (isSignedIn) {
            PLog.logInfo(TAG, LogCategory.COMMON, "Not signed in but has account")
            PLog.logInfo(
                "ba.c",
                LogCategory.SSO_AUTH,
                "removeAccount",
            )
            signInManager.account = null
            SignInManager.getInstance(this)
            PreferenceRegistry.accountPreferences.remove("key_guest_id")
            androidx.databinding.SharedUtils.c0(this)
        }

        if (shouldRunInitTasks()) {
            ParentalCareHelper.onCareAppsChanged()
        }
    }

    /**
     * Copies a non-empty action bar title to the activity title when it differs from both the app
     * name and the current title.
     */
    override fun onStart() {
        super.onStart()

        val actionBar = supportActionBar
        if (actionBar != null && actionBar.title != null &&
            actionBar.title!!.isNotEmpty() &&
            actionBar.title!!.toString() != getString(R.string.app_name) &&
            actionBar.title.toString() != title?.toString()
        ) {
            setTitle(actionBar.title)
        }

        // Plays the pending close transition once, then the flag stays cleared until it is set
        // again.
        if (UiUtils.isOneUi8Plus() && closeAnimPending) {
            closeAnimPending = false
            applyActivityTransition(
                AppToAppVIType.CLOSE,
            )
        }
    }

    // Recreates the activity when the UI mode (0x200) differs from the last known configuration.
    open fun handleConfigChange(
        configuration: Configuration?,
        newConfig: Configuration,
    ) {
        // Compares against the lastConfiguration field, which is also what onConfigurationChanged
        // passes in. With no previous snapshot the diff counts as 0 and nothing happens. For
        // example, switching to night mode sets the UI-mode bit and recreates the activity.
        val previous = lastConfiguration
        if (((if (previous == null) 0 else newConfig.diff(previous)) and 0x200) != 0) {
            PLog.logInfo(TAG, LogCategory.COMMON, "CONFIG_UI_MODE has been changed.")
            recreate()
        }
    }

    /**
     * Fills accountHelper lazily, so the result is non-null even after onDestroy cleared the
     * field.
     */
    fun getSignInState(): SignInManager {
        if (accountHelper == null) {
            accountHelper = SignInManager.getInstance(this)
        }
        return accountHelper!!
    }

    /**
     * Returns supportFragmentManager. All back-stack handling in this class goes through it.
     */
    fun getFragmentManagerSafe(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * Returns 0 by default; subclasses override it to give a list fragment its flags.
     */
    open fun getFragmentFlags(fragment: BaseListFragment): Int {
        return 0
    }

    /**
     * Overridable hook, read by applyWindowPadding only on Android 15 or later outside the
     * challenge screen.
     */
    protected open fun shouldPadBottom(): Boolean {
        return bottomInsetEnabled
    }

    // Back goes through handleBackNavigation while the callback is enabled (see
    // updateBackPressCallback).
    private inner class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        /**
         * Runs only while the callback is enabled. When it is disabled, the dispatcher handles
         * back by its other means.
         */
        override fun handleOnBackPressed() {
            handleBackNavigation()
        }
    }

    companion object {
        @JvmField
        val TAG: String = BaseActivity::class.java.canonicalName ?: "BaseActivity"
        /**
         * Request codes for the two-step age check: 4002's result launches the access-token
         * request, and 4003's result reads the age.
         */
        private const val REQUEST_SAMSUNG_AGE_VERIFY_FOR_UN = 4002
        private const val REQUEST_SAMSUNG_ACCESS_TOKEN_FOR_AGE = 4003
    }
}
