/*
 * Process-wide switch for dynamic loading: a static flag that starts false, is read with
 * getUseDynamicLoading and is set with setDynamicLoading, which logs each value it is given.
 */
package com.samsung.android.sdk.pen.setting;

import android.util.Log;

public final class SpenSettingUiPolicy {
    public static final String TAG = "SpenSettingUiPolicy";
    public static final SpenSettingUiPolicy INSTANCE = new SpenSettingUiPolicy();
    private static boolean useDynamicLoading;

    private SpenSettingUiPolicy() {
    }

    public static final boolean getUseDynamicLoading() {
        return useDynamicLoading;
    }

    public static void getUseDynamicLoading$annotations() {
    }

    public static final void setDynamicLoading(boolean useDynamicLoading) {
        // Logs before assigning, so the log shows each requested value even when it equals the
        // current one.
        Log.d(TAG, "setDynamicLoading() = " + useDynamicLoading);
        SpenSettingUiPolicy.useDynamicLoading = useDynamicLoading;
    }
}
