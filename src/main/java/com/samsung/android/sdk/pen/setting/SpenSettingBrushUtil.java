/*
 * Static access to the pen name list for a context, passed straight through to SpenBrushUIPolicy;
 * INSTANCE exists but holds no state.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;

import com.samsung.android.sdk.pen.setting.drawing.SpenBrushUIPolicy;

import java.util.List;

public final class SpenSettingBrushUtil {
    public static final SpenSettingBrushUtil INSTANCE = new SpenSettingBrushUtil();

    private SpenSettingBrushUtil() {
    }

    public static final List<String> getPenNameList(Context context) {
        return SpenBrushUIPolicy.Companion.getPenNameList(context);
    }
}
