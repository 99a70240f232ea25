package com.sec.penup.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util3.PreferenceStores;

/**
 * Runtime permission checks and requests, and the first-run flags stored under the callers' keys.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * From API 29 storage writes need no permission (scoped storage), so WRITE_EXTERNAL_STORAGE
     * counts as held there, as in the app's other storage checks.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * The first-run flag under key; true until a caller stores false.
     */
    public static boolean getPermissionFlag(Context context, String key) {
        PreferenceStores.init(context);
        return ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getBoolean(key, true);
    }

    public static boolean isFirstRun(Context context, String key) {
        return getPermissionFlag(context, key);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks again and returns false when the system still shows its rationale. Otherwise (the user
     * chose not to be asked again) it asks nothing and returns true: the caller shows its own dialog.
     */
    public static boolean requestPermissionIfNeeded(Activity activity, String permission, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            requestPermission(activity, permission, requestCode);
            return false;
        }
        return true;
    }

    public static boolean shouldShowPermissionDialog(Activity activity, String permission, int requestCode) {
        return requestPermissionIfNeeded(activity, permission, requestCode);
    }
}
