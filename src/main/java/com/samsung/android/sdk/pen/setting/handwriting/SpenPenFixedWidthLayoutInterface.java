/*
 * Contract for a fixed width settings layout. Callers push pen info, the fixed width state and
 * line style values, and a registered listener hears fixed width and line style changes.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

public interface SpenPenFixedWidthLayoutInterface {

    public interface OnDataChangedListener {
        void onFixedWidthChanged(boolean fixedWidth);

        void onFixedWidthLineStyleChanged(boolean enabled, int lineStyle, float value);
    }

    void close();

    void setDataChangedListener(OnDataChangedListener onDataChangedListener);

    void setFixedWidth(boolean fixedWidth, boolean enabled);

    void setFixedWidthLineStyle(boolean enabled, int lineStyle, float value, boolean notify);

    void setPenInfo(String penName, int color, int size);
}
