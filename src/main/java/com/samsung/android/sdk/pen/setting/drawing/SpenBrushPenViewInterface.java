/*
 * Lets a caller give a brush pen view its resource ids and mask position.
 */
package com.samsung.android.sdk.pen.setting.drawing;

public interface SpenBrushPenViewInterface {
    void setMaskPosition(float left, float top, float right);

    void setPenResourceInfo(String penName, int resourceId, int effectId, int maskId, int hoverId);
}
