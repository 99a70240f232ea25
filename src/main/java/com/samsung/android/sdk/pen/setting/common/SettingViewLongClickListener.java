/*
 * Long-click callback that also receives x and y coordinates and returns a boolean result.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.View;

public interface SettingViewLongClickListener {
    boolean onLongClick(View view, float x, float y);
}
