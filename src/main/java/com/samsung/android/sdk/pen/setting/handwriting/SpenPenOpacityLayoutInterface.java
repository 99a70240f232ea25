/*
 * Contract for an opacity layout that takes a color, or a color plus palette, and reports alpha
 * changes with a from-user flag.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

public interface SpenPenOpacityLayoutInterface {

    public interface OnDataChangedListener {
        void onAlphaChanged(int alpha, boolean fromUser);
    }

    void close();

    void setColor(int color);

    void setColors(int color, int[] colors);

    void setDataChangedListener(OnDataChangedListener onDataChangedListener);
}
