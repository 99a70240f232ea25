/*
 * Decides whether palm rejection applies on the current screen and switches it on the window.
 * isPalmRejectionSupported gates both preference checks: isPalmRejectionNeeded combines the user
 * setting with permission to write system settings, and shouldShowPalmPopup checks whether the
 * popup was already shown. setPalmRejectionMode calls SemTspStateManager on the activity's decor
 * view.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.samsung.android.tsp.SemTspStateManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import app.util3.DisplayUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

public abstract class PalmRejectionHelper {
    public static boolean isPalmRejectionNeeded(final Context context, final boolean withSensitive) {
        boolean result = false;
        if (isPalmRejectionSupported(context, withSensitive)) {
            // Both conditions must hold: the setting true with canWrite false still gives false,
            // and a missing setting counts as false.
            boolean isPalmRejectionNeeded = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("drawing_palm_rejection_settings", false);
            boolean hasSystemWritePermission = Settings.System.canWrite(PenUpApp.instance.getApplicationContext());
            PLogger.logTrace("j2.f", PLog.LogCategory.UI, "The palm rejection settings is needed? " + isPalmRejectionNeeded + " | " + hasSystemWritePermission);
            result = isPalmRejectionNeeded && hasSystemWritePermission;
        } else {
            PLogger.logTrace("j2.f", PLog.LogCategory.UI, "The palm rejection settings is not supported on this model!");
        }
        return result;
    }

    public static boolean shouldShowPalmPopup(final Context context, final boolean withSensitive) {
        boolean result = false;
        if (isPalmRejectionSupported(context, withSensitive)) {
            // Stays true until the shown flag is stored as true; a missing flag counts as not
            // shown.
            result = !((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("drawing_palm_rejection_popup_shown", false);
        }
        return result;
    }

    public static boolean isPalmRejectionSupported(final Context context, final boolean withSensitive) {
        // Requires a context with resources, Build.VERSION_CODES.S or newer, withSensitive true
        // and a display that is not secondary; failing any of these gives false.
        return context != null && context.getResources() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && withSensitive && !DisplayUtils.isSecondaryDisplay(context.getResources().getConfiguration());
    }

    public static void setPalmRejectionMode(final Activity activity, final boolean enable) {
        PLogger.logTrace("j2.f", PLog.LogCategory.UI, "setPalmRejectionMode: " + enable);
        try {
            // Catching the linkage errors lets this call run where SemTspStateManager or its
            // method is absent; any failure is only logged.
            SemTspStateManager.setSensitivePalmRecognitionEnabled(activity.getWindow().getDecorView(), enable);
        } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError | Exception e) {
            PLogger.logTrace("j2.f", PLog.LogCategory.UI, "The APIs for palm rejection settings is N/A");
            e.printStackTrace();
        }
    }
}
