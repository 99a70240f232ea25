package com.samsung.android.sdk.pen.settingui.data;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The canvas size the pen sizes of the setting views are scaled to.
 */
public final class SpenCanvasUtil {
    private static final int SCREEN_WIDTH_WQHD = 1440;
    private static final int SCREEN_WIDTH_WQHD_TB = 1520;
    private static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;

    private SpenCanvasUtil() {
    }

    /**
     * The shorter side of the display in pixels, so rotation does not change it. A zero reading
     * and the two wider WQHD variants count as 1440, as SpenSettingUIDataManager counts them.
     */
    public static int getDeviceCanvasSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int size = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (size == 0 || size == SCREEN_WIDTH_WQHD_TB || size == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
            size = SCREEN_WIDTH_WQHD;
        }
        return size;
    }
}
