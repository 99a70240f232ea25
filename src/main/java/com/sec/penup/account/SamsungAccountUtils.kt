/*
 * Answers questions about the device's account app: whether it is installed and enabled, whether
 * an account is signed in, and what the account's email, id and country and the user's age are. It
 * also builds the intents that ask that app for sign-in or a token. On Android 11 and later,
 * lookups go through the app's content provider when its metadata advertises one, and through
 * AccountManager otherwise. Slow results are cached: the email and the has-account flag in
 * samsungAccountPreferences, and the country code in memory.
 */
package com.sec.penup.account

import android.accounts.AccountManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import java.text.ParseException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object SamsungAccountUtils {
    private const val TAG = "SamsungAccountUtils"
    private const val CLIENT_ID = "YOUR_CLIENT_ID"
    private const val PARAMETER_ADDITIONAL = "additional"
    private const val TIME_FORMAT_1 = "yyyyMMdd"
    private const val TIME_FORMAT_2 = "yyyyMMddHHmmss"
    /**
     * Filled after the first successful provider lookup; while it is null or empty, getCountryCode
     * asks the provider again.
     */
    private var countryCode: String? = null
    /**
     * Maps three-letter country codes to two-letter ones; countryCodes lists the two-letter values
     * in map order.
     */
    val countryCodeMap = mapOf("USA" to "US", "BRA" to "BR", "TUR" to "TR")

    val countryCodes = countryCodeMap.values.toList()
    @JvmField
    val accountCheckInProgress = AtomicBoolean()

    /**
     * Exactly eight characters are read as year, month and day; any other length is read with the
     * time-of-day pattern. A parse failure is logged and today's date is returned, so calculateAge
     * then yields 0, not -1.
     */
    private fun String.parseBirthday(): LocalDate {
        var pattern = TIME_FORMAT_1

        if (this.length != 8) {
            pattern = TIME_FORMAT_2
        }

        val formatter = DateTimeFormatter.ofPattern(pattern).withLocale(Locale.US)
        try {
            return LocalDate.parse(this, formatter)
        } catch (e: Exception) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Fail to parse birthday : ${e.message}")
        }

        // fall back to today when the birthday can't be parsed
        return LocalDate.now()
    }

    @JvmStatic
    fun getAgeFromIntent(intent: Intent?): Int {
        intent ?: return -1
        // Reads the birthday extra, which createAccessTokenIntent lists as an additional field; a
        // null intent or a missing extra gives -1.
        return intent.getStringExtra("birthday").calculateAge()
    }

    /**
     * The age in whole years of a birthday string; -1 when it is missing or in the future.
     */
    @JvmStatic
    fun getAge(birthday: String?): Int = birthday.calculateAge()

    /**
     * Sign-in through the account app of the phone (single sign-on) needs that app present and
     * enabled.
     */
    @JvmStatic
    fun isSupportSSO(): Boolean = checkSamsungAccount()

    private fun String?.calculateAge(): Int {
        this?.run {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "birthday : $this")
            try {
                val birthDate = this.parseBirthday()
                val today = LocalDate.now()

                if (birthDate.isAfter(today)) {
                    return -1
                }

                val currentYear = today.year
                val currentMonth = today.month
                val currentDay = today.dayOfMonth

                val birthYear = birthDate.year
                val birthMonth = birthDate.month
                val birthDay = birthDate.dayOfMonth

                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "today : $currentYear/$currentMonth/$currentDay")
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "birthDate : $birthYear/$birthMonth/$birthDay")

                // Starts from the year difference and subtracts one when this year's birthday is
                // still ahead. For example, born in month 7 on day 20 with today in month 7 on day
                // 10, a difference of 30 becomes 29; on the birthday itself the difference stands.
                var age = currentYear - birthYear

                if (birthMonth.compareTo(currentMonth) > 0) {
                    age--
                } else if (birthMonth == currentMonth && birthDay > currentDay) {
                    age--
                }

                return age
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return -1
    }

    @JvmStatic
    fun getSamsungEmail(context: Context?): String? {
        context ?: return null

        // The stored email is used while it is non-empty. Otherwise the id is fetched from the
        // provider, or taken as the name of the first AccountManager account of the sign-in type,
        // and is then stored and returned.
        if (PreferenceRegistry.samsungAccountPreferences.getString("KEY_SAMSUNG_EMAIL").isNullOrEmpty()) {
            val sa = if (isAccountManagerProviderAvailable(context)) {
                getSamsungAccountId(context)
            } else {
                AccountManager.get(context)?.run {
                    val account = this.getAccountsByType("com.sybebex.app.signin")

                    if (account.isNotEmpty()) {
                        account[0].name
                    } else {
                        null
                    }
                }
            }

            PreferenceRegistry.samsungAccountPreferences.putString("KEY_SAMSUNG_EMAIL", sa)
            return sa
        }

        return PreferenceRegistry.samsungAccountPreferences.getString("KEY_SAMSUNG_EMAIL")
    }

    private fun getSamsungAccountId(context: Context): String? {
        // The provider call passes CLIENT_ID as its argument. Only result code 0 with a non-empty
        // message counts, and the message is the id. A missing result code defaults to 1 and so
        // fails, and any exception gives null.
        return try {
            val results = context.contentResolver.call(
                Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                "getSamsungAccountId",
                CLIENT_ID,
                null
            )
            results?.run {
                val resultCode = this.getInt("result_code", 1)
                val resultMessage = this.getString("result_message", "")
                if (resultCode == 0 && !TextUtils.isEmpty(resultMessage)) {
                    return resultMessage
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getCountryCode(): String? {
        if (!countryCode.isNullOrEmpty()) {
            return countryCode
        }
        try {
            val results = CommonUtils.getInstance().applicationContext.contentResolver.call(
                Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                "getSamsungAccountCountryCode",
                CLIENT_ID,
                null
            )
            results?.run {
                val resultCode = this.getInt("result_code", 1)
                val resultMessage = this.getString("result_message", "")
                // On result code 0 the message is cached even if it is empty. A failure is logged
                // and null is returned without caching, so the next call retries.
                return if (resultCode == 0) {
                    countryCode = resultMessage
                    countryCode
                } else {
                    PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, "fail getSamsungAccountCountryCode: $resultMessage")
                    null
                }
            }
        } catch (e: Exception) {
            PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, e.message)
        }
        return null
    }

    @JvmStatic
    fun createAccessTokenIntent(): Intent {
        // Asks the account app for an access token and, through the additional extra, for the
        // birthday that getAgeFromIntent later reads.
        return Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN").apply {
            putExtra("client_id", CLIENT_ID)
            val array = arrayOf("birthday")
            putExtra(PARAMETER_ADDITIONAL, array)
        }
    }

    @JvmStatic
    fun createSignInIntent(packageName: String?, popup: Boolean): Intent {
        // popup picks the sign-in popup action; otherwise the add-account action is used, and both
        // carry the same client extras.
        val action = if (popup) "com.msc.action.samsungaccount.SIGNIN_POPUP" else "com.sybebex.app.signin.action.ADD_SAMSUNG_ACCOUNT"

        return Intent(action).apply {
            putExtra("client_id", CLIENT_ID)
            putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION")
            putExtra("mypackage", packageName)
            putExtra("OSP_VER", "OSP_02")
            putExtra("MODE", "ADD_ACCOUNT")
        }
    }

    @JvmStatic
    suspend fun hasAccountFromAccountManager(): Boolean {
        val context = CommonUtils.getInstance().applicationContext

        return if (isAccountManagerProviderAvailable(context)) {
            hasAccountFromAccountManagerProvider(context)
        } else {
            // Without the provider, any account of the sign-in type in AccountManager counts as
            // signed in.
            AccountManager.get(context)?.run {
                val account = this.getAccountsByType("com.sybebex.app.signin")
                account.isNotEmpty()
            } ?: true
        }
    }

    private suspend fun hasAccountFromAccountManagerProvider(context: Context): Boolean =
        withContext(Dispatchers.IO) {
            !getSamsungAccountId(context).isNullOrEmpty()
        }

    @JvmStatic
    fun isAccountManagerProviderAvailable(context: Context): Boolean {
        // The result is false before Android 11, when the account app is missing, or when its
        // AccountManagerProvider metadata is absent or not above 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val sa = context.packageManager.getApplicationInfo(
                    "com.sybebex.app.signin",
                    PackageManager.GET_META_DATA
                )
                val metaData = sa.metaData
                if (metaData != null && metaData.getFloat("AccountManagerProvider", 0f) > 0f) {
                    return true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return false
    }

    @JvmStatic
    fun checkSamsungAccount(): Boolean {
        val packageManager = CommonUtils.getInstance().applicationContext.packageManager ?: return false
        var visible = true

        try {
            packageManager.getApplicationInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA)
            val enableSetting = packageManager.getApplicationEnabledSetting("com.sybebex.app.signin")
            PLog.logDebugInfo(TAG, PLog.LogCategory.UI, "checkSamsungAccount, enableSetting : $enableSetting")
            // The three disabled states mean the app is unusable, while the default and enabled
            // states count as usable; a missing package or a bad argument also gives false.
            if (enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
            ) {
                visible = false
                PLog.logDebugInfo(TAG, PLog.LogCategory.UI, "checkSamsungAccount, gone")
            } else {
                PLog.logDebugInfo(TAG, PLog.LogCategory.UI, "checkSamsungAccount, visible")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            visible = false
            PLog.logDebugInfo(TAG, PLog.LogCategory.UI, "checkSamsungAccount, NameNotFoundException : " + e.message)
        } catch (e: IllegalArgumentException) {
            visible = false
            PLog.logDebugInfo(TAG, PLog.LogCategory.UI, "checkSamsungAccount, IllegalArgumentException : " + e.message)
        }
        return visible
    }

    /**
     * runBlocking holds the calling thread until the check ends, and on the first run that can
     * include a provider query.
     */
    @JvmStatic
    fun hasAccountInfoOnDeviceFromPrefToRestore(): Boolean = runBlocking { checkAccountInfoOnDeviceFromPref() }

    @JvmStatic
    suspend fun needAccountOnDevice(): Boolean {
        // With a usable account app, an account is needed only when neither AccountManager nor the
        // signed-in check finds one; without a usable app, a stored third-party token and user id
        // must both be non-blank.
        return if (checkSamsungAccount()) {
            !hasAccountFromAccountManager() &&
                !androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.isSamsungAccountSignedIn(CommonUtils.getInstance().applicationContext)
        } else {
            // without a usable Samsung account, a stored third-party login is required
            val accessToken = PreferenceRegistry.thirdPartySaPreferences.getString("KEY_THIRD_PARTY_ACCESS_TOKEN")
            val userId = PreferenceRegistry.thirdPartySaPreferences.getString("KEY_THIRD_PARTY_USER_ID")
            accessToken.isBlank() || userId.isBlank()
        }
    }

    @JvmStatic
    fun saveStatusOfSamsungAccountInDevice() {

        // Runs on the main dispatcher, with the provider lookup itself moved to IO. The flag and
        // the value are written together so checkAccountInfoOnDeviceFromPref can rely on them, and
        // nothing is written when the account app is unusable.
        CoroutineScope(Dispatchers.Main).launch {

            if (checkSamsungAccount()) {

                val hasAccount = hasAccountFromAccountManager()

                PreferenceRegistry.samsungAccountPreferences.putBoolean("KEY_HAS_SAMSUNG_ACCOUNT_VALUE_SAVED", true)
                PreferenceRegistry.samsungAccountPreferences.putBoolean("KEY_HAS_SAMSUNG_ACCOUNT", hasAccount)

            }
        }
    }

    @JvmStatic
    fun requestSamsungAccountSignIn(activity: FragmentActivity, popup: Boolean) {
        val pm = activity.packageManager ?: return

        try {
            // The result reaches the activity under request code 4009; below version 13001 only an
            // error is logged and no request is made.
            val packageInfo = pm.getPackageInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA)
            // older Samsung account apps don't support this sign-in request
            if (packageInfo.versionCode >= 13001) {
                val packageName = activity.packageName
                activity.startActivityForResult(createSignInIntent(packageName, popup), 4009)
            } else {
                PLog.logError(
                    TAG,
                    PLog.LogCategory.SSO_AUTH,
                    "Samsung account version is too low"
                )
            }
        } catch (e: ActivityNotFoundException) {
            // A missing package or no activity for the intent is rethrown as
            // SamsungAccountNotFoundException, carrying the cause.
            throw SamsungAccountNotFoundException(e)
        } catch (e: PackageManager.NameNotFoundException) {
            throw SamsungAccountNotFoundException(e)
        }
    }

    @JvmStatic
    suspend fun checkAccountInfoOnDeviceFromPref(): Boolean {
        // Once the saved flag is set, the stored value is returned without asking again. The first
        // call computes the value and sets both keys, the same pair that
        // saveStatusOfSamsungAccountInDevice writes.
        return if (PreferenceRegistry.samsungAccountPreferences.getBoolean("KEY_HAS_SAMSUNG_ACCOUNT_VALUE_SAVED", false)) {
            PreferenceRegistry.samsungAccountPreferences.getBoolean("KEY_HAS_SAMSUNG_ACCOUNT", false)
        } else {
            val hasAccount = hasAccountFromAccountManager()
            PreferenceRegistry.samsungAccountPreferences.putBoolean("KEY_HAS_SAMSUNG_ACCOUNT_VALUE_SAVED", true)
            PreferenceRegistry.samsungAccountPreferences.putBoolean("KEY_HAS_SAMSUNG_ACCOUNT", hasAccount)
            hasAccount
        }
    }
}
