/*
 * Turns the agreement state of the current account and region into UI and stored data. It resolves
 * a region handler from the account country code or the device locale, builds clickable agreement
 * messages for fragments, and decides from a server response whether an agreement dialog is
 * needed. The response goes through isNotMinor and needToShowAgreement, and then
 * filterAgreementIds, saveAgreementUrls and showAgreementDialog keep only the agreement items that
 * count for the region and account kind. saveAgreementUrls stores each item's file URL under a key
 * that openAgreementLink later reads, so URLs must be saved before a link is opened. Korea is
 * handled separately throughout: it takes PS items for guests and PS2 items for user accounts
 * instead of PP.
 */
package com.sec.penup.ui.common.agreement

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.cache.ApiResponse
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.CscUtils
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.AgreementItem
import com.sec.penup.ui.common.dialog.AgreementDialog
import java.util.Locale
import kotlin.reflect.ScreenHelpers
import callback.ActionListener
import com.sec.penup.controller.AgreementController
import org.json.JSONException

/**
 * Holds no mutable state, so every call re-reads the account country, locale, sign-in state and
 * preferences, and results follow changes to them at once.
 */
object AgreementManager {

    private const val TAG = "AgreementUtil"

    /**
     * Builds the agreement message for the given type, with the terms and privacy parts made clickable.
     * Returns an empty string if the fragment is not added and null for an unknown type.
     */
    @JvmStatic
    suspend fun createAgreementLinkSpannable(
        fragment: Fragment?,
        agreementHandler: Int
    ): CharSequence? {
        // A fragment that is not added cannot resolve resources or build spans, so an empty,
        // non-null text is returned instead.
        if (fragment == null || !fragment.isAdded) {
            return ""
        }
        when (agreementHandler) {
            1 -> {
                return when {
                    // For type 1 the message variant depends on needToShowTermsAndConditions: when
                    // it is true, both the terms and the privacy policy are linked; otherwise only
                    // the privacy policy is.
                    needToShowTermsAndConditions() -> {
                        // Each resource is formatted with marker characters as its arguments, so
                        // the linked phrases come back wrapped, as in "Agree to {Terms} and
                        // <Privacy>". The text between the markers becomes the link text, and the
                        // markers are then stripped so the spans land on "Agree to Terms and
                        // Privacy".
                        val tempString = fragment.getString(
                            R.string.agreement_tc_and_pp_non_gdpr_without_samsung_account, "{", "}", "<", ">"
                        )
                        val termsLink = tempString.substring(tempString.indexOf('{') + 1, tempString.indexOf('}'))
                        var privacyPolicyLink = tempString.substring(tempString.indexOf('<') + 1, tempString.indexOf('>'))
                        // Braces are removed here, but the angle markers stay until the builder is
                        // made, so the Korean replacement below still works on the marked privacy
                        // phrase.
                        var agreementText = tempString.replace("{", "").replace("}", "")
                        if (CscUtils.isKoreanLocale) {
                            val koreanTempString = fragment.getString(R.string.samsung_privacy_policy_kor_short)
                            // For the Korean locale every occurrence of the privacy phrase is
                            // swapped for a short Korean string. That string then becomes the link
                            // text, so the span matches what is shown.
                            agreementText = agreementText.replace(privacyPolicyLink, koreanTempString)
                            privacyPolicyLink = koreanTempString
                        }
                        val agreementString = SpannableStringBuilder(agreementText.replace("<", "").replace(">", ""))
                        // Spans are placed by finding the link text inside the builder, which is
                        // why the link texts are taken before the markers are stripped and applied
                        // only afterwards.
                        fragment.setTermsLink(termsLink, agreementString)
                        fragment.setPrivacyPolicyLink(privacyPolicyLink, agreementString)
                        agreementString
                    }
                    else -> {
                        var tempString = fragment.getString(R.string.agreement_tc_and_pp_non_gdpr_with_samsung_account, "<", ">")
                        var privacyPolicyLink = tempString.substring(tempString.indexOf('<') + 1, tempString.indexOf('>'))
                        if (CscUtils.isKoreanLocale) {
                            val koreanTempString = fragment.getString(R.string.samsung_privacy_policy_kor_short)
                            tempString = tempString.replace(privacyPolicyLink, koreanTempString)
                            privacyPolicyLink = koreanTempString
                        }
                        val agreementString = SpannableStringBuilder(tempString.replace("<", "").replace(">", ""))
                        fragment.setPrivacyPolicyLink(privacyPolicyLink, agreementString)
                        agreementString
                    }
                }
            }
            2 -> {
                val tempString = fragment.getString(R.string.agreement_terms_and_conditions_gdpr, "<", ">")
                val termsAndConditionsLink = tempString.substring(tempString.indexOf('<') + 1, tempString.indexOf('>'))
                val agreementString = SpannableStringBuilder(tempString.replace("<", "").replace(">", ""))
                fragment.setTermsLink(termsAndConditionsLink, agreementString)
                return agreementString
            }
            // Types 3 and 6 share one message, which carries only a privacy-policy link.
            3, 6 -> {
                val tempString = fragment.getString(R.string.agreement_privacy_notice_gdpr, "<", ">")
                val privacyPolicyLink = tempString.substring(tempString.indexOf('<') + 1, tempString.indexOf('>'))
                val agreementString = SpannableStringBuilder(tempString.replace("<", "").replace(">", ""))
                fragment.setPrivacyPolicyLink(privacyPolicyLink, agreementString)
                return agreementString
            }
            4 -> {
                val tempString = fragment.getString(R.string.agreement_privacy_notice_turkey, "<", ">")
                val privacyPolicyLink = tempString.substring(tempString.indexOf('<') + 1, tempString.indexOf('>'))
                val agreementString = SpannableStringBuilder(tempString.replace("<", "").replace(">", ""))
                fragment.setPrivacyPolicyLink(privacyPolicyLink, agreementString)
                return agreementString
            }
            7 -> {
                val tempString = fragment.getString(R.string.agreement_pn_kr_with_samsung_account_galaxy, "<", ">")
                // Types 7 and 8 extract with getEnclosedText, so a message without a marker pair
                // is returned as plain text without that span.
                val privacyPolicyLink = getEnclosedText(tempString, '<', '>')
                val agreementString = SpannableStringBuilder(tempString.replace("<", "").replace(">", ""))
                if (privacyPolicyLink != null) {
                    fragment.setPrivacyPolicyLink(privacyPolicyLink, agreementString)
                }
                return agreementString
            }
            8 -> {
                val tempString = fragment.getString(R.string.agreement_pn_kr_with_samsung_account_other, "{", "}", "<", ">")
                val termsAndConditionsLink = getEnclosedText(tempString, '{', '}')
                val privacyPolicyLink = getEnclosedText(tempString, '<', '>')
                val agreementString = SpannableStringBuilder(tempString.replace("{", "").replace("}", "").replace("<", "").replace(">", ""))
                if (termsAndConditionsLink != null) {
                    fragment.setTermsLink(termsAndConditionsLink, agreementString)
                }
                if (privacyPolicyLink != null) {
                    fragment.setPrivacyPolicyLink(privacyPolicyLink, agreementString)
                }
                return agreementString
            }

            else -> return null
        }
    }

