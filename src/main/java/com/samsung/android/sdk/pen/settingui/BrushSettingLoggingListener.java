/*
 * Callbacks for brush panel open, close and opacity, plus inherited type and size changes.
 */
package com.samsung.android.sdk.pen.settingui;

interface BrushSettingLoggingListener extends PenTypeLoggingListener, PenSizeLoggingListener {

    void onBrushSettingOpen();
    void onBrushSettingClose();
    void onOpacityChanged(int opacity);
}
