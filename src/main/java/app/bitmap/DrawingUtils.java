package app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import app.navigation.PalmRejectionHelper;
import app.util3.DisplayUtils;
import app.util3.FileManager;
import app.util3.PLogger;
import app.util3.PreferenceStores;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class DrawingUtils {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Returns a power of two, and 1 when any size is zero. For raw 4000x3000 and requested
     * 1000x750, halves are 2000x1500. The loop doubles to 2, then 4, and stops because 2000/4 <
     * 1000, so it returns 4.
     */
    public static int calculateInSampleSize(int a_rawWidth, int a_rawHeight, int a_reqWidth, int a_reqHeight) {
        int inSampleSize = 1;

        if (a_rawWidth != DEFAULT_VALUE && a_rawHeight != DEFAULT_VALUE) {
            if (a_reqWidth != DEFAULT_VALUE && a_reqHeight != DEFAULT_VALUE) {
                // Images that already fit in both dimensions are never downsampled.
                if (a_rawWidth > a_reqWidth || a_rawHeight > a_reqHeight) {
                    final int halfWidth = a_rawWidth / 2;
                    final int halfHeight = a_rawHeight / 2;
                    // Doubling stops while both halved sides still reach the request, so the
                    // decoded image is never smaller than requested.
                    while ((halfWidth / inSampleSize) >= a_reqWidth
                            && (halfHeight / inSampleSize) >= a_reqHeight) {
                        inSampleSize *= 2;
                    }
                }
            }
        }

        return inSampleSize;
    }

    /**
     * Deletes the temporary file if it exists.
     */
    public static void deleteTempFile() {
        File tempFile = new File(FileManager.dalmeViaTempFile);
        if (!tempFile.exists()) {
            return;
        }

        // Failing to delete is only logged, and callers get no signal.
        boolean deleted = tempFile.delete();
        if (!deleted) {
            PLogger.logDebug("A1.g", PLog.LogCategory.IO, "Failed to delete file/folder");
        }
    }

    /**
     * Formats a date as 12:00 AM, 03:00 PM etc.
     * @param date The date to format.
     * @return A string formatted according to the rules of the current system language.
     */
    public static String formatTime(Date date) {
        SimpleDateFormat twelveHourFormatter;
        Locale locale = Locale.getDefault();
        // Japanese puts the AM/PM marker first. Every other language is forced to English markers,
        // whatever the system locale.
        if (locale.getLanguage().equals("ja")) {
            twelveHourFormatter = new SimpleDateFormat("aa hh:mm", Locale.JAPANESE);
        } else {
            twelveHourFormatter = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        }
        return twelveHourFormatter.format(date);
    }

    /**
     * Returns a string containing the current time.
     */
    public static String getTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        // Uses 24-hour time with no separators except the underscore.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Determines which icons should be used to show the on-off states of the smart coloring button.
     * @return a pair of drawable resource ids for the on and off states respectively.
     */
    public static Pair getIconResPair(boolean isVip) {
        if (isVip) {
            return new Pair<>(R.drawable.selector_drawing_tool_smart_coloring_button_on_vip, R.drawable.selector_drawing_tool_smart_coloring_button_off_vip);
        } else {
            return new Pair<>(R.drawable.selector_drawing_tool_smart_coloring_button_on, R.drawable.selector_drawing_tool_smart_coloring_button_off);
        }
    }

    public static boolean isBrushRememberColor() {
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
        return preferences.getBoolean("key_brush_remembers_color", false);
    }

    public static boolean isRotateCanvasEnabled() {
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
        return preferences.getBoolean("drawing_rotate_canvas", true);
    }

    public static boolean isShowTipsOnFirstRun() {
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.penUpPrefs.prefs;
        return preferences.getBoolean("key_show_tips_when_first_run_pro_drawing", true);
    }

    /**
     * Checks the device model and window mode.
     * @param context The context of the calling activity.
     * @return False for the listed model prefixes, otherwise whether desktop mode is active or multi-window is off.
     */
    public static boolean isPenSupported(Context context) {
        // The list is rebuilt on every call.
        List<String> nonSpenDeviceNameList = new ArrayList<>();
        nonSpenDeviceNameList.add("SM-N");
        nonSpenDeviceNameList.add("SM-T73");
        nonSpenDeviceNameList.add("SM-P61");
        nonSpenDeviceNameList.add("SM-P20");

        // Models starting with one of the listed prefixes are excluded.
        String model = Build.MODEL;
        // A null model skips the prefix check and falls through to the window-mode rule.
        if (model != null
                && nonSpenDeviceNameList.stream().anyMatch(new ItemPredicate(model, 0))){
            return false;
        }

        // Desktop mode supports the pen even in multi-window mode. Otherwise multi-window mode
        // disables it.
        return DisplayUtils.isDesktopModeActive(context) || !DisplayUtils.isInMultiWindowMode();
    }

    public static boolean isBrushOptionsEnabled() {
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
        return preferences.getBoolean("key_brush_options", true);
    }

    public static boolean isBrushOptionsShown(Context context) {
        // Only medium-width screens consult the preference. Narrower screens always show the
        // options.
        if (DisplayUtils.isMediumWidth(context)) {
            return isBrushOptionsEnabled();
        }
        return true;
    }

    /**
     * Checks whether the given mode is 6.
     * @param mode The mode to check.
     * @return True if the mode is 6.
     */
    public static boolean isMode6(int mode) {
        return mode == 6;
    }

    public static boolean isSaveColoringInGallery() {
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
        return preferences.getBoolean("drawing_coloring_settings_save_in_gallery", true);
    }

    public static boolean isSemVersionSupported() {
        // If the field is missing on this build, the error is caught and the method returns false.
        try {
            return Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null) >= 150000;
        } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError | Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks whether smart coloring is enabled in the settings.
     * @return True if smart coloring is switched on.
     */
    public static boolean isSmartColoringEnabled() {
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
        return preferences.getBoolean("key_settings_smart_coloring", false);
    }

    public static boolean shouldShowSpenSettingTip(Context context, boolean isOnCreate) {
        // The palm popup check runs first and runs even when isOnCreate is false. The tip is never
        // shown together with that popup.
        if (PalmRejectionHelper.shouldShowPalmPopup(context, isOnCreate)) {
            return false;
        }

        if (!isOnCreate) {
            return false;
        }

        if (DisplayUtils.isSecondaryDisplay(context.getResources().getConfiguration())) {
            return false;
        }

        // The tip defaults to shown until the preference is set to false.
        SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
        return preferences.getBoolean("IS_SPEN_SETTING_TIP_NEEDED", true);
    }

    /**
     * Checks whether the smaller side of the display reaches the 600dp dimension.
     * @param activity The activity to check.
     * @return True if the activity has medium width and the display is large enough.
     */
    public static boolean isTablet(Activity activity) {
        if (activity == null || !DisplayUtils.isMediumWidth(activity)) {
            return false;
        }

        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }

        Display display = windowManager.getDefaultDisplay();
        Rect screenSize = new Rect();
        // Both values are pixels. The 600dp resource is converted to pixels by
        // getDimensionPixelSize.
        display.getRectSize(screenSize);

        int smallestWidth = activity.getResources().getDimensionPixelSize(R.dimen.common_screen_density_600dp);
        return Math.min(screenSize.width(), screenSize.height()) >= smallestWidth;
    }

    public static int[] getDefaultCanvasSize() {
        final int size = 700;
        return new int[]{size, size};
    }

    /**
     * Calculates two offset points from the tool bar divider width.
     * @param a_context The context of the calling activity.
     * @return An array of two points.
     */
    public static Point[] getPopupPoints(Context a_context) {
        final Point[] points = new Point[2];

        // The divider width goes from pixels to dp, and then 12 is subtracted. A 20dp divider
        // gives x = 8.
        int popupMarginDp = (int)DisplayUtils.pixelsToDp(a_context, a_context.getResources().getDimensionPixelSize(R.dimen.drawing_tool_bar_divider_width));
        if (DisplayUtils.isTabletDevice(a_context) && !DisplayUtils.hasFoldableDisplay(a_context)) {
            // Only non-foldable tablets give the second point a y of 288.
            points[1] = new Point(popupMarginDp - 12, 288);
            points[0] = new Point(popupMarginDp - 12, 0);
        } else {
            // Both entries share one Point instance, so changing one changes the other.
            points[1] = points[0] = new Point(popupMarginDp - 12, 0);
        }
        return points;
    }

    public static int[] getBrushSizeLimits() {
        final int min;
        final int max;
        // Each branch returns equal min and max: {17, 17} with brush options on, {33, 33} with
        // them off.
        if (isBrushOptionsEnabled()) {
            min = 17;
            max = 17;
        } else {
            min = 33;
            max = 33;
        }
        return new int[]{min, max};
    }

    /**
     * A new array is built on each call, so callers may modify it.
     */
    public static int[] getMaxCanvasSize() {
        final int size = 360;
        return new int[]{size, size};
    }
}
