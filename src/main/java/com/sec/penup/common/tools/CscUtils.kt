/*
 * Reads regional information: a country ISO code from system properties, the SIM's mobile country
 * and network codes from the telephony service, and the app's UI language narrowed to a fixed
 * supported set. Lookup failures that are caught return an empty string, and an unsupported
 * language becomes "en".
 */
package com.sec.penup.common.tools

import android.content.Context
import android.os.SemSystemProperties
import android.telephony.TelephonyManager
import java.util.Locale

object CscUtils {
    private val TAG = CscUtils::class.java.canonicalName ?: "CSCUtils"

    /**
     * getLanguageCode returns one of these codes, or "en" when the current language is not listed.
     */
    private val supportedLanguages: Set<String> = setOf(
        "ar", "bg", "cs", "da", "de", "el", "en", "et", "fa", "fi", "fr", "gd", "he", "hr", "hu",
        "id", "it", "ja", "kk", "ko", "lv", "lt", "mk", "ms", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "es", "sr", "sv",
        "th", "tr", "uk", "uz", "vi", "zh"
    )

    @JvmStatic
    fun getCountryIso2(): String {
        var countryIsoCode = ""
        try {
            // Probes for the vendor class first; the NoSuchMethodError branch and the general
            // Exception branch both fall back to reading "ro.csc.countryiso_code" reflectively
            // from SystemProperties.
            Class.forName("android.os.SemSystemProperties")
            countryIsoCode = SemSystemProperties.getCountryIso()
        } catch (e: NoSuchMethodError) {
            PLog.i(TAG, PLog.LogCategory.COMMON, "SemSystemProperties class cannot be found on this device")
            CommonUtils.logError(TAG, e)
            try {
                // Fall back to the hidden SystemProperties API through reflection
                val systemProperty = Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String::class.java)
                    .invoke(null, "ro.csc.countryiso_code") as? String
                // A null or non-String result from the reflective call ends the lookup with an
                // empty string.
                if (systemProperty == null) {
                    return ""
                }
                countryIsoCode = systemProperty
            } catch (ex: Exception) {
                CommonUtils.logError(TAG, ex)
                return ""
            }
        } catch (e: Exception) {
            PLog.i(TAG, PLog.LogCategory.COMMON, "SemSystemProperties class cannot be found on this device")
            CommonUtils.logError(TAG, e)
            try {
                val systemProperty = Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String::class.java)
                    .invoke(null, "ro.csc.countryiso_code") as? String
                if (systemProperty == null) {
                    return ""
                }
                countryIsoCode = systemProperty
            } catch (ex: Exception) {
                CommonUtils.logError(TAG, ex)
                return ""
            }
        }
        return countryIsoCode
    }

    @JvmStatic
    fun getSimMcc(ctx: Context): String {
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""

        val simMccMnc = tm.simOperator ?: return ""

        // simOperator holds the MCC followed by the MNC, e.g. "45005" gives "450"; a non-empty
        // value shorter than three characters would make substring throw.
        return if (simMccMnc.length > 0) {
            simMccMnc.substring(0, 3)
        } else ""
    }

    @JvmStatic
    fun getSimMnc(ctx: Context): String {
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""

        val simMccMnc = tm.simOperator ?: return ""

        return if (simMccMnc.length > 0) {
            // Everything after the first three characters, e.g. "45005" gives "05".
            simMccMnc.substring(3)
        } else ""
    }

    /**
     * Returns two digital country language code in lower case. ie. "ko", "en"
     *
     */
    @JvmStatic
    fun getLanguageCode(): String {
        // Reads the language of the application's resource configuration, not Locale.getDefault as
        // isKoreanLocale does.
        val languageCode = PenUpApp.instance
            .applicationContext
            .resources
            .configuration
            .locale.language ?: return ""

        if (supportedLanguages.contains(languageCode)) {
            return languageCode
        }

        // e.g. a device language of "ca" is not in the set, so "en" is returned.
        return "en"
    }

    /**
     * Only an exact "ko_KR" matches; "ko" alone, or Korean with another region or a script tag,
     * gives false.
     */
    val isKoreanLocale: Boolean
        get() = "ko_KR" == Locale.getDefault().toString()
}
