package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

/**
 * Callback invoked when the canvas takes a new pen setting.
 */
public interface SpenPenChangeListener {

    void onChanged(SpenSettingPenInfo penInfo);
}
