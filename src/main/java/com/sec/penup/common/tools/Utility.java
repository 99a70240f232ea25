/*
 * Static helpers that answer questions about the device, window and activity, and that act on
 * views, permissions, other apps and files for the calling screen. Most public names are thin
 * aliases that forward to one working method, so a change to the working method reaches every
 * alias. Process-wide state is small: sIsTablet, cached by initialize() or initDisplay() and read
 * by isTablet() only when no app instance exists, and the default shared preferences, where the
 * permission helpers record what has already been asked. The permission flow depends on that
 * record: askSystem() writes it, requestPermission() reads it to tell a first request from a
 * permanent refusal, and the first-run keys mark each feature's first request. File helpers return
 * null or false on failure instead of throwing, so callers must check the result.
 */
package com.sec.penup.common.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.ui.common.dialog.PermissionRationaleDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Static helpers shared by the screens, controllers and services: device and screen metrics,
 * permissions, toasts, accessibility texts, files and uris, store links and the app's version.
 */
public final class Utility {

    /**
     * Log tag for this class's messages.
     */
    public static final String TAG = "Utility";

    // Free space (bytes) needed before drawing, saving or posting starts.
    private static final long MIN_FREE_STORAGE = 100L * 1024 * 1024;

    // Marks a permission that the system was asked for once, so a later refusal means
    // "don't ask again" and the settings dialog is shown instead.
    private static final String KEY_PERMISSION_REQUESTED = "key_permission_requested_";

    /**
     * Package of the store app; startView() pins the detail intent to it, and openAppInMarket()
     * uses its installed version code to tell whether it exists.
     */
    private static final String GALAXY_STORE_PACKAGE = "com.sec.android.app.samsungapps";
    /**
     * Only isThemeStoreAvailable() uses it, as an installed-or-not check through
     * getPackageVersionCode().
     */
    private static final String THEME_STORE_PACKAGE = "com.samsung.android.themestore";

    // Set by initialize(); isTablet() without a context reads it.
    private static boolean sIsTablet;

    // The display update on commit can be switched off globally.
    private static boolean sCommitUpdateDisabled;

    /**
     * The kind of upload a post is; getEntries() gives Kotlin callers the same list they would
     * read as ArtworkUploadType.entries.
     */
    public enum ArtworkUploadType {
        ORIGINAL_ARTWORK,
        REMIX_ARTWORK,
        REPOST_ARTWORK,
        REPOST_REMIXED_ARTWORK;

        /**
         * Built once from values(); order follows declaration, ORIGINAL_ARTWORK first.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        /**
         * Returns the shared list built once when the enum class loads, so callers must not rely
         * on getting a fresh copy.
         */
        public static EnumEntries getEntries() {
            return entries;
        }
    }

    /**
     * getEntries() gives Kotlin callers the same list they would read as CategoryColor.entries.
     */
    public enum CategoryColor {
        VIBRANT,
        VIBRANT_DARK,
        VIBRANT_LIGHT,
        MUTED,
        MUTED_DARK,
        MUTED_LIGHT;

        /**
         * Built once from values(); order follows declaration, VIBRANT first.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        /**
         * Returns the one list built at class load, in declaration order.
         */
        public static EnumEntries getEntries() {
            return entries;
        }
    }

    /**
     * Private so the holder of static helpers is never instantiated.
     */
    private Utility() {
    }

    // ---- start-up ----

    public static void initialize(Context context) {
        // Caches the answer for isTablet() with no arguments, which falls back to it only while
        // PenUpApp.getInstance() is null; call this early at start-up so the fallback is not the
        // default false.
        sIsTablet = isTablet(context);
    }

    public static void prepareNetwork(Context context) {
        // One cookie store for the whole process, so the session cookie of the version check is
        // sent with the requests that follow.
        if (CookieHandler.getDefault() == null) {
            // A handler is installed only when none exists yet, so a handler set up earlier, with
            // the cookies it holds, is kept on repeated calls.
            CookieHandler.setDefault(new CookieManager());
        }
    }

    public static boolean checkTimeTestFile() {
        // Only checks whether this fixed path exists; no content is read.
        return new File("/data/local/tmp/timer.penup").exists();
    }

    // ---- device and screen ----

