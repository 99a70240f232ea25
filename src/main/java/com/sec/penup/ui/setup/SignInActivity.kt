/*
 * Drives sign-in for one account type through SignInManager. signInWithAccount reuses or creates
 * the controller for that type. It then reports success at once when a token exists, requests a
 * token, or opens the provider's sign-in screen. Provider screens answer through onActivityResult
 * by request code, where OK results request sign-in and cancels go to cancelSignIn. The Samsung
 * age checks (4101, 4103) lead either to SetupActivity, which carries agreementItem, or to an age
 * warning or verify dialog. The suspend observer is registered in onCreate and unregistered in
 * onDestroy, and the shared shouldFinish flag makes the next onResume finish the activity after
 * the Samsung sign-in page has been started.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.sec.penup.account.AccountType
import com.sec.penup.account.SamsungAccountController
import com.sec.penup.account.SamsungAccountNotFoundException
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.CommonUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.AgreementController
import com.sec.penup.internal.observer.SignInSuspendObserver
import com.sec.penup.model.AgreementItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementRegionConfig
import com.sec.penup.ui.common.dialog.AgeWarningDialog
import com.sec.penup.ui.common.dialog.SignInAndUpDialogFragment
import com.sec.penup.ui.common.dialog.VerifyAgeDialog
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.listener.SignInListener
import app.web.SignInManager

class SignInActivity : BaseActivity(), SignInListener {

    /**
     * Sent to SetupActivity as EXTRA_AGREEMENT_ITEM; null unless assigned from outside.
     */
    var agreementItem: AgreementItem? = null
    /**
     * Only used in onDestroy, where its pending request task is cleared.
     */
    var deviceController: AgreementController? = null
    /**
     * Taken from the MODE extra (default 0) and passed to the message dialog.
     */
    private var mode = 0
    /**
     * Set to DO_MORE in onCreate unless the intent overrides it; while it is null,
     * showMessageDialog shows nothing.
     */
    var messageType: Enums.MessageType? = null
    /**
     * Stored by signInWithAccount after the network check and used only in a log line.
     */
    var accountType: AccountType? = null
    /**
     * Minimum age for the 4101/4103 checks. With its default of 0, every age of 0 or more reaches
     * SetupActivity.
     */
    var registrationThreshold = 0

    /**
     * When the account is reported suspended, it hides the progress dialog and shows the message
     * dialog.
     */
    private val signInSuspendObserver: SignInSuspendObserver = object : SignInSuspendObserver() {
        override fun onAccountSuspend() {
            showProgressDialog(false)
            showMessageDialog()
        }
    }

    /**
     * Attached to AgeWarningDialog, and attached again in onRestoreInstanceState because a
     * recreated dialog fragment does not keep this field.
     */
    val retryListener = HomeErrorListener(this, 5)
    /**
     * Attached to VerifyAgeDialog and, like retryListener, attached again after restore.
     */
    private val messageListener = DataObserverAdapter(this, 5)
    /**
     * Passed as the listener to every sign-in path, both directly and through requestSignIn.
     */
    private val signInCallback = SignInAccountCallback(this)

    /**
     * Always finishes: in SHARE_VIA mode it resets the mode to GENERAL and finishes the whole
     * affinity, and otherwise it finishes only this activity.
     */
    fun cancelSignIn() {
        PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "cancelSignInProcess")

        (accountHelper as SignInManager).cancelSignIn()
        showProgressDialog(false)

        val statusManager = CommonUtils.getStatusManager()
        if (statusManager.isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            CommonUtils.getStatusManager().launchMode = PenUpStatusManager.LaunchMode.GENERAL
            finishAffinity()
        } else {
            finish()
        }
    }

    fun showRetryDialog() {
        val dialog = AgeWarningDialog()
        dialog.listener = retryListener
        // Not cancelable, so the dialog can only be left through retryListener.
        dialog.isCancelable = false
        kotlin.reflect.ScreenHelpers.showDialog(this, dialog)
    }

    fun showMessageDialog() {
        messageType?.let { type ->
            val message = type.messageStringId
            val dialog = SignInAndUpDialogFragment()
            dialog.messageId = message
            dialog.mode = mode
            kotlin.reflect.ScreenHelpers.showDialog(this, dialog)
        }
    }

    /**
     * Finishes itself, so going back from setup does not return to sign-in.
     */
    fun startSetupActivity() {
        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("EXTRA_AGREEMENT_ITEM", agreementItem)
        startActivity(intent)
        finish()
    }

    fun signInWithAccount(accountType: AccountType) {
        // Without a network, only a toast appears; accountType and the controller stay as they
        // were.
        if (!NetworkUtil.isNetworkAvailable()) {
            runOnUiThread { NetworkUtil.showNetworkErrorToast() }
            return
        }
        this.accountType = accountType
        val accountHelper = SignInManager.getInstance(this)
        val controller = accountHelper.accountAuth
        // The existing controller is kept only when it has the same account type; otherwise a new
        // one replaces it.
        if (controller == null || controller.accountType != accountType) {
            accountHelper.accountAuth = accountHelper.createAccount(accountType)
        }
        // prepareAccount runs only when there is a controller and contextRef still yields a
        // context.
        if (accountHelper.accountAuth != null && accountHelper.contextRef?.get() != null) {
            accountHelper.accountAuth!!.prepareAccount(accountHelper.contextRef!!.get()!!)
        }
        // With a valid account the progress dialog is shown. An existing token is reported to
        // signInCallback as SUCCESS at once; otherwise a token is requested.
        if (accountHelper.isAccountValid()) {
            showProgressDialog(true)
            if (accountHelper.hasAccessToken()) {
                PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "account is not registered on PENUP service yet.")
                signInCallback.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS)
            } else {
                PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "account has been registered on the device without access token")
                accountHelper.requestSignIn(signInCallback)
                // For Samsung accounts the progress dialog is hidden right after the request.
                if (accountType == AccountType.SAMSUNG_ACCOUNT) {
                    showProgressDialog(false)
                }
            }
        } else {
            PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "account is not registered on the device.")
            // A Samsung account missing from the device makes the controller's listener
            // signInCallback and opens the Samsung sign-in page. shouldFinish makes this activity
            // finish when it next resumes.
            if (accountType == AccountType.SAMSUNG_ACCOUNT && !SamsungAccountUtils.checkSamsungAccount()) {
                (accountHelper.accountAuth as SamsungAccountController).listener = signInCallback
                shouldFinish = true
                AgreementRegionConfig.startSaSignIn(this)
            } else {
                // A null controller becomes an IllegalStateException, handled like
                // SamsungAccountNotFoundException: the error is logged, the progress dialog is
                // hidden and the activity stays open.
                try {
                    val controller2 = accountHelper.accountAuth
                        ?: throw IllegalStateException("AccountController is null")
                    controller2.signIn(this, signInCallback, false)
                } catch (e: SamsungAccountNotFoundException) {
                    PLog.e("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, e.message, e)
                    showProgressDialog(false)
                } catch (e2: IllegalStateException) {
                    PLog.e("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, e2.message, e2)
                    showProgressDialog(false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PLog.d("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "onActivityResult, requestCode : $requestCode, resultCode : $resultCode")
        val helper = accountHelper
        when (requestCode) {
            // Cancel ends the flow. Any other result code apart from OK is ignored.
            4005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "Google account is signed in now. Please wait until checking account after receiving access token")
                    // Google's answer carries the account's token: BaseActivity hands it to the Google controller and,
                    // once the session is open, the provider signs in with it for the listener the sign-in started with
                    // (signInCallback).
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    cancelSignIn()
                }
            }
            // The progress dialog is shown before the result is checked. OK requests sign-in and
            // returns; any other result goes to cancelSignIn, which hides the dialog again.
            4006, 4009, 64206 -> {
                showProgressDialog(true)
                if (resultCode == Activity.RESULT_OK) {
                    PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "$accountType account is signed in now. Please wait until checking account after receiving access token")
                    (helper as SignInManager).requestSignIn(signInCallback)
                    return
                }
                cancelSignIn()
            }
            // Only a cancel ends the flow; any other result leaves the progress dialog up.
            4007 -> {
                showProgressDialog(true)
                if (resultCode == Activity.RESULT_CANCELED) {
                    cancelSignIn()
                }
            }
            // resultCode is not checked. For example, with a threshold of 14, an age of 15 starts
            // setup, 10 shows the retry dialog and -1 shows the non-cancelable verify dialog.
            4101 -> {
                val age = SamsungAccountUtils.getAgeFromIntent(data)
                if (age >= registrationThreshold) {
                    startSetupActivity()
                } else if (age >= 0) {
                    showRetryDialog()
                } else {
                    val dialog = VerifyAgeDialog()
                    dialog.callback = messageListener
                    dialog.isCancelable = false
                    kotlin.reflect.ScreenHelpers.showDialog(this, dialog)
                }
            }
            // Whatever the profile page returns, the access token intent is started and its answer
            // comes back as 4103.
            4102 -> startActivityForResult(SamsungAccountUtils.createAccessTokenIntent(), 4103)
            // Unlike 4101, there is no negative branch: with a threshold of 0, an age of -1 shows
            // the retry dialog.
            4103 -> {
                val age2 = SamsungAccountUtils.getAgeFromIntent(data)
                if (age2 >= registrationThreshold) {
                    startSetupActivity()
                } else {
                    showRetryDialog()
                }
            }
            // Starts the chain 6205 → 4102 → 4103: OK opens the Samsung account profile page, and
            // anything else cancels.
            6205 -> if (resultCode == Activity.RESULT_OK) {
                val profileIntent = Intent("android.intent.action.VIEW")
                profileIntent.setData(Uri.parse("samsungaccount://ProfilePage"))
                startActivityForResult(profileIntent, 4102)
            } else {
                cancelSignIn()
            }
        }
    }

    /**
     * cancelSignIn already finishes the activity, or the whole affinity in share-via mode, before
     * the check below.
     */
    fun onCancel() {
        cancelSignIn()
        if (CommonUtils.getStatusManager().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            CommonUtils.getStatusManager().launchMode = PenUpStatusManager.LaunchMode.GENERAL
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val incomingIntent = intent
        // Default message type, used when the intent carries no message_type extra.
        messageType = Enums.MessageType.DO_MORE
        SamsungAccountUtils.saveStatusOfSamsungAccountInDevice()
        incomingIntent?.let {
            if (it.getSerializableExtra("message_type") != null) {
                messageType = it.getSerializableExtra("message_type") as Enums.MessageType?
                PLog.i("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.UI, "Message type: $messageType")
            }
            // The default of 0 matches the field's own initial value.
            if (incomingIntent.hasExtra("MODE")) {
                mode = incomingIntent.getIntExtra("MODE", 0)
            }
        }
        // Shown only on first creation; after recreation the fragment manager restores the dialog
        // itself.
        if (savedInstanceState == null) {
            showMessageDialog()
        }
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(signInSuspendObserver)
    }

    /**
     * The controller is closed and the request task cleared before super.onDestroy; the observer
     * is unregistered afterward.
     */
    override fun onDestroy() {
        (accountHelper as SignInManager).accountAuth?.close()
        val controller = deviceController
        controller?.clearRequestTask()
        super.onDestroy()
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(signInSuspendObserver)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Looks up the dialog fragment by its tag. When none is found, neither type check matches
        // and nothing happens.
        val dialog = supportFragmentManager.findFragmentByTag("com.sec.penup.winset.d") as WinsetBaseAlertDialogFragment?
        if (dialog == null || dialog.showsDialog) {
            if (dialog is AgeWarningDialog) {
                dialog.listener = retryListener
                return
            }
            if (dialog is VerifyAgeDialog) {
                dialog.callback = messageListener
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val name = SignInActivity::class.java.name.trim { it <= ' ' }
        AnalyticsTracker.sendScreenName(this, name, null)
        // shouldFinish is shared by every instance. It is reset only after finish(), so it acts
        // once.
        if (shouldFinish) {
            finish()
            shouldFinish = false
        }
    }

    companion object {
        @JvmField
        var shouldFinish: Boolean = false
    }
}
