/*
 * Opens help pages. When a recent enough support app is installed, contact and FAQ requests go to
 * it through a view intent that carries device, locale, carrier and account details. Otherwise
 * they open MuseWebViewActivity with the matching MuseType. Each path is logged, and a failure to
 * start the web view activity ends in a toast rather than an exception.
 */
package com.sec.penup.account

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.CscUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.settings.MuseType
import com.sec.penup.ui.settings.MuseWebViewActivity
import app.web.SignInManager

object ContactUsUtils {

    val TAG = ContactUsUtils::class.java.canonicalName ?: "ContactUsUtils"

    fun isVocAppInstalled(): Boolean {
        return CommonUtils.getInstance().applicationContext?.let { context ->
            val pm: PackageManager? = context.packageManager
            val vocPackage = "com.samsung.android.voc"
            try {
                val info = pm?.getPackageInfo(vocPackage, 0)
                // Versions below 170001000 count as not installed, as does a missing package; a
                // null package info gives -1 and so also fails.
                170001000 <= (info?.versionCode ?: -1)
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } ?: false
    }

    fun startContactUs(context: Context) {
        if (isVocAppInstalled()) {
            startSamsungMembers(context)
        } else {
            PLog.info(TAG, PLog.LogCategory.COMMON, "startMuseContactUs")
            startMuseActivity(context, MuseType.CONTACT_US)
        }
    }


    fun startFaq(context: Context?) {
        context ?: return
        if (isVocAppInstalled()) {
            startSamsungMembers(context)
        } else {
            PLog.info(TAG, PLog.LogCategory.COMMON, "startMuseFaq")
            startMuseActivity(context, MuseType.FAQ)
        }
    }

    fun startMuseActivity(context: Context, type: MuseType) {
        try {
            val museIntent = Intent(context, MuseWebViewActivity::class.java).apply {
                putExtra("muse_type", type.value)
                // SINGLE_TOP with CLEAR_TOP reuses a web view activity already in the task and
                // removes the activities above it, so repeated taps don't stack copies.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(museIntent)
        } catch (e: Exception) {
            PLog.error(TAG, PLog.LogCategory.COMMON, "Failed to start muse activity")
            UiUtils.showToast(context, Toast.LENGTH_SHORT, context.resources.getString(R.string.apps_not_found))
            CommonUtils.logError(TAG, e)
        }
    }

    fun startSamsungMembers(context: Context) {
        PLog.info(TAG, PLog.LogCategory.COMMON, "startSamsungMembers")

        val packageName = context.packageName
        val appName = context.getString(R.string.app_name)

        val countryIso = CscUtils.getCountryIso2()
        val langCode = CscUtils.getLanguageCode()
        val dvcModelCd = Build.MODEL
        val appVersion = CommonUtils.getAppVersionName(context)
        val mcc = CscUtils.getSimMcc(context)
        val mnc = CscUtils.getSimMnc(context)
        val dvcOSVersion = Build.VERSION.SDK_INT
        val svcUsrID = SignInManager.getInstance(context).account?.id
        // The account email is sent only for the SAMSUNG_ACCOUNT type; other types and a missing
        // email send an empty value.
        val sAccountId = if (SignInManager.getInstance(context).getAccountType() == AccountType.SAMSUNG_ACCOUNT) {
            SignInManager.getInstance(context).accountAuth?.email ?: ""
        } else {
            ""
        }

        // Each pair starts with '&' so the pairs join into one query string. svcUsrID is added
        // only when the manager holds account info, while saccountID is always present, even when
        // empty.
        val params = StringBuilder()
            .append("&serviceCd=").append("penup")
            .append("&targetUrl=").append("/faq/searchFaq.do")
            .append("&chnlCd=").append("ODC")
            .append("&_common_country=").append(countryIso)
            .append("&_common_lang=").append(langCode)
            .append("&dvcModelCd=").append(dvcModelCd)
            .append("&odcVersion=").append(appVersion)
            .append("&mcc=").append(mcc)
            .append("&mnc=").append(mnc)
            .append("&dvcOSVersion=").append(dvcOSVersion)
            .append("&saccountID=").append(sAccountId)
            .apply {
                if (SignInManager.getInstance(context).hasAccountInfo()) {
                    append("&svcUsrID=").append(svcUsrID)
                }
            }
            .toString()

        val faqUrl = "https://support.example/csweb/auth/gosupport.do?${params}"

        val serviceIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("voc://view/contactUs")
            putExtra("packageName", packageName)
            putExtra("appId", "YOUR_APP_ID")
            putExtra("appName", appName)
            putExtra("faqUrl", faqUrl)
        }
        // On a BaseActivity where UiUtils.isOneUi8Plus() holds, the open transition is applied and
        // closeAnimPending is set after the app starts; other contexts just start it.
        if (context is BaseActivity) {
            context.startActivity(serviceIntent)
            if (UiUtils.isOneUi8Plus()) {
                context.closeAnimPending = true
                context.applyActivityTransition(BaseActivity.AppToAppVIType.OPEN)
            }
        } else {
            context.startActivity(serviceIntent)
        }
    }
}
