/*
 * Static device and layout checks: tablet size class, a system button-background setting,
 * right-to-left direction from a view or from the default locale, and dp to pixel conversion.
 */
package com.sec.penup.winset.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Locale;

public class WinsetUtils {

    private static final String TAG = WinsetUtils.class.getSimpleName();

    public static boolean isTablet(@Nullable Context context) {
        // Only the xlarge size class counts, so a large screen is not a tablet here; a null
        // context gives false.
        return (context != null && (context.getResources().getConfiguration().screenLayout & 0xF) >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public static boolean isAccessibilityShowMode(@NonNull Context context) {
        boolean result = false;

        try {
            // Reads the setting's key from a Settings.System constant by reflection; the argument
            // to get is ignored for a static field.
            Field field = Settings.System.class.getDeclaredField("SHOW_BUTTON_BACKGROUND");
            String fieldString = (String) field.get(field);
            // A missing constant or unset setting throws; the catch logs it and the method returns
            // false.
            int val = Settings.System.getInt(context.getContentResolver(), fieldString);
            if (val == 1) {
                result = true;
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        return result;
    }

    public static boolean isLayoutRtl(@NonNull View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRTL() {
        // Judges direction from the first character of the default locale's display name in its
        // own language, not from a view's layout direction as isLayoutRtl does.
        final int directionality = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static void setGravityRTL(TextView titleView, int rtlGravity, int defaultGravity) {
        if (titleView != null) {
            if (isRTL()) {
                titleView.setGravity(rtlGravity);
            } else {
                titleView.setGravity(defaultGravity);
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * density);
    }
}
