/*
 * Static helpers for an SDK that sends sign-in work either to an installed stand-alone account app
 * or to a web view. Device facts such as the Android ID, model, country, language, locale and OS
 * level are read once through synchronized getters and then kept in static fields for the rest of
 * the process. Package-manager checks read the account package's version code and its manifest
 * meta-data, and that meta-data decides how sign-in state is queried: through a content provider
 * call, through the platform AccountManager, or not at all. Other helpers decrypt hex AES data,
 * look up partner links in a bundled JSON asset, map request codes to intent actions and test
 * network and browser availability.
 */
package com.sybebex.app.signin.sasdk.common;

import org.bouncycastle.util.encoders.Hex;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /**
     * Throwing here means that even a reflective call cannot create an instance; all members are
     * static.
     */
    private Util() {
        throw new IllegalStateException("Util class can not be instantiated");
    }

    public static boolean canUseIotSaApp(Context context) {
        // Both checks query the same package: it must be at or above the version threshold in
        // isIotSaAppInstalled, and its meta-data must not set SupportStandAlone to true. A missing
        // package gives false on the first check.
        boolean canUseIotSAApp = isIotSaAppInstalled(context) && !getSupportStandAloneFromMetaData(context);
        SDKLog.i(TAG, "canUseIotSaApp ? " + canUseIotSAApp);
        return canUseIotSAApp;
    }

    public static String decrypt(String encryptedData, String encryptionKey) {
        try {
            // The input must be a hex string; for example, a 32-character hex string decodes to 16
            // cipher bytes. Bad hex, a bad key or bad padding all end in the catch below, so
            // callers get null rather than an exception.
            byte[] originalData = Hex.decode(encryptedData);
            byte[] sha256 = encryptionKey.getBytes();

            // Only the first 16 bytes of the key string's default-charset encoding become the key,
            // giving AES-128. A key shorter than 16 bytes makes this constructor throw, which also
            // returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(sha256, 0, 16, "AES");
            SecretKeySpec ekeySpec = new SecretKeySpec(skeySpec.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance(AES_ENCRYPTION_MODE);
            cipher.init(Cipher.DECRYPT_MODE, ekeySpec);
            byte[] original = cipher.doFinal(originalData);

            // The plaintext bytes are turned into text with the platform default charset.
            return new String(original);
        } catch (Exception e) {
            SDKLog.e(TAG, "Exception occurred during decrypt", e);
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public synchronized static String getAndroidID(Context context) {
        // The first value read is kept for the life of the process, so later changes to the
        // setting are not seen.
        if (sAndroidID != null) {
            return sAndroidID;
        }
        sAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return sAndroidID;
    }

    public synchronized static String getBuildModel() {
        if (sBuildModel != null) {
            return sBuildModel;
        }
        sBuildModel = Build.MODEL;
        return sBuildModel;
    }

    public static synchronized String getCountryCode(Context context) {
        if (sCountryCode != null) {
            return sCountryCode;
        }

        // The network country is taken from the telephony service. It is an ISO code that can be
        // empty, for example on a device with no cellular network.
        sCountryCode = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();

        // A null result is replaced by the empty string, so this getter never returns null and
        // later calls reuse that empty value instead of querying again.
        if (sCountryCode == null) {
            sCountryCode = "";
        }

        SDKLog.i(TAG, "countryCode : " + sCountryCode);

        return sCountryCode;
    }

    public synchronized static String getDeviceOSVersion() {
        if (sDeviceOS != null) {
            return sDeviceOS;
        }
        sDeviceOS = String.valueOf(Build.VERSION.SDK_INT);
        return sDeviceOS;
    }

    public synchronized static String getDevicePhysicalAddress(Context context) {
        if (sDevicePhysicalAddress != null) {
            return sDevicePhysicalAddress;
        }
        // Calling the synchronized getAndroidID from here is safe because both methods lock the
        // same class monitor and Java locks are reentrant. A null ID yields the text "ANID:null".
        sDevicePhysicalAddress = "ANID:" + Util.getAndroidID(context);
        return sDevicePhysicalAddress;
    }

    public static synchronized String getLanguageCode(Context context) {
        if (sLanguageCode != null) {
            return sLanguageCode;
        }

        // The language comes from the first locale in the app's resource configuration, not from
        // the JVM default used by getLocale.
        sLanguageCode = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        // The three-letter code "fil" is reported as the two-letter code "tl", so callers get the
        // same value for both forms.
        if ("fil".equalsIgnoreCase(sLanguageCode)) {
            sLanguageCode = "tl";
        }

        SDKLog.i(TAG, "languageCode : " + sLanguageCode);

        return sLanguageCode;
    }

    public synchronized static String getLocale() {
        if (sLocale != null) {
            return sLocale;
        }
        sLocale = Locale.getDefault().toString();
        SDKLog.i(TAG, "LangCodeBefore : " + sLocale);
        // The locale text is cut to its first five characters, which drops script and variant
        // parts. For example "zh_CN_#Hans" becomes "zh_CN", while "en" and "en_US" stay as they
        // are.
        if (sLocale != null && sLocale.length() > 5) {
            sLocale = sLocale.substring(0, 5);
        }
        SDKLog.i(TAG, "LangCodeAfter : " + sLocale);
        return sLocale;
    }

    public synchronized static String getManufacturer() {
        if (sManufacturer != null) {
            return sManufacturer;
        }
        sManufacturer = Build.MANUFACTURER;
        return sManufacturer;
    }

    public static String getPartnerDeepLinkUrlFromAsset(Context context, String partnerName) {
        AssetManager assetManager = context.getAssets();
        try {
            // The asset is expected to hold an object whose "partner" array has entries with
            // "name" and "link" strings.
            InputStream is = assetManager.open("partner.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("partner");

            for (int index = 0; index < jsonArray.length(); index++) {
                // Names are matched ignoring case and the first match wins; for example "ACME"
                // matches an entry named "acme".
                if (partnerName.equalsIgnoreCase(jsonArray.getJSONObject(index).getString("name"))) {
                    return jsonArray.getJSONObject(index).getString("link");
                }
            }

        } catch (IOException | JSONException e) {
            SDKLog.e(TAG, "IOException occurred during getPartnerDeepLinkUrlFromAsset", e);
        }
        // The empty string means no match, a missing asset or bad JSON; this method never returns
        // null.
        return "";
    }

    public static String getStandAloneAction(int requestCode) {
        String action = "";
        // Each supported request code maps to one intent action for the stand-alone app. Any other
        // code, for example 999, falls through to the default and leaves the empty string.
        switch (requestCode) {
            case 105:
                action = "com.samsung.android.samsungaccount.action.REQUEST_SIGN_IN_FROM_WEB_SDK";
                break;
            case 103:
                action = "com.samsung.android.samsungaccount.action.REQUEST_SIGN_UP_FROM_WEB_SDK";
                break;
            case 104:
                action = "com.samsung.android.samsungaccount.action.REQUEST_SIGN_UP_WITH_PARTNER_ACCOUNT_FROM_WEB_SDK";
                break;
            case 107:
                action = "com.samsung.android.samsungaccount.action.REQUEST_SIGN_OUT_FROM_WEB_SDK";
                break;
            case 106:
                action = "com.samsung.android.samsungaccount.action.REQUEST_CONFIRM_PASSWORD_FROM_WEB_SDK";
                break;
            case 108:
                action = "com.samsung.android.samsungaccount.action.REQUEST_CHANGE_PASSWORD_FROM_WEB_SDK";
                break;
            case 112:
                action = "com.samsung.android.mobileservice.action.ACTION_WEBVIEW_WITH_PASSWORD_EXTERNAL";
                break;
            default:
                break;
        }
        return action;
    }

    private static ApplicationInfo getStandAloneApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is needed so that metaData is filled in for the two meta-data readers
            // below.
            applicationInfo = context.getPackageManager().getApplicationInfo(SAMSUNG_ACCOUNT_PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SDKLog.i(TAG, "Stand alone client package is not installed");
        }
        // A null result means the package is not installed; both callers treat that the same as
        // missing meta-data.
        return applicationInfo;
    }

    private static boolean getSupportAccountManagerProvider(Context context) {
        ApplicationInfo applicationInfo = getStandAloneApplicationInfo(context);
        float version = 0.0f;
        if (applicationInfo != null && applicationInfo.metaData != null) {
            // The key is read as a float, and any value above zero means the provider is offered.
            // For example 1.0 gives true, while a missing key gives the default 0 and so false.
            version = applicationInfo.metaData.getFloat("AccountManagerProvider", 0);
        }

        SDKLog.i(TAG, "getSupportAccountManagerProvider : " + (version > 0));

        return (version > 0);
    }

    private static boolean getSupportStandAloneFromMetaData(Context context) {
        ApplicationInfo applicationInfo = getStandAloneApplicationInfo(context);
        boolean isSupported = false;

        if (applicationInfo != null && applicationInfo.metaData != null) {
            isSupported = applicationInfo.metaData.getBoolean("SupportStandAlone", false);
        }

        SDKLog.i(TAG, "getSupportStandAloneFromMetaData : " + isSupported);

        return isSupported;
    }

    public static String getUiModeForWebView(Context context) {
        // "C" is the default and covers both MODE_NIGHT_NO and MODE_NIGHT_AUTO; only
        // MODE_NIGHT_YES switches the result to "N".
        String uiMode = "C";
        UiModeManager uimodemanager = (UiModeManager)context.getSystemService(Context.UI_MODE_SERVICE);
        if (uimodemanager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            uiMode = "N";
        }

        SDKLog.i(TAG, "getUiModeForWebView ? " + uiMode);

        return uiMode;
    }

    private static boolean isAccountSignedInFromAccountManagerProvider(Context context, String appId) {
        ContentResolver contentResolver = context.getContentResolver();
        Bundle result = null;
        try {
            // Any failure in the cross-process call, such as a missing provider, is logged and
            // leaves result null, which is then reported as not signed in.
            result = contentResolver.call(Uri.parse(STAND_ALONE_ACCOUNT_MANAGER_PROVIDER_AUTHORITY), "getSamsungAccountId", appId, null);
        } catch (Exception e) {
            SDKLog.i(TAG, "isAccountSignedInFromAccountManagerProvider - Exception : " + e);
        }
        if (result != null) {
            // The default of 1 treats a bundle with no code as a failure. Success needs code 0 and
            // a non-empty message; code 0 with an empty message still returns false.
            int resultCode = result.getInt("result_code", 1);
            String resultMessage = result.getString("result_message", "");

            if (resultCode == 0) {
                SDKLog.i(TAG, "getSamsungAccountId request is succeed : " + !TextUtils.isEmpty(resultMessage));
                return !TextUtils.isEmpty(resultMessage);
            }
        }

        SDKLog.i(TAG, "getSamsungAccountId request is failed : ");
        return false;
    }

    private static boolean isAccountSignedInFromAndroidAccountManager(Context context) {
        AccountManager am = AccountManager.get(context);
        if (am == null) {
            SDKLog.i(TAG, "AccountManager is null.");
            return false;
        }
        // Signed in means at least one account of the configured type is visible to this app.
        boolean isSignedIn = am.getAccountsByType(SAMSUNG_ACCOUNT_TYPE).length > 0;

        SDKLog.i(TAG, "isAccountSignedInFromAndroidAccountManager ? " + isSignedIn);

        return isSignedIn;
    }

    public synchronized static String isCompetitorDevice() {
        if (sCompetitorDevice != null) {
            return sCompetitorDevice;
        }

        // "N" when the manufacturer matches the compared name ignoring case, otherwise "Y".
        sCompetitorDevice = Build.MANUFACTURER.equalsIgnoreCase("Samsung") ? "N" : "Y";

        return sCompetitorDevice;
    }

    public static boolean isIotSaAppInstalled(Context context) {
        boolean hasIotSa = false;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(SAMSUNG_ACCOUNT_PACKAGE_NAME, 0);
            SDKLog.i(TAG, "SA does exist");
            if (packInfo != null) {
                SDKLog.i(TAG, "SA version = " + packInfo.versionCode);
                // Only builds whose version code is at or above this threshold count; older
                // installs are logged and give false.
                if (packInfo.versionCode >= 220267000) {
                    hasIotSa = true;
                    SDKLog.i(TAG, "iot SA version");
                } else {
                    SDKLog.i(TAG, "old SA version");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SDKLog.i(TAG, "SA doesn't exist");
        }
        SDKLog.i(TAG, "isIotSaAppInstalled ? " + hasIotSa);
        return hasIotSa;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnected())) {
                isNetworkConnected = true;
            }
        } catch (Exception e) {
            SDKLog.e(TAG, "Exception occurred during isNetworkConnected", e);
        }

        SDKLog.i(TAG, "== isNetworkConnected == " + isNetworkConnected);

        return isNetworkConnected;
    }

    private static boolean isPackageDisabled(Context context, String packageName) {
        boolean isDisabled = false;
        int settings = context.getPackageManager().getApplicationEnabledSetting(packageName);
        // Only DEFAULT and ENABLED count as enabled; every other state, including disabled by the
        // user or disabled until used, counts as disabled.
        if (settings != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT &&
                settings != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            isDisabled = true;
        }

        SDKLog.i(TAG, "isPackageDisabled ? " + isDisabled);

        return isDisabled;
    }

    public static boolean isSamsungAccountSignedIn(Context context, String appId) {
        // The order matters: a package that offers the provider is always asked through it, even
        // if it also sets SupportStandAlone. The AccountManager path is used only when the
        // provider meta-data is absent or not above zero.
        if (getSupportAccountManagerProvider(context)) { // 1. The stand alone client provides an AccountManagerProvider.
            return isAccountSignedInFromAccountManagerProvider(context, appId);
        } else if (getSupportStandAloneFromMetaData(context)) { // 2. By the stand alone meta data in AndroidManifest.xml
            return isAccountSignedInFromAndroidAccountManager(context);
        } else {
            SDKLog.i(TAG, "There is no stand alone client for getting signed in status.");
            return false;
        }
    }

    public static boolean isStandAloneSaAppInstalled(Context context) {
        boolean haveSa = getSupportStandAloneFromMetaData(context);
        SDKLog.i(TAG, "isStandAloneSaAppInstalled ? " + haveSa);
        return haveSa;
    }

    public static boolean isUsableBrowserAvailable(Context context) {
        boolean isHttpBrowserAvail = true;
        // Any activity that can view a plain http URL counts as a browser candidate.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfoList != null) {
            Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                String packageName = resolveInfo.activityInfo.packageName;
                SDKLog.i(TAG, "resolveInfoList has " + packageName);
                if (isPackageDisabled(context, packageName)) {
                    // The iterator's remove is used so that entries can be dropped while the list
                    // is being walked. For example, three handlers with one disabled leaves two,
                    // and the method returns true.
                    iterator.remove();
                }
            }
            SDKLog.i(TAG, "resolveInfoListSize : " + resolveInfoList.size());
        }
        // The result is false when the query returns null or when every handler was removed
        // because its package is disabled.
        if (resolveInfoList == null || true == resolveInfoList.isEmpty()) {
            isHttpBrowserAvail = false;
        }
        return isHttpBrowserAvail;
    }

    private static final String TAG = "Util";
    /**
     * The account type and the package name hold the same string but are used for different
     * lookups.
     */
    private static final String SAMSUNG_ACCOUNT_TYPE = "com.sybebex.app.signin";
    private static final String SAMSUNG_ACCOUNT_PACKAGE_NAME = "com.sybebex.app.signin";
    private static final String AES_ENCRYPTION_MODE = "AES";
    private static final String STAND_ALONE_ACCOUNT_MANAGER_PROVIDER_AUTHORITY = "content://com.samsung.android.samsungaccount.accountmanagerprovider";

    /**
     * These caches start as null, which marks "not read yet"; they are written only inside the
     * synchronized getters.
     */
    private static String sAndroidID = null;
    private static String sBuildModel = null;
    private static String sCountryCode = null;
    private static String sDeviceOS = null;
    private static String sDevicePhysicalAddress = null;
    private static String sLanguageCode = null;
    private static String sCompetitorDevice = null;
    private static String sLocale = null;
    private static String sManufacturer = null;
}