    /**
     * Picks the agreement country from the account's country code, or from the device locale
     * if there is none, falling back to global.
     */
    @JvmStatic
    fun getAgreementHandler(): AgreementEntries {
        val countryCode = SamsungAccountUtils.getCountryCode()
        val countryCodeEnum = if (!TextUtils.isEmpty(countryCode)) {
            // Entries are checked in declaration order, and the first whose string array contains
            // the code wins. An entry whose array id is -1 is skipped, and when nothing matches
            // the result falls back to GL.
            CountryCodeEnum.entries.firstOrNull { entry ->
                val countryCodesArray = entry.countryCodesArray
                if (countryCodesArray == -1) {
                    false
                } else {
                    PenUpApp.instance.applicationContext.resources.getStringArray(countryCodesArray)
                        .contains(countryCode)
                }
            } ?: CountryCodeEnum.GL
        } else {
            // Without an account country code, the device locale's country is matched against each
            // entry's locale array in the same way.
            CountryCodeEnum.entries.firstOrNull { entry ->
                val country = Locale.getDefault().country
                val localesArray = entry.localesArray
                if (localesArray == -1) {
                    false
                } else {
                    PenUpApp.instance.applicationContext.resources.getStringArray(localesArray)
                        .contains(country)
                }
            } ?: CountryCodeEnum.GL
        }
        // The chosen entry's name is compared with each constant's string form. Each listed region
        // maps to a fixed handler, and every other region, GL included, gets
        // DefaultAgreementHandler(0).
        val agreementCountryType = countryCodeEnum.name
        if (agreementCountryType == CountryCodeEnum.EU.toString()) {
            return RegionAgreementHandler(2, 0.toByte())
        }
        if (agreementCountryType == CountryCodeEnum.KR.toString()) {
            return RegionAgreementHandler(0, 0.toByte())
        }
        if (agreementCountryType == CountryCodeEnum.BR.toString()) {
            return RegionAgreementHandler(3, 0.toByte())
        }
        if (agreementCountryType == CountryCodeEnum.TR.toString()) {
            return DefaultAgreementHandler(1)
        }
        if (agreementCountryType == CountryCodeEnum.US.toString()) {
            return RegionAgreementHandler(1, 0.toByte())
        }
        if (agreementCountryType == CountryCodeEnum.VN.toString()) {
            return DefaultAgreementHandler(2)
        }
        return DefaultAgreementHandler(0)
    }

