/*
 * Computes pixel sizes for laying out artwork screens from the default display size, the screen
 * width in dp, the smallest width in dp, the orientation and whether the two-column layout is
 * active. getHorizontalPadding is the shared base: getContentWidth and getImageSize both subtract
 * it from each side of the display width. getContentWidthDp converts the content width to dp.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;

public abstract class ArtworkLayoutHelper {

    public static int getContentWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        // Padding is removed from both sides; for example, a 1000 px wide display with 50 px
        // padding leaves 900 px.
        int dw = point.x - (getHorizontalPadding(context) * 2);

        if (DisplayUtils.isTwoColumnLayout(context)) {
            int contentPadding = context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_layout_padding_start);
            // In two columns the start padding is taken out once and the rest split in half, so
            // 900 px with 100 px padding gives (900 - 100) / 2 = 400 px.
            dw = (dw - contentPadding) / 2;
        }

        return dw;
    }

    public static int getContentWidthDp(Context context) {

        int dw = getContentWidth(context);
        return (int) DisplayUtils.pxToDp(context, dw);
    }

    public static int getTopPadding(Context context) {

        // Screens up to 480 dp wide get no top padding; wider ones get an eighth of the pixel
        // width, e.g. 1600 px gives 200.
        if (DisplayUtils.getScreenWidthDp(context) <= 480) {
            return 0;
        }

        return (int) (DisplayUtils.getScreenWidth(context) * 0.125);
    }

    public static int getImageSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        int width = point.x - (getHorizontalPadding(context) * 2);
        int height = point.y;

        if (DisplayUtils.isTwoColumnLayout(context)) {
            // Two-column mode halves the padded width without subtracting the start padding that
            // getContentWidth removes.
            return width / 2;
        }

        // A single column uses the smaller side so a square image fits both ways.
        return Math.min(height, width);
    }

    public static int getHorizontalPadding(Context context) {
        if (context == null) {
            return 0;
        }

        int scrDw = DisplayUtils.getScreenWidth(context);
        int scrDw_dp = DisplayUtils.getScreenWidthDp(context); // Screen DP width
        int swDp = DisplayUtils.getSmallestScreenWidthDp(context);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Below 523 dp smallest width the padding is a fixed 24 dp, whatever the orientation.
        if (swDp < 523) {
            return DisplayUtils.dpToPx(context, 24.0);
        }

        if (isLandscape) {
            if (scrDw_dp < 935) {
                return DisplayUtils.dpToPx(context, 10.0);
            } else {
                return (int) (scrDw * 0.12);
            }
        } else {
            if (swDp < 580) {
                // For example, a portrait 1600 px screen with a 550 dp smallest width gets 320 px
                // of padding on each side.
                return (int) (scrDw * 0.2);
            }
            return (int) (scrDw * 0.1);
        }
    }
}
