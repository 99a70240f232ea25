/*
 * Answers country questions from the JVM default locale and reads the device's country code from a
 * system property. Most checks compare only the default locale's country code, but isKorea
 * compares the whole locale string. getCountryIso tries a device-specific properties class first
 * and falls back to the platform SystemProperties through reflection.
 */
package app.util3;

import android.content.Context;
import android.os.SemSystemProperties;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;

/**
 * 지역 설정과 관련된 유틸 클래스
 */
public abstract class LocaleUtils {
    public static final int DEFAULT = 0;

    public static boolean isBrazil() {
        return "BR".equals(Locale.getDefault().getCountry());
    }

    public static boolean isKorea() {
        // Compares the whole toString, so a Korean locale with a variant or script appended fails,
        // and so does ko with any other country.
        return "ko_KR".equals(Locale.getDefault().toString());
    }

    public static boolean isVietnam() {
        return "VN".equals(Locale.getDefault().getCountry());
    }

    public static boolean isUnitedStates() {
        return "US".equals(Locale.getDefault().getCountry());
    }

    public static boolean isTurkey() {
        return "TR".equals(Locale.getDefault().getCountry());
    }

    /**
     * True when the default country appears in the resource string array; the match is exact and
     * case-sensitive, so entries must use the same two-letter form that getCountry returns.
     */
    public static boolean isInCountryList() {
        Context context = PenUpApp.instance.getApplicationContext();
        String country = Locale.getDefault().getCountry();
        String[] countryList = context.getResources().getStringArray(R.array.asia_proof_request_country_list);
        return Arrays.asList(countryList).contains(country);
    }

    public static String getCountryIso() {
        String countryIso = "";
        try {
            // Loading the class first makes a device without it fail here and take the fallback;
            // catching NoSuchMethodError covers a class that is present but lacks getCountryIso.
            Class.forName("android.os.SemSystemProperties");
            countryIso = SemSystemProperties.getCountryIso();
        } catch (NoSuchMethodError | Exception err) {
            PLogger.logDebug("m1.b", PLog.LogCategory.COMMON, "SemSystemProperties class cannot be found on this device");
            err.printStackTrace();
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method m = clazz.getDeclaredMethod("get", String.class);
                // get is static, so invoke receives null as its target.
                countryIso = (String) m.invoke(null, "ro.csc.countryiso_code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty string when both lookups fail.
        return countryIso;
    }
}
