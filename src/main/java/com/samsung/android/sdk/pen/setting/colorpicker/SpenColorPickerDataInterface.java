/*
 * Contract for keeping recently used colors: it saves one float-array color at a time, sets them
 * in bulk, reads them back by index or as a list, and releases resources through close.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import java.util.ArrayList;

public interface SpenColorPickerDataInterface {
    void close();

    boolean getRecentColor(int i, float[] color);

    int getRecentColorCount();

    ArrayList<Integer> loadRecentColors();

    void saveRecentColor(float[] color);

    void setRecentColors(float[] colors, int i);
}
