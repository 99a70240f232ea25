/*
 * Contract for a picker: set and read a color as float arrays, attach a listener, release.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenSVPickInterface {
    boolean getColor(float[] fArr);

    void release();

    void setActionListener(SpenSVPickActionListener spenSVPickActionListener);

    void setColor(float[] fArr);
}
