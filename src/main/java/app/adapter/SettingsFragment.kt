/*
 * Builds a settings preference screen whose entries depend on whether the account is a child
 * account, whether anyone is signed in, the API level and the server type. onViewCreated reads the
 * account state and looks up fifteen preferences by key. Only if all fifteen are found does it
 * assign this fragment as f on the entries allowed in the current state (and as e on the auto play
 * switch) and call z on the others. k routes a click by preference key to an activity, a browser
 * page, a dialog or a request, and c stores the auto play switch value. Request results arrive at
 * onRequestSuccess and onRequestError, which open the data download screen or an error dialog.
 */
package app.adapter

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.n_2
import androidx.preference.o_2
import androidx.preference.u_2
import app.cache.ApiResponse
import compat.ColorResolver as ColorResources
import app.dialog.MessageBinder
import app.error.ErrorDialogFactory
import app.notification2.PenupNotifier
import app.util.AppUtils
import app.util3.ActionDispatcher
import app.util3.LocaleUtils
import app.util3.NetworkUtils
import app.util3.PreferenceStores
import account2.SsoAccountManager
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppSettingUtils.ServerType
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.DefaultController
import com.sec.penup.controller.IRequestListener2
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.privacy.DownloadPersonalDataActivity
import com.sec.penup.ui.privacy.RemoveAccountActivity
import com.sec.penup.ui.settings.AppsWithPenupActivity
import com.sec.penup.ui.settings.HelpSettingActivity
import com.sec.penup.ui.settings.PermissionNoticeActivity
import com.sec.penup.ui.settings.SettingBlockedActivity
import com.sec.penup.ui.settings.SettingsServiceActivity
import java.io.Serializable
import java.util.Locale

class SettingsFragment : u_2(), o_2, n_2, IRequestListener2 {
    var privacyCategory: Preference? = null
    var applicationCategory: Preference? = null
    var debugCategory: Preference? = null
    var notificationPreference: Preference? = null
    var blockedUsersPreference: Preference? = null
    var autoPlayPreference: SwitchPreferenceCompat? = null
    var privacyNoticePreference: Preference? = null
    var permissionPreference: Preference? = null
    var downloadDataPreference: Preference? = null
    var removeAccountPreference: Preference? = null
    var appsPreference: Preference? = null
    var aboutPreference: Preference? = null
    var contactPreference: Preference? = null
    var helpPreference: Preference? = null
    var clearMinorPreference: Preference? = null
    /**
     * Handed to the MessageBinder dialog opened from the download personal data entry.
     */
    val requestListener = ActionDispatcher(this, 3)
    /**
     * Both flags are read only in onViewCreated, so a sign-in change is not reflected until the
     * view is created again.
     */
    var isLoggedIn = false
    var isMinor = false
    var controller: DefaultController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Account state is read before the lookups because it decides all of the wiring below.
        isLoggedIn = SsoAccountManager.getInstance(activity).hasAccount()
        isMinor = SsoAccountManager.getInstance(activity).isChildAccount()

        privacyCategory = p("privacyCategory")
        applicationCategory = p("settingsApplicationCategory")
        debugCategory = p("settingsDebugCategory")
        notificationPreference = p("notificationSettings")
        blockedUsersPreference = p("blockedUserSettings")
        autoPlayPreference = p("autoPlayBelteVanSettings") as SwitchPreferenceCompat?
        privacyNoticePreference = p("privacyNoticeSettings")
        permissionPreference = p("permissionSettings")
        downloadDataPreference = p("downloadPersonalDataSettings")
        removeAccountPreference = p("removeAccountSettings")
        appsPreference = p("appWithPenupSettings")
        aboutPreference = p("aboutPenupInfo")
        contactPreference = p("contactUsSettings")
        helpPreference = p("helpSettings")
        clearMinorPreference = p("clearIsNotMinorValue")

