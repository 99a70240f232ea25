package com.sec.penup.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.sec.penup.R;
import app.web.SignInManager;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.CscUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.UiUtils;

public class SupportHelper {
    private static final String logTag = "com.sec.penup.account.b";

    private static String buildHelpUrl(Context context, String targetUrl) {
        return "https://help.support.example/csweb/auth/gosupport.do?" + buildQueryString(context, targetUrl);
    }

    /**
     * Each value is appended as returned, with a leading "&" before every key, and the keys come
     * in a fixed order.
     */
    private static String buildQueryString(Context context, String targetUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("&serviceCd=");
        sb.append("penup");
        sb.append("&targetUrl=");
        sb.append(targetUrl);
        sb.append("&chnlCd=");
        sb.append("ODC");
        sb.append("&_common_country=");
        sb.append(CscUtils.getCountryIso2());
        sb.append("&_common_lang=");
        sb.append(CscUtils.getLanguageCode());
        sb.append("&dvcModelCd=");
        sb.append(Build.MODEL);
        sb.append("&odcVersion=");
        sb.append(CommonUtils.getAppVersionName(context));
        sb.append("&mcc=");
        sb.append(CscUtils.getSimMcc(context));
        sb.append("&mnc=");
        sb.append(CscUtils.getSimMnc(context));
        sb.append("&dvcOSVersion=");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("&saccountID=");
        sb.append(getSamsungAccountId(context));
        // The service user id is added only when SignInManager holds account info, so a signed-out
        // user gets no svcUsrID key.
        SignInManager accountManager = SignInManager.getInstance(context);
        if (accountManager.hasAccountInfo()) {
            sb.append("&svcUsrID=");
            sb.append(accountManager.getAccount().getId());
        }
        return sb.toString();
    }

    /**
     * Gives an empty string unless the stored account type equals AccountType.SAMSUNG_ACCOUNT; for
     * that type it gives the auth email, or null when there is no auth object, which
     * StringBuilder.append writes as the text "null".
     */
    private static String getSamsungAccountId(Context context) {
        SignInManager accountManager = SignInManager.getInstance(context);
        AccountType accountType = accountManager.getAccountType();
        if (accountType == null || !accountType.equals(AccountType.SAMSUNG_ACCOUNT)) {
            return "";
        }
        return accountManager.getAccountAuth() == null ? null : accountManager.getAccountAuth().getEmail();
    }

    public static boolean isVocAppSupported() {
        Context appContext = PenUpApp.getInstance().getApplicationContext();
        // Any installed version code below 170001000 counts as unsupported, and the browser
        // fallback is used instead.
        // The installed-version check is ContactUsUtils.isVocAppInstalled.
        return ContactUsUtils.INSTANCE.isVocAppInstalled();
    }

    /**
     * A null context does nothing at all; otherwise the support app, when supported, takes
     * precedence over the ticket page.
     */
    public static void openTicketPage(Context context) {
        if (context != null) {
            if (isVocAppSupported()) {
                openVocContactUs(context);
                return;
            }
            String url = buildHelpUrl(context, "/ticket/createQuestionTicket.do");
            PLog.log(logTag, PLog.LogCategory.NETWORK, "Open a browser for MUSE:[" + url + "]");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // resolveActivity returning null means no installed app handles the view intent, so
            // startActivity would fail; a toast is shown instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                PLog.log(logTag, PLog.LogCategory.COMMON, "Failed to create chooser, no activity to resolve ACTION_VIEW");
                UiUtils.showToast(context, Toast.LENGTH_SHORT, context.getResources().getString(R.string.apps_not_found));
            }
        }
    }

    public static void openFaqPage(Context context) {
        if (context != null) {
            if (isVocAppSupported()) {
                openVocContactUs(context);
                return;
            }
            String url = buildHelpUrl(context, "/faq/searchFaq.do");
            PLog.log(logTag, PLog.LogCategory.NETWORK, "Open a browser for MUSE:[" + url + "]");
            // The help base is checked as a URL prefix before any browser is opened for the FAQ.
            if (url.startsWith("https://help.support.example/csweb/auth/gosupport.do?")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    PLog.log(logTag, PLog.LogCategory.COMMON, "Failed to create chooser, no activity to resolve ACTION_VIEW");
                    UiUtils.showToast(context, Toast.LENGTH_SHORT, context.getResources().getString(R.string.apps_not_found));
                }
            }
        }
    }

    /**
     * The FAQ help URL is still built and passed as "faqUrl", so the support app can open the same
     * page the browser fallback would.
     */
    public static void openVocContactUs(Context context) {
        String packageName = context.getPackageName();
        String appName = context.getString(R.string.app_name);
        String faqUrl = buildHelpUrl(context, "/faq/searchFaq.do");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("voc://view/contactUs"));
        intent.putExtra("packageName", packageName);
        intent.putExtra("appId", "YOUR_APP_ID");
        intent.putExtra("appName", appName);
        intent.putExtra("faqUrl", faqUrl);
        // No resolveActivity check is made here, so callers reach this only after
        // isVocAppSupported, as openTicketPage and openFaqPage do.
        context.startActivity(intent);
    }
}
