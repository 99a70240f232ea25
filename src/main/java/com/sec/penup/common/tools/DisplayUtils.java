package com.sec.penup.common.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.snackbar.Snackbar;

/**
 * The display helpers under the name the screens import: every helper of app.util3.DisplayUtils
 * (inherited), the unit and status-bar helpers of UiUtils, and the names the screens give to
 * app.util3's layout and accessibility helpers.
 */
public abstract class DisplayUtils extends app.util3.DisplayUtils {

    public static int dpToPx(Context context, double dp) {
        return UiUtils.dpToPx(context, dp);
    }

    public static float pxToDp(Context context, int px) {
        return UiUtils.pxToDp(context, px);
    }

    public static boolean isNightMode() {
        return UiUtils.isNightMode();
    }

    public static void setLightStatusBar(Activity activity, boolean isLight) {
        UiUtils.setLightStatusBar(activity, isLight);
    }

    public static boolean isTablet(Context context) {
        return isTabletDevice(context);
    }

    public static int getScreenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static boolean isWidthAtLeast600dp(Context context) {
        return getScreenWidthDp(context) >= 600;
    }

    /**
     * A tablet in landscape: the artwork detail shows its info beside the pager.
     */
    public static boolean isLargeScreenLandscape(Context context) {
        return isTabletLandscape(context);
    }

    public static boolean isTwoColumnLayout(Context context) {
        return isTabletLandscape(context);
    }

    /**
     * The side margin of a content column the given width wide: none up to 480 dp, else an eighth
     * of the width, as the artwork detail pads its content.
     */
    public static int getCenteredOffset(Context context, int width) {
        return pxToDp(context, width) <= 480 ? 0 : (int) (width * 0.125);
    }

    public static int getContentMargin(Context context) {
        return getHorizontalInset(context);
    }

    public static void setHorizontalMargins(View view, int margin) {
        setHorizontalMargins(margin, view);
    }

    public static void setHorizontalMarginForContext(Context context, View view) {
        applyHorizontalInset(context, view);
    }

    /**
     * The side inset as left and right padding; top and bottom padding become 0, as setGroupPadding
     * sets them.
     */
    public static void setHorizontalPadding(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        int inset = getHorizontalInset(context);
        view.setPadding(inset, 0, inset, 0);
    }

    public static void setupWindowInsets(Window window, View view) {
        setupInsetsListener(window, view);
    }

    public static void setupInsetsAnimation(View view) {
        setupImeInsetsCallback(view);
    }

    public static boolean isAccessibilityShowMode(Context context) {
        return isShowButtonBackground(context);
    }

    public static void setContentDescription(View view, String description) {
        setAccessibilityButtonLabel(view, description);
    }

    public static void setAccessibilityLabelWithHint(View view, String label, String hint) {
        setAccessibilityTitleAndDescription(view, label, hint);
    }

    public static void showToast(Context context, String text, int duration) {
        showToast(context, duration, text);
    }

    public static void showToastById(Context context, int resId, int duration) {
        showToastFromResource(context, resId, duration);
    }

    /**
     * The colour ratio of the way from the first colour resource to the second.
     */
    public static int blendColors(Context context, int fromColorRes, int toColorRes, float ratio) {
        return ColorUtils.blendARGB(ContextCompat.getColor(context, fromColorRes),
                ContextCompat.getColor(context, toColorRes), ratio);
    }

    public static int getScreenHeightPx(Context context) {
        return getScreenHeight(context);
    }

    public static int getHorizontalMargin(Context context) {
        return getHorizontalInset(context);
    }

    /**
     * Desktop (DeX) mode.
     */
    public static boolean isDexMode(Context context) {
        return isDesktopModeActive(context);
    }

    /**
     * Immersive: the navigation bar hides until swiped in.
     */
    public static void setImmersiveFlags(Window window) {
        setTransparentSystemUi(window);
    }

    public static void setImmersiveUi(Window window) {
        setTransparentSystemUi(window);
    }

    public static void showSnackbarById(Activity activity, int resId) {
        showSnackbar(activity, activity.getString(resId), Snackbar.LENGTH_SHORT);
    }

    /**
     * Read out as a button by accessibility services.
     */
    public static void setButtonClassName(View view) {
        setAccessibilityDefault(view);
    }

    public static void setTooltipWithDelay(Context context, View view) {
        setTooltipFromDescription(view);
    }
}
