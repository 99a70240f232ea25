package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

/**
 * Callback invoked when the canvas takes a new eraser setting.
 */
public interface SpenEraserChangeListener {

    void onChanged(SpenSettingPenInfo eraserInfo);
}
