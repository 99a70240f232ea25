/*
 * Callbacks for eraser panel open and close, size and opacity changes, and all-erase selection.
 */
package com.samsung.android.sdk.pen.settingui;

interface EraserSettingLoggingListener {

    void onEraserSettingOpen();
    void onEraserSettingClose();
    void onEraserSizeChanged(int size);
    void onEraserOpacityChanged(int opacity);
    void onEraserAllSelected();
}
