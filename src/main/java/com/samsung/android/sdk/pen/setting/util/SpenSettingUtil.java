/*
 * Static helpers for the pen settings UI: color conversion, dialog window setup, status bar height
 * and outline shadow alpha. The adaptive-color checks turn a packed color into hue, saturation and
 * value, then apply day or night thresholds. Which thresholds apply comes from the night bit of
 * the context's UI mode, unless the caller uses the context-free overload. No state is shared
 * between calls.
 */
package com.samsung.android.sdk.pen.setting.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.util.color.SpenColorUtil;

public class SpenSettingUtil {
    private static final String TAG = "SpenSettingUtil";

    /**
     * Alpha 255 makes the result fully opaque.
     */
    public static int HSVToColor(float[] hsv) {
        return HSVToColor(255, hsv);
    }

    public static int HSVToColor(int alpha, float[] hsv) {
        return SpenColorUtil.HSVToColor(alpha, hsv);
    }

    /**
     * The system UI flags are added first, then the height is written into the window attributes;
     * both act on the dialog's current window.
     */
    public static void initDialogWindow(Dialog dialog, int flags, int height) {
        addSystemUiVisibility(dialog.getWindow(), flags);
        setWindowHeight(dialog.getWindow(), height);
    }

    public static void addSystemUiVisibility(Window window, int flags) {
        View decorView = window.getDecorView();
        // OR-ing with the current visibility keeps flags already set instead of replacing them.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    public static void setWindowHeight(Window window, int height) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = height;
        // The attributes must be set back for the new height to take effect on the window.
        window.setAttributes(layoutParams);
    }

    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }

    private static boolean isAdaptiveColor(int color, boolean isNightMode) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        if (!isNightMode) {
            return isAdaptiveColorInDayMode(hsv[0], hsv[1], hsv[2]);
        } else {
            return isAdaptiveColorInNightMode(hsv[0], hsv[1], hsv[2]);
        }
    }

    public static boolean isAdaptiveColor(Context context, int color) {
        return isAdaptiveColor(color, isNightMode(context));
    }

    /**
     * Always uses the day-mode thresholds, whatever the device's current mode.
     */
    public static boolean isAdaptiveColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return isAdaptiveColorInDayMode(hsv[0], hsv[1], hsv[2]);
    }

    /**
     * Hue is ignored. Example: s=0.2, v=0.9 falls in the 0.88 to 0.93 band and returns true, while
     * s=0.2, v=0.95 returns false.
     */
    private static boolean isAdaptiveColorInDayMode(float h, float s, float v) {
        if (s < 0.1f) {
            if (v >= 0.97f) {
                return true;
            }
        } else if (s < 0.3f) {
            if ((v >= 0.99f) ||
                    (v >= 0.88f && v < 0.93f)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAdaptiveColorInNightMode(float h, float s, float v) {
        boolean isAdaptive;
        // Only low-saturation colors with value between 0.1 and 0.2 count; for example s=0.05,
        // v=0.15 is adaptive.
        if (s <= 0.1f && 0.1 <= v && v <= 0.2f) {
            isAdaptive = true;
        } else {
            isAdaptive = false;
        }

        Log.i(TAG, "s=" + s + " v=" + v + " isAdaptive=" + isAdaptive);

        return isAdaptive;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean setShadowAlpha(View view, float alpha) {
        if (view == null) {
            return false;
        }

        // Returns false without changes below API 28, where spot shadow color is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int a = 0;
            a = (int)(255 * alpha);
            // alpha 0.5 gives (int)127.5 = 127, shifted to 0x7F000000 as the alpha byte.
            a = a << 24;
            int color = view.getOutlineSpotShadowColor();
            // Keeps the existing RGB so only the alpha byte changes.
            color = color & 0xFFFFFF;
            view.setOutlineSpotShadowColor(a | color);
            return true;
        }

        return false;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when the dimen is not found, leaving the height 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
