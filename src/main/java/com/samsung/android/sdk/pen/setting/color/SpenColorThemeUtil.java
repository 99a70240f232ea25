/*
 * Exposes the shared color theme utility in this settings package, passing the context to the
 * parent and leaving close unchanged.
 */
package com.samsung.android.sdk.pen.setting.color;

import android.content.Context;

public class SpenColorThemeUtil extends com.samsung.android.sdk.pen.util.color.SpenColorThemeUtil {

    public SpenColorThemeUtil(Context context) {
        super(context);
    }

    @Override
    public void close() {
        super.close();
    }
}