    @JvmStatic
    fun Fragment?.setPrivacyPolicyLink(textToLink: String, agreementString: SpannableStringBuilder) {
        // A null receiver applies nothing. Otherwise the link text gets a clickable span that
        // opens through AgreementLinkOpener plus a bold appearance span, and requireContext throws
        // if the fragment is not attached. setTermsLink differs only in the second argument passed
        // to the opener.
        val fragment = this ?: return
        CommonUtils.applyClickableSpans(agreementString, textToLink, true, AgreementLinkOpener(fragment, 0))
        CommonUtils.applyAppearanceSpan(fragment.requireContext(), agreementString, textToLink, R.style.TextAppearance_OnboardingAgreementMessage_Bold)
    }

    @JvmStatic
    fun Fragment?.setTermsLink(textToLink: String, agreementString: SpannableStringBuilder) {
        val fragment = this ?: return
        CommonUtils.applyClickableSpans(agreementString, textToLink, true, AgreementLinkOpener(fragment, 1))
        CommonUtils.applyAppearanceSpan(fragment.requireContext(), agreementString, textToLink, R.style.TextAppearance_OnboardingAgreementMessage_Bold)
    }

    @JvmStatic
    fun getAgreementIdListAsString(agreementList: ArrayList<String?>?): String {
        if (agreementList == null) {
            return ""
        }

        // Each item is prefixed with a comma and the leading comma is then dropped, so ["a", "b"]
        // gives ",a,b" and then "a,b". An empty list gives an empty result, and a null item is
        // written as the text "null".
        val result = StringBuilder().apply {
            for (item in agreementList) {
                append(",$item")
            }
            if (length > 1) {
                deleteCharAt(0)
            }
        }

        PLog.logInfo(
            TAG,
            LogCategory.COMMON,
            "getAgreementIdListAsString() : $result"
        )
        return result.toString()
    }

    /**
     * Returns the description of the resolved handler; isKorea and showAgreementDialog compare it
     * with "KR", "EU" and "BR".
     */
    @JvmStatic
    fun getAgreementCountryCode() = getAgreementHandler().description

    /**
     * Returns the text between the first [startChar] and the next [endChar], or null if there is none.
     */
    @JvmStatic
    fun getEnclosedText(text: String, startChar: Char, endChar: Char): String? {
        // Example: for "Read <Privacy> now" the start is 5 and moves to 6, the end search from 6
        // finds 13, and "Privacy" is returned. "<>" gives a start of 1 and an end of 1, so null is
        // returned, as it is when the end marker is missing.
        var startIndex = text.indexOf(startChar)
        if (startIndex != -1) {
            startIndex++
            val endIndex = text.indexOf(endChar, startIndex)
            if (endIndex > startIndex) {
                return text.substring(startIndex, endIndex)
            }
        }
        return null
    }

