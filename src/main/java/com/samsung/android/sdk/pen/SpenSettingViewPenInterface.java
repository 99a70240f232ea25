package com.samsung.android.sdk.pen;

/**
 * A canvas view that draws with a pen: the pen panels read and set its current pen.
 */
public interface SpenSettingViewPenInterface {
    SpenSettingPenInfo getPenSettingInfo();

    void setPenSettingInfo(SpenSettingPenInfo penInfo);
}
