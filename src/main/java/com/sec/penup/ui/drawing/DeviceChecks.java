package com.sec.penup.ui.drawing;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.UiUtils;

import app.view.ViewUtils;

/**
 * Layout checks of the drawing screens that need no view at hand.
 */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /** True when the default locale is laid out right to left. */
    public static boolean isRtl() {
        return ViewUtils.INSTANCE.isRtlLocale();
    }

    /** True on a compact (phone-width) screen, judged by the smallest screen width. */
    public static boolean isCompactScreen() {
        return UiUtils.INSTANCE.isCompactWidth(CommonUtils.INSTANCE.getAppContext());
    }
}