    @JvmStatic
    fun getMinorAge(): Int {
        // Falls back to 13 when no age has been stored under KEY_MINOR_AGE.
        return PreferenceRegistry.agreementPreferences.prefs.getInt("KEY_MINOR_AGE", 13)
    }

    @JvmStatic
    fun filterAgreementIds(agreementList: ArrayList<AgreementItem>?, isUserAccount: Boolean): ArrayList<String?>? {
        // Null or empty input gives null, while input in which no type matches gives an empty
        // list.
        if (agreementList.isNullOrEmpty()) {
            return null
        }

        val agreementIdList = ArrayList<String?>()
        val isKorea = isKorea()

        for (item in agreementList) {
            // TC is always kept and PP only outside Korea; in Korea PS is kept for guests and PS2
            // for user accounts, and any other type is dropped. Example: a Korean user account
            // with TC, PP, PS and PS2 items keeps only the TC and PS2 ids.
            when (item.agreementType) {
                "TC" -> {
                    agreementIdList.add(item.agreementId)
                }
                "PP" -> {
                    if (!isKorea) {
                        agreementIdList.add(item.agreementId)
                    }
                }
                "PS" -> {
                    if (isKorea && !isUserAccount) {
                        agreementIdList.add(item.agreementId)
                    }
                }
                "PS2" -> {
                    if (isKorea && isUserAccount) {
                        agreementIdList.add(item.agreementId)
                    }
                }
            }
        }
        return agreementIdList
    }

    @JvmStatic
    fun isKorea() = TextUtils.equals("KR", getAgreementCountryCode())