    public static boolean isTablet() {
        // A live app instance is preferred over the cached flag, because its configuration
        // reflects the current screen, for example after a foldable opens or closes.
        PenUpApp app = PenUpApp.getInstance();
        return app != null ? isTablet(app) : sIsTablet;
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp stays the same on rotation, so a device is a tablet in both
        // orientations; a null context counts as not a tablet, which makes isPhone(null) true.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isLargeDisplay(Activity activity) {
        // Same rule as isTablet() with a higher limit: a smallest width of 720 dp or more; a null
        // activity gives false.
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A foldable's open screen in landscape: nearly square (long side under 1.5 times the short).
     */
    public static boolean isFoldLandscape(Context context) {
        // Both checks must pass first, so a phone in landscape or any device in portrait gives
        // false before the ratio is computed.
        if (!isLandscape(context) || !isTablet(context)) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        int shortSide = Math.min(config.screenWidthDp, config.screenHeightDp);
        int longSide = Math.max(config.screenWidthDp, config.screenHeightDp);
        // Example: 900 x 840 dp gives short 840, limit 1260, and 900 < 1260 gives true; 1280 x 800
        // dp gives limit 1200 and false. The shortSide > 0 test keeps an undefined size of 0 from
        // passing.
        return shortSide > 0 && longSide < shortSide * 1.5f;
    }

    public static boolean isDexMode(Context context) {
        // A null context gives false; the configuration test itself is in isDexConfiguration().
        return context != null && isDexConfiguration(context.getResources().getConfiguration());
    }

    public static boolean isDexConfiguration(Configuration config) {
        // Only the type bits of uiMode are compared, so night-mode bits in the same field do not
        // change the result.
        return config != null
                && (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK;
    }

    public static boolean isDarkMode() {
        PenUpApp app = PenUpApp.getInstance();
        // Reads the application's configuration, not an activity's, so an activity with its own
        // night-mode override may differ; with no app instance the answer is false.
        return app != null && (app.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True in power saving mode, where the drawing screen keeps the default display settings.
     */
    public static boolean isRestrictedMode() {
        PenUpApp app = PenUpApp.getInstance();
        // Without an app instance, or without a power service, the result is false, as if power
        // saving were off.
        PowerManager powerManager = app != null ? (PowerManager) app.getSystemService(Context.POWER_SERVICE) : null;
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    public static boolean isCommitUpdateDisabled() {
        // Reads a static flag that starts false; nothing in this class sets it.
        return sCommitUpdateDisabled;
    }

    public static boolean isMobileKeyboard(Context context) {
        // Both conditions are needed: a QWERTY hardware keyboard is reported and it is currently
        // exposed, so a keyboard that is attached but hidden gives false.
        return context != null
                && context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY
                && context.getResources().getConfiguration().hardKeyboardHidden
                == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static boolean isAccessibilityShowMode(Context context) {
        AccessibilityManager manager = context != null
                ? (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE) : null;
        // True only when accessibility is on and touch exploration is active, that is, when a
        // screen reader is reading touched items; a null context gives false.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static int getScreenWidth(Context context) {
        // Unlike the boolean checks above, this and the next metric getters throw on a null
        // context, so callers must pass a live one.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowHeight(Context context) {
        // Same value as getScreenHeight(): the display metrics' height in pixels, not the bounds
        // of this window.
        return getScreenHeight(context);
    }

    public static int getScreenWidthDp(Context context) {
        // The current width in dp, which swaps with height on rotation, unlike the smallest width
        // that isTablet() uses.
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static int getFullViewHeight(Activity activity) {
        // Height of the window's current bounds from the window manager, which can differ from the
        // display metrics when the app shares the screen.
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds().height();
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier() returns 0 when the platform has no such dimension, and then the height
        // is reported as 0 instead of throwing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static Insets getInsets(WindowInsetsCompat insets) {
        // The union of system bar and display cutout insets, so content padded by them clears both
        // the bars and a notch.
        return insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
    }

    public static int getDpToPix(Context context, double dp) {
        // The float result is truncated: 16 dp at density 2.75 gives 44, and 10 dp gives 27.5,
        // which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, double dp) {
        return getDpToPix(context, dp);
    }

    public static float getPxToDp(Context context, double px) {
        // Example: 300 px at density 2.0 gives 150.0 dp; there is no rounding, so callers get
        // fractions.
        return (float) (px / context.getResources().getDisplayMetrics().density);
    }

    public static float clamp(float value, float min, float max) {
        // Example: clamp(5, 0, 1) gives 1 and clamp(-2, 0, 1) gives 0; if min is above max, min
        // wins.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Lists in landscape are as wide as the screen in portrait, centred.
     */
    public static int getListWidth(Activity activity) {
        // The shorter side of the display is the portrait width, so a 2400 x 1080 px screen gives
        // 1080 in either orientation.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getLandscapeListWidth(Activity activity) {
        return getListWidth(activity);
    }

    public static void adjustLayout(int sideMargin, View view) {
        // Only margin-capable params are changed; any other layout params are left as they are,
        // with no error.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(sideMargin);
            ((ViewGroup.MarginLayoutParams) params).setMarginEnd(sideMargin);
            // Setting the params again is what makes the view request a new layout with the
            // changed margins.
            view.setLayoutParams(params);
        }
    }

    public static ViewGroup getDefaultViewGroup(Activity activity) {
        // The content frame that holds the activity's own layout, not the whole window; compare
        // getRootViewGroup().
        return activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
    }

    public static ViewGroup getRootViewGroup(Activity activity) {
        // The decor view's root, which also covers the system-bar areas, unlike the content frame.
        return activity != null ? (ViewGroup) activity.getWindow().getDecorView().getRootView() : null;
    }

    public static ViewGroup getContentParent(Activity activity) {
        return getDefaultViewGroup(activity);
    }

    public static void initDisplay(Activity activity) {
        // Writes the same cache as initialize(), from an activity's configuration.
        sIsTablet = isTablet(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // With the window no longer fitting system windows, the layout draws under the status bar,
        // so the screen must pad itself, for example with getInsets().
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void hideNavigationBar(Window window) {
        // The controller works through the decor view, so the window should already have its
        // content set.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.navigationBars());
        // Swiping shows the bars only for a moment, after which they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void initFloatingButtonLayout(Activity activity, View fabLayout) {
        fabLayout.setVisibility(View.VISIBLE);
        // Bringing the layout to the front puts it above siblings added later in the same parent,
        // so the button is not covered.
        fabLayout.bringToFront();
    }

    public static int getTipBackgroundColor(Context context) {
        // The colour is looked up by name in the app's own package; when no such resource exists,
        // resId is 0 and dark grey is used.
        int resId = context.getResources().getIdentifier("smart_tip_background", "color", context.getPackageName());
        return resId != 0 ? ContextCompat.getColor(context, resId) : Color.DKGRAY;
    }

    public static void limitFontScale(TextView textView, float fontScale, float maxScale) {
        if (fontScale > maxScale) {
            // Undoes the scale above the maximum: 39 px at font scale 1.3 with maximum 1.0 becomes
            // 39 / 1.3 x 1.0 = 30 px. Calling it twice on the same view shrinks the text again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / fontScale * maxScale);
        }
    }

    public static void scrollToView(View scrollView, View view) {
        // The two scroll containers animate; any other view jumps at once; view.getTop() is
        // relative to its own parent, so the target must be a direct child for the offset to be
        // right.
        if (scrollView instanceof NestedScrollView) {
            ((NestedScrollView) scrollView).smoothScrollTo(0, view.getTop());
        } else if (scrollView instanceof ScrollView) {
            ((ScrollView) scrollView).smoothScrollTo(0, view.getTop());
        } else {
            scrollView.scrollTo(0, view.getTop());
        }
    }

    // ---- activity state ----

    public static boolean isActivityFinished(Activity activity) {
        // A null activity counts as finished, so callers can use this as a stop test without a
        // separate null check.
        return activity == null || activity.isFinishing();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isValid(Activity activity) {
        // The single test behind every isValid-style alias below: not null, not finishing and not
        // yet destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValid(Fragment fragment) {
        // A fragment also needs to be added, because an activity can be alive while the fragment
        // is already detached from it.
        return fragment != null && fragment.isAdded() && isValid(fragment.getActivity());
    }

    public static boolean isInvalid(Activity activity) {
        return !isValid(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return isValid(activity);
    }

    public static boolean isValidActivity(Activity activity) {
        return isValid(activity);
    }

    public static boolean isActivityAvailable(Activity activity) {
        return isValid(activity);
    }

    public static boolean isActivityUsable(Activity activity) {
        return isValid(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isValid(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return !isValid(activity);
    }

    // ---- toasts, keyboard ----

    public static void showToast(Context context, String text, int duration) {
        // A null context skips the toast quietly instead of throwing.
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            // The string is looked up only after the null check, which is why this overload has
            // its own guard.
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Context context, int duration, String text) {
        // Same as the first overload with the arguments in the other order; the overloads are told
        // apart by argument types.
        showToast(context, text, duration);
    }

    /**
     * Shows the toast and returns it, so a caller can still move it (the move takes effect on
     * its own show()).
     */
    public static Toast makeToast(Context context, String text, int duration) {
        Toast toast = makeText(context, text, duration);
        toast.show();
        return toast;
    }

    /**
     * The toast, not shown yet.
     */
    public static Toast makeText(Context context, String text, int duration) {
        // Unlike makeToast(), a null context is not guarded here.
        return Toast.makeText(context, text, duration);
    }

    public static void showSnackbar(Activity activity, String text, int duration) {
        // A finishing or destroyed activity is skipped; the content frame is the view the snackbar
        // attaches to.
        if (isValid(activity)) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, duration).show();
        }
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = context != null
                ? (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
        if (imm != null) {
            // Flags 0 hide the keyboard whether it was opened by the user or by the app; a null
            // context or a missing service does nothing.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideSoftInputFromWindow(Context context, IBinder windowToken) {
        hideSoftInput(context, windowToken);
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        hideSoftInput(context, windowToken);
    }

    public static void hideKeyboard(Activity activity) {
        // Only the focused view's window token is used, so with nothing focused the keyboard is
        // left as it is.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            hideSoftInput(activity, focused.getWindowToken());
        }
    }

    // ---- accessibility and hover ----

    public static void setContentDescription(View view, String description) {
        // A null view is skipped; a null description clears the text that accessibility services
        // read.
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public static void setContentDescription(View view, String description, String hint) {
        // The two parts are joined with a comma and a space, so "Like" and "Double tap to like"
        // become "Like, Double tap to like".
        setContentDescription(view, description + ", " + hint);
    }

    public static void setAccessibilityInfo(View view, String description, String hint) {
        setContentDescription(view, description, hint);
    }

    /**
     * Description plus the action that a double tap does, read as the click action's label.
     */
    public static void setContentDescriptionWithAction(View view, String description, final String action) {
        setContentDescription(view, description);
        // An accessibility delegate replaces any delegate set on the view before, so calling this
        // and applyButtonAccessibility() on the same view keeps only the later one.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Adding a click action whose label is the action text makes screen readers
                // announce the label as what a double tap does.
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK, action));
            }
        });
    }

    /**
     * The view is read as a button with the given description.
     */
    public static void setAccessibilityNodeDescriptionInfo(View view, String description) {
        setContentDescription(view, description);
        applyButtonAccessibility(view);
    }

    public static void applyButtonAccessibility(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Reporting the Button class name makes accessibility services read the view as a
                // button whatever its real type is.
                info.setClassName(Button.class.getName());
            }
        });
    }

    public static void applyButtonStyle(Activity activity, View view) {
        // The tooltip copies the content description present at this moment, so the description
        // must be set before this call.
        applyButtonAccessibility(view);
        setHoverText(activity, view);
    }

    public static void setHoverText(Context context, View view) {
        if (view != null) {
            // The tooltip takes the current description once and is not updated when the
            // description changes later; the context is not used.
            view.setTooltipText(view.getContentDescription());
        }
    }

    public static void setHoverPopup(Activity activity, View view) {
        setHoverText(activity, view);
    }

    // ---- permissions ----

    private static SharedPreferences getPreferences(Context context) {
        // All preference keys in this class share the app's default preferences, so their names
        // must not collide with other keys there.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static boolean getBooleanPreference(Context context, String key) {
        // A missing key reads as false, so every key starts out unset.
        return getPreferences(context).getBoolean(key, false);
    }

    public static boolean isFirstRun(Context context, String key) {
        // True until the key is stored as true, which showPermissionDialogForInitialEntry() does
        // for the two first-run keys.
        return !getBooleanPreference(context, key);
    }

    public static boolean isFirstPermissionChecking(Context context, String key) {
        return isFirstRun(context, key);
    }

    private static void askSystem(Activity activity, String permission, int requestCode) {
        // The record is written before the system is asked, and apply() stores it asynchronously,
        // so it exists even if the process ends during the system dialog.
        getPreferences(activity).edit().putBoolean(KEY_PERMISSION_REQUESTED + permission, true).apply();
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks the system when it may still show its dialog; after "don't ask again" returns the
     * dialog that leads to the app's settings (for the caller to show), else null.
     */
    public static PermissionDialog requestPermission(Activity activity, String permission, int requestCode) {
        // The system is asked on the first request, and again whenever it says a rationale
        // applies, which means the user refused once without choosing "don't ask again".
        if (!getBooleanPreference(activity, KEY_PERMISSION_REQUESTED + permission)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            askSystem(activity, permission, requestCode);
            return null;
        }
        // Reached when the permission was asked for before and no rationale applies, which the
        // system reports after "don't ask again"; a permission that is already granted also lands
        // here, so callers check checkPermission() first.
        return PermissionDialog.newInstance(requestCode);
    }

    // The first-run key of the feature that needs the permission.
    private static String getFirstRunKey(String permission) {
        // Example: GET_ACCOUNTS gives the accounts key; any other permission, not only the storage
        // one, gives the storage key.
        return android.Manifest.permission.GET_ACCOUNTS.equals(permission)
                ? "key_get_accounts_permission_first_run" : "key_write_storage_permission_first_run";
    }

    /**
     * The first request of a feature: marks its first-run key and asks the system.
     */
    public static void showPermissionDialogForInitialEntry(Activity activity, String permission, int requestCode) {
        // The first-run key is set before asking, so isFirstRun() is false from then on, however
        // the user answers.
        getPreferences(activity).edit().putBoolean(getFirstRunKey(permission), true).apply();
        askSystem(activity, permission, requestCode);
    }

    public static void requestPermissionAndMarkFirstRun(Activity activity, String permission, int requestCode) {
        showPermissionDialogForInitialEntry(activity, permission, requestCode);
    }

    public static PermissionRationaleDialog createPermissionRationaleDialog(Activity activity, String permission,
            int requestCode) {
        // Only builds the dialog; the caller shows it.
        return new PermissionRationaleDialog(activity, permission, requestCode);
    }

    /**
     * A rationale dialog when the system says one should be shown; else the system is asked
     * directly and null is returned.
     */
    public static PermissionRationaleDialog requestPermissionWithRationale(Activity activity, String permission,
            int requestCode) {
        // No rationale means either a first request or a permanent refusal; both go to the system
        // here, unlike requestPermission(), which turns the second case into the settings dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return createPermissionRationaleDialog(activity, permission, requestCode);
        }
        askSystem(activity, permission, requestCode);
        return null;
    }

    public static Drawable getPermissionDrawable(Context context, String permissionGroup) {
        try {
            PackageManager pm = context.getPackageManager();
            PermissionGroupInfo info = pm.getPermissionGroupInfo(permissionGroup, 0);
            return info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission group gives null, so callers must handle a missing icon.
            return null;
        }
    }

    public static void gotoAppInfo(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back to the activity under requestCode when the user leaves the
        // settings screen; the permission must then be checked again, since no grant result is
        // delivered.
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- versions, other apps, stores, links ----

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string, not null.
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    /**
     * The installed version code of a package, -1 when it is not installed.
     */
    public static long getPackageVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The long code holds both the version code and its major part, so it can exceed int
            // range.
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks a package that is not installed; callers test for >= 0 to mean installed.
            return -1;
        }
    }

    public static long getVersionCode(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    public static boolean isThemeStoreAvailable(Context context) {
        return getPackageVersionCode(context, THEME_STORE_PACKAGE) >= 0;
    }

    public static boolean isWebViewInstalled() {
        // Null means no WebView provider is installed or enabled, and pages cannot be shown in the
        // app.
        return WebView.getCurrentWebViewPackage() != null;
    }

    public static boolean openApplication(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // A package with no launcher screen, or one that is not installed, gives false and
            // nothing is started.
            return false;
        }
        // NEW_TASK lets any context, not only an activity, start the other app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean launchApp(Context context, String packageName) {
        return openApplication(context, packageName);
    }

    /**
     * Opens the app's own launcher screen; with clearTask the screens above it are closed.
     */
    public static void startApp(Context context, boolean clearTask) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (clearTask) {
                // CLEAR_TASK works only together with NEW_TASK: the existing task is cleared and
                // the launcher screen becomes its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Shared by the store and link helpers: a non-null packageName restricts the view intent to
     * that app, and a missing handler gives false instead of an exception.
     */
    private static boolean startView(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires NEW_TASK,
            // otherwise the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        // The market: scheme is handled only by a store app; when none is present the https page
        // is opened in a browser instead.
        if (!startView(context, Uri.parse("market://details?id=" + packageName), null)) {
            startView(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName), null);
        }
    }

    public static void openGalaxyStore(Context context, String packageName) {
        // The intent is pinned to the store package, so without that app it fails and the other
        // store is tried.
        if (!startView(context, Uri.parse("samsungapps://ProductDetail/" + packageName), GALAXY_STORE_PACKAGE)) {
            openPlayStore(context, packageName);
        }
    }

    public static void startGooglePlay(Activity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    /**
     * The app's page in the store that installed it: the Galaxy Store when present, else Play.
     */
    public static void openAppInMarket(Activity activity) {
        // An installed version code of 0 or more means the store app is present.
        if (getPackageVersionCode(activity, GALAXY_STORE_PACKAGE) >= 0) {
            openGalaxyStore(activity, activity.getPackageName());
        } else {
            openPlayStore(activity, activity.getPackageName());
        }
    }

    public static void openAppUpdate(Activity activity) {
        openAppInMarket(activity);
    }

    /**
     * Opens a url in a browser; packageName, when given, picks the browser.
     */
    public static boolean openUrl(Context context, String url, String packageName) {
        // A null url gives false without starting anything.
        return url != null && startView(context, Uri.parse(url), packageName);
    }

    public static void shareLink(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser shows the title as its header, and the same title goes out as the subject
        // for apps such as mail.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    // ---- codes ----

    /**
     * A numeric code as the server's string value, for example 1 becomes "1".
     */
    public static String toCodeString(int code) {
        return String.valueOf(code);
    }

    // ---- storage and files ----

    private static long getFreeBytes(File dir) {
        try {
            // The path is measured on the file system that holds it; StatFs throws
            // IllegalArgumentException for a bad path, which is taken as no free space.
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static boolean isStorageAvailable() {
        // Only the mounted state counts; a read-only mount does not match and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasEnoughStorage() {
        // The internal data partition is measured, not external storage; example: 150 MB free
        // passes the 100 MB limit and 80 MB does not.
        return getFreeBytes(Environment.getDataDirectory()) >= MIN_FREE_STORAGE;
    }

    public static boolean hasEnoughStorageSpace() {
        return hasEnoughStorage();
    }

    public static boolean hasEnoughFreeSpace() {
        return hasEnoughStorage();
    }

    public static boolean canSave() {
        // Both the external mount and free internal space must hold.
        return isStorageAvailable() && hasEnoughStorage();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        // A null or missing file gives false, and nothing is deleted.
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles() returns null for a plain file, so only folders recurse; each child is
        // emptied first because a folder is deleted only when it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Only the top entry's result is returned; if a child could not be deleted, the folder
        // stays and this returns false.
        return file.delete();
    }

    public static byte[] streamToByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads until end of stream; the stream is not closed here and stays owned by the caller.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String readStream(InputStream in) throws IOException {
        // The bytes are decoded as UTF-8, whatever the source's charset.
        return new String(streamToByteArray(in), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Neither stream is closed here; the callers' try-with-resources blocks close them.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies a file into a folder under a new name.
     */
    public static File copyFile(String srcPath, String dstDir, String dstName) {
        File dir = new File(dstDir);
        if (!dir.exists()) {
            // Missing parent folders are created; if that fails, the output stream below fails and
            // the method returns null.
            dir.mkdirs();
        }
        File dst = new File(dir, dstName);
        // Both streams close when the block ends, even on failure; an existing file of the same
        // name is overwritten.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return dst;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveBitmap(String filePath, Bitmap bitmap, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(filePath)) {
            // The quality of 100 is ignored for PNG, which is lossless; compress() returns false
            // when the bitmap could not be written.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file path that the media store holds for a uri: a file uri's own path, else the
     * DATA column, null when the provider has none.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds its path, so no provider is queried.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources accepts a null cursor, and the runtime errors a provider may throw,
        // such as a denied permission, give null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex() gives -1 when the provider does not offer the DATA column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String getRealPath(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    public static String getFilepathFromContentUri(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    /**
     * Copies what a content uri holds into the cache folder; null when it can't be read.
     */
    public static File saveUriToFileAndReturnPath(Context context, Uri uri) {
        // The name comes from the current time in milliseconds, so two copies made in the same
        // millisecond share one file.
        File file = new File(context.getCacheDir(), "tmp_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The output file was already opened by the resource list, so a null stream leaves an
            // empty file in the cache.
            if (in == null) {
                return null;
            }
            copy(in, out);
            return file;
        } catch (IOException | SecurityException e) {
            // On a read failure, or when access to the uri is denied, the partial copy is removed
            // before returning null.
            file.delete();
            return null;
        }
    }

    /**
     * A file uri for content that has no path in the media store: its copy in the cache folder.
     */
    public static Uri getMediaUri(Context context, Uri uri) {
        File file = saveUriToFileAndReturnPath(context, uri);
        // When no copy can be made, the original uri is returned unchanged, so callers always get
        // a uri back.
        return file != null ? Uri.fromFile(file) : uri;
    }

    public static File createImageFile() {
        // The time stamp is to the second, so two calls in the same second give the same file
        // name; the file itself is not created here.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "JPEG_" + timeStamp + ".jpg");
    }

    public static File createTempImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            // createTempFile() adds a unique part to the name and creates the file; if the
            // external cache is unavailable, the default temporary folder is used.
            return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", context.getExternalCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static Intent createTakePictureIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the file provider that the app declares, and the file must lie
        // under one of its configured paths, or getUriForFile() throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to store the photo in the uri, and read access as
        // well.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent createCaptureIntent(Context context, File file) {
        return createTakePictureIntent(context, file);
    }

    // ---- bitmaps ----

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 4000 x 3000 image for 1000 x 1000 gives halves 2000 and 1500; size 1 passes
        // both tests and doubles to 2, then 1000 and 750 fail on the height, so 2 is returned and
        // the image decodes at 2000 x 1500.
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The factor stays a power of two, and the decoded size never falls below the
            // requested size in either direction.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes an image file at no more than about the given size; null when it can't be read.
     */
    public static Bitmap decodeFile(int reqWidth, int reqHeight, String path) {
        if (path == null) {
            return null;
        }
        // The first pass reads only the size into options; for an unreadable file the sizes stay
        // unset, the factor stays 1, and the second decode returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Requested sizes are raised to at least 1, because with 0 the loop test would always hold
        // and the factor would keep doubling.
        options.inSampleSize = calculateInSampleSize(options, Math.max(reqWidth, 1), Math.max(reqHeight, 1));
        options.inJustDecodeBounds = false;
        // The second pass decodes for real, reusing the same options object with the sample factor
        // now set.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the image at srcPath, scaled to width x height, as a PNG at dstPath.
     */
    public static File resizeImage(Context context, int width, int height, String srcPath, String dstPath) {
        Bitmap src = decodeFile(width, height, srcPath);
        if (src == null) {
            return null;
        }
        // The decoded image is sampled down first to save memory and then stretched to exactly
        // width x height, so the aspect ratio is not kept.
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        File dst = new File(dstPath);
        // Returns the target file only when the PNG was written; on failure the caller gets null.
        return saveBitmap(dstPath, scaled, Bitmap.CompressFormat.PNG) ? dst : null;
    }
}
