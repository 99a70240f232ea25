/*
 * Button click callback with a view group, a view and an int button type.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.view.View;
import android.view.ViewGroup;

public interface SpenPaletteActionListener {
    void onButtonClick(ViewGroup viewGroup, View view, int buttonType);
}
