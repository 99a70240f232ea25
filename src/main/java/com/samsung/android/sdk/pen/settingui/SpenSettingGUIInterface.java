package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;

import java.util.List;

/**
 * @exclude
 * Interface to define user functions of the pen setting popup GUI.
 */
interface SpenSettingGUIInterface {
    /**
     * @exclude
     */
    void setPenInfoList(List<SpenSettingUIPenInfo> penInfoList);

    /**
     * @exclude
     */
    void setCanvasView(SpenSettingViewInterface canvasView);

    /**
     * @exclude
     */
    void setEyedropperColor(int c);

    /**
     * @exclude
     */
    void setInfo(SpenSettingUIPenInfo info);

    /**
     * @exclude
     */
    SpenSettingUIPenInfo getInfo();

    /**
     * @exclude
     */
    void loadPreferences();

    /**
     * @exclude
     */
    void savePreferences();
}
