/*
 * Builds the app's settings screen from an XML preference resource and finds each row by key. It
 * then uses the signed-in state, the minor flag and the Android version to decide which rows get
 * click listeners and which rows show. Row clicks go through onPreferenceClick to other
 * activities, system settings, dialogs or network requests, and the switch change goes through
 * onPreferenceChange into stored settings. Two controllers are created with the view and released
 * in onDestroyView; they report back through onSuccess2 and onError2, where the request code picks
 * the follow-up. The companion object starts an external access-token request and hands its result
 * to a callback.
 */
package app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import app.dispatch3.ActionDispatcher
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.PreferenceFragmentCompat
import callbacks.AccessTokenCallback
import app.cache.ApiResponse
import app.dispatch2.TaggedDelegate
import app.navigation.NotificationHelper
import app.scheduler.TaskInvoker
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.ContactUsUtils
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.SketchbookInstallChecker
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtils.AppUpdateAvailable
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.ExtraController
import com.sec.penup.controller.PrivacyEmailController
import com.sec.penup.ui.common.ActivityLaunchUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.OfflineModeActivity
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.AccountConnectedDialog
import com.sec.penup.ui.common.dialog.ConnectSamsungAccountDialog
import com.sec.penup.ui.common.dialog.DownloadDataDialog
import com.sec.penup.ui.common.dialog.EmailAddressDialogFragment
import com.sec.penup.ui.privacy.DownloadPersonalDataActivity
import com.sec.penup.ui.privacy.RemoveAccountActivity
import com.sec.penup.ui.settings.AppsWithPenupActivity
import com.sec.penup.ui.settings.HelpSettingActivity
import com.sec.penup.ui.settings.PermissionNoticeActivity
import com.sec.penup.ui.settings.SettingBlockedActivity
import com.sec.penup.ui.settings.SettingsServiceActivity
import com.sec.penup.winset.WinsetTwoButtonPreference
import java.util.Locale

/**
 * Listens for preference clicks, preference value changes and controller results; every one of
 * these registrations uses this same instance.
 */
class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener, ControllerListener {

