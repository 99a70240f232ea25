/*
 * Contract for a painting control: read its current angle and rectangle, check or reset a
 * transform, toggle free and flip transforms, and set a listener and a style.
 */
package com.samsung.android.sdk.pen.paintingcore;

import com.samsung.android.sdk.pen.control.SpenControlStyleInfo;

public interface SpenIPaintingControlManager {
    SpenPaintingControlInfo getControlInfo();

    boolean isTransformed();

    void resetTransform();

    void SetFreeTransform(boolean enable);

    void setControlListener(SpenPaintingControlListener spenPaintingControlListener);

    void setControlStyleInfo(SpenControlStyleInfo spenControlStyleInfo);

    void setFlipTransform(boolean flipHorizontally);
}
