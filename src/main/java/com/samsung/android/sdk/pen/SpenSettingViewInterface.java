package com.samsung.android.sdk.pen;

/**
 * A canvas view as the setting panels see it: its size and the action of each tool type
 * (1 finger, 2 pen, 3 mouse).
 */
public interface SpenSettingViewInterface {
    int getCanvasWidth();

    int getCanvasHeight();

    int getToolTypeAction(int toolType);

    void setToolTypeAction(int toolType, int action);
}
