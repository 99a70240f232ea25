/*
 * Adds to SpenPenSettingUI a way to register a listener that is told of palette changes with a
 * list of integers.
 */
package com.samsung.android.sdk.pen.setting;

import java.util.List;

public interface ISpenSettingPalette extends SpenPenSettingUI {

    public interface PaletteChangedListener {
        void onPaletteChanged(List<Integer> list);
    }

    void setPaletteChangedListener(PaletteChangedListener listener);
}
