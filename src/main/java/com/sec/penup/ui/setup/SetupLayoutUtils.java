/*
 * Turns the screen width in dp, the orientation and the platform level into pixel sizes and height
 * fractions for the onboarding screens, and decides whether a permission screen follows the
 * agreement. Each size method reads the width from DisplayUtils on every call, picks a band by
 * fixed dp thresholds and converts the chosen dp value with dpToPx. The methods that take a
 * Context return 0 for null, except getPaddingDp, getTabletWidth and getPhoneWidth.
 */
package com.sec.penup.ui.setup;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.sec.penup.common.tools.DeviceUtils;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;

import account.AccountSession;

public abstract class SetupLayoutUtils {
    public static int getPaddingDp(Context context) {
        int width = DisplayUtils.getScreenWidthDp(context);
        // The returned value is pixels, converted from 8 dp below 589 dp of width and from 24 dp
        // at or above it.
        int paddingDp = width < 589 ? 8 : 24;
        return DisplayUtils.dpToPx(context, paddingDp);
    }

    public static int getContentWidth(Context context) {
        if (context == null) return 0;
        if (DeviceUtils.isTablet()) {
            return getTabletWidth(context);
        }
        return getPhoneWidth(context);
    }

    public static int getTabletWidth(Context context) {
        double width;

        int w = DisplayUtils.getScreenWidthDp(context);
        if (w < 336) {
            width = w - 24;
            return DisplayUtils.dpToPx(context, width);
        } else if (w < 711) {
            width = 152;
        } else {
            width = 240;
        }
        // Two columns plus the gap: at 600 dp wide this is dpToPx(152) × 2 plus 24 dp of padding,
        // 328 dp in all, while below 336 dp the width is the screen less 24 dp with no padding.
        return DisplayUtils.dpToPx(context, width) * 2 + getPaddingDp(context);
    }

    public static int getPhoneWidth(Context context) {
        double width;

        int w = DisplayUtils.getScreenWidthDp(context);
        // Below 220 dp the width follows the screen less 24 dp, so a 200 dp screen gives 176 dp.
        if (w < 220) {
            width = w - 24;
        } else if (w < 320) {
            width = 196;
        } else {
            width = 296;
        }
        return DisplayUtils.dpToPx(context, width);
    }

    public static int getSideMargin(Context context) {
        if (context == null) return 0;
        int width;
        int contentWidth = DisplayUtils.getScreenWidthDp(context);
        if (contentWidth < 589) {
            width = 38;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (contentWidth < 968) {
                // In landscape from 589 dp to 967 dp the margin scales with width: 800 dp gives
                // (int) 113.6 = 113 dp per side.
                width = (int) (0.142 * contentWidth);
            } else {
                // From 968 dp in landscape the margins centre an 840 dp band: 1000 dp gives (1000
                // − 840) / 2 = 80 dp per side.
                width = (contentWidth - 840) / 2;
            }
        } else {
            if (contentWidth < 711) {
                width = 88;
            } else {
                // Wide portrait screens grow the margin with width: 800 dp gives 100 + 80 = 180
                // dp.
                width = 100 + (int) (0.1 * contentWidth);
            }
        }
        return DisplayUtils.dpToPx(context, width);
    }

    public static double getImageRatio(Context context) {
        if (context == null) return 0;
        final int width = DisplayUtils.getScreenWidthDp(context);
        // Below 711 dp the fraction ignores orientation; from 711 dp up landscape and portrait
        // differ.
        if (width < 589) {
            return 0.142;
        } else if (width < 711) {
            return 0.14;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0.135;
        } else {
            return 0.21;
        }
    }

    public static double getThumbnailRatio(Context context) {
        if (context == null) return 0;
        final int width = DisplayUtils.getScreenWidthDp(context);
        if (width < 589) {
            return 0.079;
        } else if (width < 711) {
            return 0.08;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0.075;
        } else {
            return 0.1;
        }
    }

    public static double getDefaultRatio() {
        return 0.1;
    }

    public static boolean needsPermissionPrompt() {
        // True on API 26 and lower whatever the account; on API 33 and higher only when the
        // session is not syncing; false on API 27 to 32.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext()).isSyncing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
