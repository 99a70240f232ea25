/*
 * Reads the device's region and language settings. getCountryCode reaches the hidden
 * android.os.SystemProperties class by reflection to read a country property, and isJPModel
 * compares that value in upper case against "JP". getMCC and getMNC split the SIM operator string
 * from TelephonyManager into its first three characters and the rest. getSupportLocaleLang turns
 * the current locale into a language tag.
 */
package com.sec.penup.internal.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sec.penup.common.tools.PenUpApp;

import java.lang.reflect.Method;
import java.util.Locale;

public class CSCUtils {
    private static final String JP_MODEL = "JP";

    public static String getCountryCode() {
        String CSCCountryIsoCode = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            // A static method is invoked with a null receiver; any reflection failure is caught
            // below and leaves the result null.
            CSCCountryIsoCode = (String) get.invoke(null, "ro.csc.countryiso_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CSCCountryIsoCode;
    }

    public static boolean isJPModel() {
        String cscCode = getCountryCode();
        // The null check keeps isJPModel false when the property could not be read.
        return cscCode != null && cscCode.toUpperCase().equals(JP_MODEL);
    }

    public static String getMCC(Context ctx) {
        String mcc = "";
        TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            telMgr.getPhoneType();

            String networkOperator = telMgr.getSimOperator();

            if (networkOperator != null && networkOperator.length() != 0) {
                // The mobile country code is the first three characters of the operator, so
                // "310260" gives "310".
                mcc = networkOperator.substring(0, 3);
            }
        }
        return mcc;
    }

    public static String getMNC(Context ctx) {
        String mnc = "";
        TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            String networkOperator = telMgr.getSimOperator();

            if (networkOperator != null && networkOperator.length() != 0) {
                // Everything after the mobile country code is the network code, so "310260" gives
                // "260".
                mnc = networkOperator.substring(3);
            }
        }
        return mnc;
    }


    public static String getSupportLocaleLang() {
        String simpleCodeLocal = null;
        final Context activityContext = PenUpApp.getInstance().getApplicationContext();
        Locale systemLocale = activityContext.getResources().getConfiguration().locale;
        simpleCodeLocal = Locale.getDefault().toString();
        String localeLanguage = activityContext.getResources().getConfiguration().locale
            .getLanguage();
        if (localeLanguage == null) {
            localeLanguage = "";
        } else if (simpleCodeLocal != null) {
            // The switch keys on the default locale's full string, while the fallback uses only
            // the configuration's language. So "en_US" gives "en_us", "pt_BR" gives "pt_latn", and
            // an unlisted "de_DE" stays "de".
            switch (simpleCodeLocal) {
                case "zh_CN":
                case "zh_TW":
                case "zh_HK":
                case "en_GB":
                case "en_US":
                case "fr_CA":
                case "fr_FR":
                case "pt_PT":
                case "es_ES":
                case "ar_AE":
                    localeLanguage = simpleCodeLocal.toLowerCase();
                    break;

                case "pt_BR":
                    localeLanguage = "pt_latn";
                    break;

                case "es_BR":
                    localeLanguage = "es_latn";
                    break;
            }
        }
        return localeLanguage;
    }

}