    @JvmStatic
    @Throws(JSONException::class)
    fun isNotMinor(response: ApiResponse?, isUserAccount: Boolean): Boolean {
        val result = response?.result
        // This value is read first only for the log line, which reports the guest result for
        // either account kind. getBoolean throws JSONException if the field is not a boolean.
        val userIsNotMinor = if (result != null && result.has("userIsNotMinor")) {
            result.getBoolean("userIsNotMinor")
        } else {
            false
        }
        PLog.logInfo(
            TAG, LogCategory.COMMON, "user.isNotMinor : $userIsNotMinor, " +
                "guest.isNotMinor : ${AgreementController.isGuestNotMinor(response)}"
        )
        // User accounts are judged by userIsNotMinor, and guests by guestInfo.isNotMinor.
        if (isUserAccount) {
            // For user accounts a missing result or a missing field counts as minor (false).
            // Guests are decided entirely by AgreementController.isGuestNotMinor.
            val userResult = response?.result
            if (userResult != null && userResult.has("userIsNotMinor")) {
                return userResult.getBoolean("userIsNotMinor")
            }
            return false
        }
        return AgreementController.isGuestNotMinor(response)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun needToShowAgreement(response: ApiResponse?, isUserAccount: Boolean): Boolean {
        // A minor always needs the agreement flow, so the result is true. Otherwise, outside Korea
        // any agreement item means showing the dialog. In Korea only TC, or the PS kind that
        // matches the account (PS2 for users, PS for guests), counts, so a Korean guest whose list
        // holds only PP and PS2 gets false.
        return if (isNotMinor(response, isUserAccount)) {
            val agreementList = (AgreementController.parseAgreementList(response) as ArrayList<AgreementItem>?)

            if (isKorea()) {
                if (!agreementList.isNullOrEmpty()) {
                    val agreementTypes = ArrayList<String?>()
                    for (item in agreementList) {
                        agreementTypes.add(item.agreementType)
                    }
                    if (agreementTypes.contains("TC") ||
                        if (isUserAccount) agreementTypes.contains("PS2") else agreementTypes.contains("PS")
                    ) {
                        return true
                    }
                }
                false
            } else {
                !agreementList.isNullOrEmpty()
            }
        } else {
            true
        }
    }

    @JvmStatic
    suspend fun needToShowTermsAndConditions() = !SamsungAccountUtils.checkAccountInfoOnDeviceFromPref()

    @JvmStatic
    fun saveAgreementUrls(agreementList: ArrayList<AgreementItem>?, isUserAccount: Boolean) {
        if (agreementList.isNullOrEmpty()) {
            return
        }

        val isKorea = isKorea()

        var saveAgreementUrl: String
        for (item in agreementList) {
            // The when uses continue to skip an item without saving it. TC and PP are stored under
            // the current handler's title and url, which are re-resolved for each item, while
            // Korean PS and PS2 use fixed keys that openAgreementLink reads back.
            saveAgreementUrl = when (item.agreementType) {
                "TC" -> getAgreementHandler().title
                "PP" -> getAgreementHandler().url
                "PS" -> if (isKorea && !isUserAccount) "key_agreement_kr_ps_url" else continue
                "PS2" -> if (isKorea && isUserAccount) "key_agreement_kr_ps2_url" else continue
                else -> continue
            }
            // The stored value is the item's file URL, and a later item of the same type
            // overwrites an earlier one.
            PreferenceRegistry.agreementPreferences.putString(saveAgreementUrl, item.fileUrl)
        }
    }

    @JvmStatic
    fun showAgreementDialog(
        activity: androidx.fragment.app.FragmentActivity,
        agreementList: ArrayList<AgreementItem>?,
        isUserAccount: Boolean,
        hideAgeCheckbox: Boolean,
        listener: ActionListener
    ) {
        // A null list shows nothing, but an empty list still shows a dialog with scope 2, because
        // neither flag is set.
        if (agreementList == null) {
            return
        }

        val isKorea = isKorea()
        var isTermsCondition = false
        var isPrivacyPolicy = false

        for (item in agreementList) {
            // As in saveAgreementUrls, continue leaves the flag unchanged for items that do not
            // apply to the region and account kind, so in Korea PP never sets the privacy flag.
            // Example: a Korean guest with TC and PS gets scope 3, while one with TC and PS2 gets
            // scope 1.
            when (item.agreementType) {
                "TC" -> isTermsCondition = true
                "PP" -> isPrivacyPolicy = if (isKorea) continue else true
                "PS" -> isPrivacyPolicy = if (isKorea && !isUserAccount) true else continue
                "PS2" -> isPrivacyPolicy = if (isKorea && isUserAccount) true else continue
            }
        }

        // The GDPR style is used for the EU and BR country codes only.
        val isGdpr = TextUtils.equals("EU", getAgreementCountryCode()) || TextUtils.equals("BR", getAgreementCountryCode())
        // 3: terms and privacy policy, 1: terms only, 2: privacy policy only
        val scope = if (isTermsCondition) {
            if (isPrivacyPolicy) {
                3
            } else {
                1
            }
        } else {
            2
        }
        val showAgeCheckbox = !hideAgeCheckbox
        // All options are set before the dialog is shown, and the listener receives the user's
        // action.
        val agreementDialog = AgreementDialog().apply {
            this.isGdpr = isGdpr
            this.scope = scope
            this.showAgeCheckbox = showAgeCheckbox
            this.agreementListener = listener
        }
        ScreenHelpers.showDialog(activity, agreementDialog)
    }

    @JvmStatic
    fun openAgreementLink(activity: androidx.fragment.app.FragmentActivity?) {
        if (activity == null) {
            return
        }

        // In Korea the key depends on sign-in state: with no account info and no sign-in request
        // in progress the guest PS key is used, and otherwise the user PS2 key. Elsewhere the
        // handler's url serves as the key, which is the same key saveAgreementUrls uses for PP
        // items.
        val key = if (isKorea()) {
            val signInManager = SignInManager.getInstance(activity)
            if (!signInManager.hasAccountInfo() && !signInManager.isRequesting) {
                "key_agreement_kr_ps_url"
            } else {
                "key_agreement_kr_ps2_url"
            }
        } else {
            getAgreementHandler().url
        }
        val url = PreferenceRegistry.agreementPreferences.getStringWithDefault(key, "")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no activity handles the intent directly, the failure is logged and the same
            // intent is offered through a chooser titled with the URL. That second start is
            // outside the try block.
            PLog.logErrorWithThrowable(
                TAG,
                LogCategory.COMMON,
                "Default link open failure: $url",
                e
            )
            activity.startActivity(Intent.createChooser(intent, url))
        }
    }
}
