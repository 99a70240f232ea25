/*
 * Callback handed the list of recent color styles after it changes.
 */
package com.samsung.android.sdk.pen.setting;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle;

import java.util.List;

public interface SpenRecentColorStyleChangedListener {
    void onRecentColorStyleChanged(List<SpenColorStyle> unmodifiableList);
}