        // Wiring happens only when all fifteen lookups succeeded. Otherwise no preference gets
        // this fragment, no z or D calls run, and only the controller is created.
        if (arePreferencesReady()) {
            autoPlayPreference?.e = this
            aboutPreference?.f = this
            // Exactly one of contactPreference and helpPreference gets this fragment, chosen by
            // c_2.b0(); the other one gets z(false) further down.
            if(org.slf4j.helpers.c_2.b0()) {
                contactPreference?.f = this
            } else {
                helpPreference?.f = this
            }

            // Child accounts wire none of these entries; the matching branch below calls z(false)
            // on the same entries and on the privacy category.
            if (!isMinor) {
                notificationPreference?.f = this
                privacyNoticePreference?.f = this
                appsPreference?.f = this

                // True below API 29 (Q) or from API 33 (TIRAMISU) on. For APIs 29 to 32 the
                // permission entry is neither wired nor given z(true).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionPreference?.f = this
                }

                // Signed-out users get no handler on the three account entries, which are also
                // given z(false) below.
                if (isLoggedIn) {
                    blockedUsersPreference?.f = this
                    downloadDataPreference?.f = this
                    removeAccountPreference?.f = this
                }

                // Any server type other than ServerType.PRD wires the entry that clears the stored
                // minor value.
                if(ServerType.PRD != org.bouncycastle.i18n.a_2.W()) {
                    clearMinorPreference?.f = this
                }
            }
        }

        if (arePreferencesReady()) {
            // Restore the auto play switch from the stored setting
            val isAutoPlayOn = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_auto_play_live_drawing", true)
            autoPlayPreference?.D(isAutoPlayOn)

            if(org.slf4j.helpers.c_2.b0()) {
                helpPreference?.z(false)
            } else {
                contactPreference?.z(false)
            }

            if(isMinor) {
                privacyCategory?.z(false)
                notificationPreference?.z(false)
                blockedUsersPreference?.z(false)
                privacyNoticePreference?.z(false)
                downloadDataPreference?.z(false)
                removeAccountPreference?.z(false)
                appsPreference?.z(false)
            } else {
                applicationCategory?.let {
                    val applicationName = getString(R.string.app_name)
                    var title = applicationName
                    try {
                        // The first character is upper-cased and the rest lower-cased with the
                        // default locale, so "PENUP" becomes "Penup". If this throws, the
                        // unchanged name is kept.
                        title = applicationName.substring(0, 1).uppercase(Locale.getDefault()) + applicationName.lowercase(Locale.getDefault()).substring(1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The category is written and i() is called only when the computed title
                    // differs from the current one.
                    if (!TextUtils.equals(title, it.i)) {
                        it.i = title
                        it.i()
                    }
                }
                if (isLoggedIn) {
                    val dynamicStr = getString(R.string.settings_download_personal_data)
                    val titleForDownloadPersonalData = getString(R.string.download_personal_data_title)
                    // The format string receives the download title as its argument.
                    downloadDataPreference?.y(String.format(dynamicStr, titleForDownloadPersonalData))
                } else {
                    blockedUsersPreference?.z(false)
                    downloadDataPreference?.z(false)
                    removeAccountPreference?.z(false)
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionPreference?.z(true)
                }
                // For non-PRD servers, the debug category and the clear entry get z(true),
                // matching the wiring done above.
                if(ServerType.PRD != org.bouncycastle.i18n.a_2.W()) {
                    debugCategory?.z(true)
                    clearMinorPreference?.z(true)
                }
            }

            c_3.setBackgroundColor(ColorResources.getColor(PenUpApp.instance.applicationContext, R.color.penup_white))
        }
        // Created on every onViewCreated, whether or not the preferences were found, with this
        // fragment receiving its results.
        controller = DefaultController(activity)
        controller?.setRequestListener(this)
    }

    /**
     * Only the auto play switch has this fragment as e, so the new value is cast straight to
     * Boolean, and a non-Boolean value throws ClassCastException. After D applies the value, the
     * setting stored under "key_auto_play_live_drawing" is read back from R0. False is returned
     * whatever the key.
     */
    override fun c(preference: Preference, o: Serializable): Boolean {
        val newValue = o as Boolean
        autoPlayPreference?.let {
            val key = preference.p
            when (key) {
                "autoPlayBelteVanSettings" -> {
                    it.D(newValue)
                    it.let {
                        PreferenceStores.settingPrefs.putBoolean("key_auto_play_live_drawing", it.R0)
                    }
                }
            }
        }
        return false
    }

    override fun onRequestSuccess(requestCode: Int, data: Any?, url: Url, response: ApiResponse) {
        // Only the response code "SCOM_0000" opens the download screen; any other code shows the
        // same error dialog as a failed request.
        if ("SCOM_0000" == response.code) {
            val activity = activity
            if (activity != null) {
                val intent = Intent()
                // With SINGLE_TOP, an instance of the download screen that is already on top is
                // reused rather than stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.setClass(activity, DownloadPersonalDataActivity::class.java)
                startActivity(intent)
            }
        } else {
            showErrorDialog()
        }
    }

    override fun onRequestError(requestCode: Int, data: Any?, error: BaseController.Error, message: String?) {
        showErrorDialog()
    }

    /**
     * Forwards the message to r together with a fixed number; SupportSettingsFragment does the
     * same with its own number.
     */
    override fun q(message: String?) {
        r(2132213771, message)
    }

    fun showErrorDialog() {
        // The dialog type is chosen from connectivity at the moment of the error: NETWORK_ERROR
        // when offline, DATA_LOAD_FAIL otherwise.
        val errorType = if (!NetworkUtils.isNetworkAvailable()) Enums.ERROR_TYPE.NETWORK_ERROR else Enums.ERROR_TYPE.DATA_LOAD_FAIL
        AppUtils.showWinsetFragment(activity, ErrorDialogFactory.newInstance(errorType, 0, org.bouncycastle.jcajce.util.a_2(this, 3), null))
    }

    fun arePreferencesReady(): Boolean {
        return privacyCategory != null && applicationCategory != null && debugCategory != null && notificationPreference != null &&
                blockedUsersPreference != null && autoPlayPreference != null && privacyNoticePreference != null && permissionPreference != null &&
                downloadDataPreference != null && removeAccountPreference != null && appsPreference != null && aboutPreference != null && contactPreference != null &&
                helpPreference != null && clearMinorPreference != null
    }

    /**
     * Clicks are handled only when the host is a BaseActivity, since most branches launch through
     * its startActivityOrOffline; any other host, or an unmatched key, does nothing. Every path
     * returns false.
     */
    override fun k(preference: Preference): Boolean {
        val activity = activity
        if(activity is BaseActivity) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            when (preference.p) {
                "blockedUserSettings" -> {
                    intent.setClass(activity, SettingBlockedActivity::class.java)
                    activity.startActivityOrOffline(intent, true)
                }
                "privacyNoticeSettings" -> {
                    if(NetworkUtils.isNetworkAvailable()) {
                        val browserIntent = Intent()
                        browserIntent.action = Intent.ACTION_VIEW
                        // These checks run in order and the first match picks the stored privacy
                        // policy URL key; a locale that matches none of them uses the global key.
                        if (LocaleUtils.isInCountryList()) {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_eu_pp_url", ""))
                        } else if (LocaleUtils.isKorea()) {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_kr_pp_url", ""))
                        } else if (LocaleUtils.isBrazil()) {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_br_pp_url", ""))
                        } else if (LocaleUtils.isTurkey()) {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_tr_pp_url", ""))
                        } else if (LocaleUtils.isUnitedStates()) {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_usa_pp_url", ""))
                        } else if (LocaleUtils.isVietnam()) {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_vn_pp_url", ""))
                        } else {
                            browserIntent.data = Uri.parse(PreferenceStores.agreementPrefs.getString("key_agreement_gl_pp_url", ""))
                        }
                        activity.startActivityOrOffline(browserIntent, true)
                    } else {
                        NetworkUtils.showNetworkErrorToast()
                    }
                }
                "downloadPersonalDataSettings" -> {
                    if (NetworkUtils.isNetworkAvailable()) {
                        // The email is null when no account is stored. The dialog receives it as
                        // is and reports back through requestListener.
                        val ssoAccount = SsoAccountManager.getInstance(activity)
                        val emailId = ssoAccount.account?.emailId
                        val dialog = MessageBinder()
                        dialog.listener = requestListener
                        dialog.currentEmail = emailId

                        AppUtils.showWinsetFragment(activity, dialog)
                    } else {
                        NetworkUtils.showNetworkErrorToast()
                    }
                }
                "removeAccountSettings" -> {
                    intent.setClass(activity, RemoveAccountActivity::class.java)
                    activity.startActivityOrOffline(intent, false)
                }
                "appWithPenupSettings" -> {
                    intent.setClass(activity, AppsWithPenupActivity::class.java)
                    activity.startActivityOrOffline(intent, true)
                }
                "aboutPenupInfo" -> {
                    intent.setClass(activity, SettingsServiceActivity::class.java)
                    activity.startActivityOrOffline(intent, true)
                }
                "contactUsSettings" -> {
                    if(NetworkUtils.isNetworkAvailable()) {
                        org.slf4j.helpers.c_2.D0(activity)
                    } else {
                        NetworkUtils.showNetworkErrorToast()
                    }
                }
                "helpSettings" -> {
                    intent.setClass(activity, HelpSettingActivity::class.java)
                    activity.startActivityOrOffline(intent, false)
                }
                "notificationSettings" -> {
                    // Standard system action that opens this app's notification settings page,
                    // with the app identified by the package name extra.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", PenUpApp.instance.applicationContext.packageName)
                    activity.startActivityOrOffline(intent, false)
                }
                "permissionSettings" -> {
                    intent.setClass(activity, PermissionNoticeActivity::class.java)
                    activity.startActivityOrOffline(intent, false)
                }
                "clearIsNotMinorValue" -> {
                    // Requests the agreement for the guest id and the country code from a_2.K().
                    // PenupNotifier receives the result together with the controller, both values
                    // and 2, and g_2.S0 is called with true before the request starts.
                    if(NetworkUtils.isNetworkAvailable()) {
                        val accountManager = SsoAccountManager.getInstance(context)
                        val userId = accountManager.guestId
                        val countryCode = org.bouncycastle.i18n.a_2.K()
                        val controller = AgreementController(context)
                        controller.setRequestListener(PenupNotifier(this@SettingsFragment, controller, userId, countryCode, 2))
                        androidx.databinding.g_2.S0(activity, true)
                        controller.requestAgreement(1, countryCode)
                    } else {
                        NetworkUtils.showNetworkErrorToast()
                    }
                }
            }
        }
        return false
    }
}