    /**
     * Each preference field stays null until onViewCreated looks it up by key. Every use goes
     * through a safe call, and arePreferencesBound checks most of them at once.
     */
    var privacyCategory: Preference? = null
    var newVersionPreference : WinsetTwoButtonPreference? = null
    var notificationPreference: Preference? = null
    var blockedUserPreference: Preference? = null
    var autoPlayBelteVanPreference: SwitchPreferenceCompat? = null
    var privacyNoticePreference: Preference? = null
    var permissionPreference: Preference? = null
    var downloadPersonalDataCategory: Preference? = null
    var downloadPersonalDataPreference: Preference? = null
    var removeAccountPreference: Preference? = null
    var appsWithPenupPreference: Preference? = null
    var applicationCategory: Preference? = null
    var aboutPenupPreference: Preference? = null
    var contactUsPreference: Preference? = null
    var helpPreference: Preference? = null
    var debugCategory: Preference? = null
    var clearIsNotMinorPreference: Preference? = null
    var downloadPersonalDataCaption: Preference? = null
    var connectToSamsungAccountPreference: Preference? = null
    /**
     * Both flags are read once from the sign-in manager in onViewCreated and decide which rows get
     * listeners and which are hidden.
     */
    var isMinor = false
    var isSignedIn = false
    /**
     * Result launchers must be registered before the fragment is started, so both are field
     * initializers rather than being created in a click handler. The second ResultForwarder
     * argument, 0 or 1, tells the two apart.
     */
    val samsungAccountTokenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultForwarder(this, 0))
    val accountConnectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultForwarder(this, 1))

    /**
     * Both controllers are created in onViewCreated and released and cleared in onDestroyView, so
     * each view gets its own controllers with this fragment as listener.
     */
    var accountController: PrivacyEmailController? = null
    var updateCheckController: ExtraController? = null

    /**
     * These are kept as fields so the same listener instance can be set on a new dialog and set
     * again on a restored one in onViewStateRestored.
     */
    val downloadDataDialogListener = TaggedDelegate(this, 1)
    val accountConnectedDialogListener = DialogClickListener(this, 0)
    val connectAccountDialogListener = DialogClickListener(this, 1)

    /**
     * Releases both controllers and nulls them, so the safe calls skip them until onViewCreated
     * makes new ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        accountController?.release()
        accountController = null
        updateCheckController?.release()
        updateCheckController = null
    }

    /**
     * Checks the red dot again on every resume, so a change to the stored update flag made while
     * another screen was open shows when the user returns.
     */
    override fun onResume() {
        super.onResume()
        aboutPenupPreference?.apply {
            // The stored int is compared with the enum's ordinal, so the dot shows only when the
            // saved value equals AppUpdateAvailable.POSSIBLE.ordinal.
            val showRedDot = PreferenceRegistry.defaultPreferences.getInt("key_show_update_red_dot") == AppUpdateAvailable.POSSIBLE.ordinal
            // Notifies the list only when the dot state actually changes, which avoids a redraw on
            // every resume.
            if (seslDotVisible != showRedDot) {
                seslDotVisible = showRedDot
                seslNotifyChanged(this@SettingsFragment)
            }
        }
    }

    /**
     * Runs in three phases. It looks up every row by key, then sets listeners and visibility only
     * if all checked rows were found, then creates the controllers whatever that check returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isSignedIn = SignInManager.getInstance(activity).hasAccountInfo()
        isMinor = SignInManager.getInstance(activity).isChild()
        privacyCategory = findPreference("privacyCategory")
        downloadPersonalDataCategory = findPreference("downloadPersonalDataCategory")
        applicationCategory = findPreference("settingsApplicationCategory")
        debugCategory = findPreference("settingsDebugCategory")
        notificationPreference = findPreference("notificationSettings")
        blockedUserPreference = findPreference("blockedUserSettings")
        // Casts to a nullable type, so a missing key yields null instead of a cast failure, and
        // arePreferencesBound then sees that null.
        autoPlayBelteVanPreference = findPreference("autoPlayBelteVanSettings") as SwitchPreferenceCompat?
        privacyNoticePreference = findPreference("privacyNoticeSettings")
        permissionPreference = findPreference("permissionSettings")
        downloadPersonalDataPreference = findPreference("downloadPersonalDataSettings")
        removeAccountPreference = findPreference("removeAccountSettings")
        appsWithPenupPreference = findPreference("appWithPenupSettings")
        aboutPenupPreference = findPreference("aboutPenupInfo")
        contactUsPreference = findPreference("contactUsSettings")
        helpPreference = findPreference("helpSettings")
        clearIsNotMinorPreference = findPreference("clearIsNotMinorValue")
        downloadPersonalDataCaption = findPreference("downloadPersonalDataCaption")
        newVersionPreference = findPreference("newVersionSettings") as WinsetTwoButtonPreference?

        newVersionPreference?.apply {
            // The title string has a format placeholder that is filled with the app name.
            titleText = getString(R.string.settings_new_version_ps_available).format(getString(R.string.app_name))
            firstButtonText = getString(R.string.rate_penup_not_now)
            secondButtonText = getString(R.string.update)
            // The row shows only when the user has not chosen to ignore updates and the stored
            // update flag equals POSSIBLE; if either condition fails, it is hidden.
            isVisible = (!PreferenceRegistry.defaultPreferences.getBoolean("key_is_ignore_update", false) && PreferenceRegistry.defaultPreferences.getInt("key_show_update_red_dot") == AppUpdateAvailable.POSSIBLE.ordinal)
            // Makes the row non-selectable so that only its two buttons react. The change is
            // announced once, and only if the row was selectable.
            if (isSelectable) {
                isSelectable = false
                seslNotifyChanged(this@SettingsFragment)
            }
            firstButtonListener = TaskInvoker(this, 1)
            secondButtonListener = TaskInvoker(this@SettingsFragment, 2)
        }

        connectToSamsungAccountPreference = findPreference("connectToSamsungAccountSettings")
        // This row is always hidden here, although onPreferenceClick still has a branch for its
        // key.
        connectToSamsungAccountPreference?.isVisible = false

        // The listeners below are attached only when all 17 checked rows exist. If any key is
        // missing from the XML, no row on the screen reacts and no visibility is adjusted.
        if (arePreferencesBound()) {
            autoPlayBelteVanPreference?.onPreferenceChangeListener = this
            aboutPenupPreference?.onPreferenceClickListener = this

            // Exactly one of contact-us and help gets a listener, and the block below hides the
            // other, so the visible row is always the one that responds.
            if (ContactUsUtils.isVocAppInstalled()) {
                contactUsPreference?.onPreferenceClickListener = this
            } else {
                helpPreference?.onPreferenceClickListener = this
            }

            // For a minor, only the switch, the about row and contact-us or help stay interactive;
            // every other row gets no listener.
            if (!isMinor) {
                notificationPreference?.onPreferenceClickListener = this
                privacyNoticePreference?.onPreferenceClickListener = this
                appsWithPenupPreference?.onPreferenceClickListener = this

                // Q is API 29 and TIRAMISU is API 33, so the row is wired below 29 and from 33 up.
                // For example, API 31 fails both tests, so the row gets no listener and keeps the
                // visibility set in the XML.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionPreference?.onPreferenceClickListener = this
                }

                // Account rows react only for a signed-in user; the second block hides them
                // otherwise.
                if (isSignedIn) {
                    blockedUserPreference?.onPreferenceClickListener = this
                    downloadPersonalDataPreference?.onPreferenceClickListener = this
                    removeAccountPreference?.onPreferenceClickListener = this
                }

                if (SketchbookInstallChecker.isSketchbookVersionLoaded()) {
                    clearIsNotMinorPreference?.onPreferenceClickListener = this
                }
            }
        }

        if (arePreferencesBound()) {

            // Defaults to true when the key was never written; the key is the same one
            // onPreferenceChange stores.
            autoPlayBelteVanPreference?.isChecked = (PreferenceRegistry.settingPreferences.getBoolean("key_auto_play_live_drawing", true))

            if (ContactUsUtils.isVocAppInstalled()) {
                helpPreference?.isVisible = false
            } else {
                contactUsPreference?.isVisible = false
            }

            // A minor has every privacy, account and linked-app row hidden, matching the listeners
            // skipped above.
            if (isMinor) {
                privacyCategory?.isVisible = false
                notificationPreference?.isVisible = false
                blockedUserPreference?.isVisible = false
                privacyNoticePreference?.isVisible = false
                downloadPersonalDataCategory?.isVisible = false
                downloadPersonalDataPreference?.isVisible = false
                removeAccountPreference?.isVisible = false
                appsWithPenupPreference?.isVisible = false
            } else {
                applicationCategory?.apply {
                    // For example, "sETTINGS aPP" becomes "Settings app": the first character is
                    // uppercased and the rest lowercased, both in the default locale. An empty
                    // title makes substring throw, and the catch keeps the original text.
                    var mTitle = getString(R.string.settings_application)
                    // Capitalize only the first letter of the category title
                    try {
                        val firstLetter = mTitle.take(1).uppercase(Locale.getDefault())
                        val rest = mTitle.lowercase(Locale.getDefault()).substring(1)
                        mTitle = firstLetter + rest
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    title = mTitle
                }

                if (isSignedIn) {
                    // The caption row shows its text as the title, filled with the app name.
                    downloadPersonalDataCaption?.apply {
                        val summaryText = getString(R.string.download_personal_data_desc_ps).format(getString(R.string.app_name))
                        title = summaryText
                    }
                } else {
                    // Signed-out users see none of the account rows, matching the listeners that
                    // were not attached.
                    blockedUserPreference?.isVisible = false
                    downloadPersonalDataCategory?.isVisible = false
                    downloadPersonalDataPreference?.isVisible = false
                    removeAccountPreference?.isVisible = false
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ) {
                    permissionPreference?.isVisible = true
                }
                // Debug rows are shown only when this check passes, which is the same condition
                // under which the clear row got its listener.
                if (SketchbookInstallChecker.isSketchbookVersionLoaded()) {
                    debugCategory?.isVisible = true
                    clearIsNotMinorPreference?.isVisible = true
                }
            }

            // Applies the same red-dot update as onResume, so the dot is already correct on first
            // display.
            aboutPenupPreference?.apply {
                val showRedDot = PreferenceRegistry.defaultPreferences.getInt("key_show_update_red_dot") == AppUpdateAvailable.POSSIBLE.ordinal
                if (seslDotVisible != showRedDot) {
                    seslDotVisible = showRedDot
                    seslNotifyChanged(this@SettingsFragment)
                }
            }

            // Runs TaskRunnable with tag 1 on the main thread 150 ms after this call, not inside
            // it.
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this, 1), 150L)
        }

        // The controllers are created after the visibility work, even when arePreferencesBound
        // returned false, and they deliver results to onSuccess2 and onError2.
        accountController = PrivacyEmailController(activity)
        accountController?.setRequestListener(this)

        updateCheckController = ExtraController(context, null, false)
        updateCheckController?.setRequestListener(this)
    }

    /**
     * Finds dialogs that the fragment manager restored, using the same tags set in onSuccess2, and
     * sets this fragment's listener instances on them again. Fragments not currently shown as
     * dialogs are left alone.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (isAdded) {
            val fm = parentFragmentManager
            val fragment = fm.findFragmentByTag("AccountAlreadyConnectedDialogFragment")
            fragment?.let {
                if (it is AccountConnectedDialog && it.showsDialog) {
                    it.presenter = accountConnectedDialogListener
                }
            }

            fm.findFragmentByTag("ConnectToSamsungAccountDialogFragment")?.let { fragment ->
                if (fragment is ConnectSamsungAccountDialog && fragment.showsDialog) {
                    fragment.callback = connectAccountDialogListener
                }
            }
        }
    }

    /**
     * Inflates the rows from the XML; rKey, when given, selects the preference screen to use as
     * the root.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rKey: String?) {
        setPreferencesFromResource(R.xml.settings_preference, rKey)
    }

    /**
     * Only the switch registers this listener, so newValue is expected to be a Boolean; any other
     * type would fail the cast.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val checked = newValue as Boolean
        // Acts only when the changed row's key matches the switch, and writes the new value to
        // settingPreferences, where onViewCreated reads it.
        autoPlayBelteVanPreference?.takeIf { preference.key == "autoPlayBelteVanSettings" }?.apply {
            isChecked = checked
            PreferenceRegistry.settingPreferences.putBoolean("key_auto_play_live_drawing", isChecked)
        }
        // Returning true lets the framework accept the new value.
        return true
    }


    /**
     * Needs a BaseActivity host because the launches use its startActivityChecked; with any other
     * host nothing happens. Branches that open an in-app screen start from the same single-top
     * intent, unknown keys do nothing, and the method returns false for every key.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val activity = activity
        if (activity !is BaseActivity) return false

        // Single-top avoids stacking a second copy of a screen that is already on top.
        val intent = Intent().apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }

        when (preference.key) {
            "aboutPenupInfo" -> {
                intent.setClass(activity, SettingsServiceActivity::class.java)
                // When offline, the target intent is wrapped as EXTRA_INTENT inside an
                // OfflineModeActivity launch with is_start_activity set, instead of opening the
                // service screen directly.
                if (!NetworkUtil.isNetworkAvailable()) {
                    val offline = Intent(activity, OfflineModeActivity::class.java)
                    offline.putExtra(Intent.EXTRA_INTENT, intent)
                    offline.putExtra("is_start_activity", true)
                    activity.startActivityChecked(offline, false)
                } else {
                    // When online, the service screen opens with pop-over options; if no activity
                    // handles the intent, the error is only logged.
                    try {
                        ActivityLaunchUtils.startActivitySafely(
                            activity, intent, 0,
                            ActivityLaunchUtils.createPopOverOptions(), false
                        )
                    } catch (e: ActivityNotFoundException) {
                        CommonUtils.logError("", e)
                    }
                }
            }
            "removeAccountSettings" -> {
                intent.setClass(activity, RemoveAccountActivity::class.java)
                activity.startActivityChecked(intent, false)
            }
            "appWithPenupSettings" -> {
                intent.setClass(activity, AppsWithPenupActivity::class.java)
                activity.startActivityChecked(intent, true)
            }
            "contactUsSettings" -> {
                if (NetworkUtil.isNetworkAvailable()) {
                    ContactUsUtils.startContactUs(activity)
                } else {
                    NetworkUtil.showNetworkErrorToast()
                }
            }
            "helpSettings" -> {
                intent.setClass(activity, HelpSettingActivity::class.java)
                activity.startActivityChecked(intent, false)
            }
            "permissionSettings" -> {
                intent.setClass(activity, PermissionNoticeActivity::class.java)
                activity.startActivityChecked(intent, false)
            }
            "notificationSettings" -> {
                // Opens the system's per-app notification settings for this app's package rather
                // than an in-app screen.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", CommonUtils.getAppContext().applicationContext.packageName)
                activity.startActivityChecked(intent, false)
            }
            "privacyNoticeSettings" -> {
                if (NetworkUtil.isNetworkAvailable()) {
                    val privacyPolicyIntent = Intent().apply {
                        setAction(Intent.ACTION_VIEW)
                        // Reads the policy address from agreement preferences, keyed by the
                        // agreement handler's url, with an empty default, and opens it in
                        // whichever app handles ACTION_VIEW.
                        setData(Uri.parse(PreferenceRegistry.agreementPreferences.getStringWithDefault(AgreementManager.getAgreementHandler().url, "")))
                    }
                    activity.startActivity(privacyPolicyIntent)
                    // When the UiUtils check passes, marks a pending close animation and applies
                    // the open transition after the external launch.
                    if (UiUtils.isOneUi8Plus()) {
                        activity.closeAnimPending = true
                        activity.applyActivityTransition(BaseActivity.AppToAppVIType.OPEN)
                    }
                } else {
                    NetworkUtil.showNetworkErrorToast()
                }
            }
            "blockedUserSettings" -> {
                intent.setClass(activity, SettingBlockedActivity::class.java)
                activity.startActivity(intent)
            }
            "connectToSamsungAccountSettings" -> {
                // Starts the token request with the launcher registered with result tag 0.
                requestSamsungAccountToken(samsungAccountTokenLauncher)
            }
            "downloadPersonalDataSettings" -> {
                if (NetworkUtil.isNetworkAvailable()) {
                    // Fills the dialog with the signed-in account's email, which may be null, and
                    // sets the downloadDataDialogListener field as its listener.
                    val mEmail = SignInManager.getInstance(activity).account?.emailId
                    val newFragment: EmailAddressDialogFragment = DownloadDataDialog()
                    newFragment.listener = downloadDataDialogListener
                    newFragment.email = mEmail
                    kotlin.reflect.ScreenHelpers.showDialog(activity, newFragment)
                } else {
                    NetworkUtil.showNetworkErrorToast()
                }
            }
            "clearIsNotMinorValue" -> {
                // When online, shows a progress dialog and then requests agreement data with
                // request code 1 and the country code. The result goes to a NotificationHelper
                // built with this controller, the guest id and the country code, not to this
                // fragment.
                if (NetworkUtil.isNetworkAvailable()) {
                    val guestId = SignInManager.getInstance(context).getGuestId()
                    val countryCode = AgreementManager.getAgreementCountryCode()
                    val agreementController = AgreementController(context)
                    agreementController.setRequestListener(NotificationHelper(this, agreementController, guestId, countryCode, 1))
                    ProgressAndAccountHelpers.showProgressDialog(activity, true)
                    agreementController.requestAgreement(1, countryCode)
                } else {
                    NetworkUtil.showNetworkErrorToast()
                }
            }
        }
        return false
    }

    /**
     * Only response code "SCOM_0000" counts as success, and any other code shows the error dialog.
     * On success the request code picks the follow-up: 1 checks whether the account is registered,
     * 2 signs out, and any other value opens the personal-data download screen.
     */
    override fun onSuccess2(requestCode: Int, payload: Any?, url: Url, response: ApiResponse) {
        if ("SCOM_0000" == response.code) {
            when (requestCode) {
                1 -> {
                    val result = response.result
                    // A missing result or a null isSignup is logged, and handling ends without a
                    // dialog.
                    if (result == null || result.isNull("isSignup")) {
                        PLog.logError("SettingsFragment", PLog.LogCategory.SSO_AUTH, "isSignUp is missing or null")
                        return
                    }

                    val isAccountExist = result.getBoolean("isSignup") // A flag indicating the account credentials are already registered or not.
                    // A registered account gets the already-connected dialog; otherwise the user
                    // gets the connect dialog. Both dialogs use tags that onViewStateRestored
                    // looks up, and both need the network at the moment they are shown.
                    if (isAccountExist) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            val dialog = AccountConnectedDialog()
                            dialog.presenter = accountConnectedDialogListener
                            kotlin.reflect.ScreenHelpers.showDialogWithTag("AccountAlreadyConnectedDialogFragment", activity, dialog)
                        } else {
                            NetworkUtil.showNetworkErrorToast()
                        }
                    } else {
                        if (NetworkUtil.isNetworkAvailable()) {
                            val dialog = ConnectSamsungAccountDialog()
                            dialog.callback = connectAccountDialogListener
                            kotlin.reflect.ScreenHelpers.showDialogWithTag("ConnectToSamsungAccountDialogFragment", activity, dialog)
                        } else {
                            NetworkUtil.showNetworkErrorToast()
                        }
                    }
                }
                2 -> {
                    // Skipped if the fragment is no longer attached to a context; otherwise the
                    // progress dialog is shown before sign-out starts.
                    getContext()?.apply {
                        ProgressAndAccountHelpers.showProgressDialog(activity, true)
                        ProgressAndAccountHelpers.signOut(this, org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this@SettingsFragment, 1))
                    }
                }
                else -> {
                    // Skipped when detached; otherwise starts the download screen from the
                    // fragment with a single-top intent.
                    activity?.apply {
                        val intent = Intent().apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
                        intent.setClass(this, DownloadPersonalDataActivity::class.java)
                        this@SettingsFragment.startActivity(intent)
                    }
                }
            }
        } else {
            showErrorDialog()
        }
    }

    /**
     * Every controller error, whatever its code, shows the same error dialog.
     */
    override fun onError2(requestCode: Int, payload: Any?, error: BaseController.Error, errorMsg: String?) {
        showErrorDialog()
    }

    /**
     * Chooses NETWORK_ERROR when offline and DATA_LOAD_FAIL otherwise. For example, a server code
     * other than "SCOM_0000" while online gives DATA_LOAD_FAIL.
     */
    fun showErrorDialog() {
        val errorType =
            if (!NetworkUtil.isNetworkAvailable()) ErrorType.NETWORK_ERROR else ErrorType.DATA_LOAD_FAIL
        kotlin.reflect.ScreenHelpers.showDialog(activity, CountryAgreement.newErrorDialog(errorType, 0, ActionDispatcher(this, 0), null))
    }


    /**
     * True only when all 17 listed fields were found; downloadPersonalDataCaption is not part of
     * the check.
     */
    fun arePreferencesBound(): Boolean =
        notificationPreference != null && blockedUserPreference != null && autoPlayBelteVanPreference != null &&
                privacyCategory != null && privacyNoticePreference != null && permissionPreference != null && connectToSamsungAccountPreference != null &&
                downloadPersonalDataCategory != null && downloadPersonalDataPreference != null && removeAccountPreference != null &&
                applicationCategory != null && aboutPenupPreference != null && contactUsPreference != null && helpPreference != null &&
                debugCategory != null && clearIsNotMinorPreference != null && newVersionPreference != null

    companion object {
        @JvmStatic
        fun handleSamsungAccountResult(result: ActivityResult, callback: AccessTokenCallback) {
            if (result.data == null) {
                PLog.logError(
                    "SettingsFragment",
                    PLog.LogCategory.SSO_AUTH,
                    "Samsung account token error: data is null"
                )
                return
            }
            val data = result.data ?: return
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val requestedAccessToken = data.getStringExtra("access_token")
                    val apiServerUrl = data.getStringExtra("api_server_url")
                    callback.invoke(requestedAccessToken, apiServerUrl)
                }
                Activity.RESULT_CANCELED -> {
                    PLog.logInfo(
                        "SettingsFragment",
                        PLog.LogCategory.SSO_AUTH,
                        "Samsung account token request cancelled"
                    )
                }
                Activity.RESULT_FIRST_USER -> {
                    PLog.logError(
                        "SettingsFragment",
                        PLog.LogCategory.SSO_AUTH,
                        "Samsung account token request failed"
                    )
                }
            }
        }

        @JvmStatic
        fun requestSamsungAccountToken(launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN").apply {
                putExtra("client_id", "YOUR_CLIENT_ID")
                putExtra("additional", arrayOf("api_server_url"))
            }
            try {
                launcher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                PLog.logError(
                    "SettingsFragment",
                    PLog.LogCategory.SSO_AUTH,
                    "Samsung Account app not found: " + e.message
                )
            }
        }
    }

}
