/*
 * Mutable palette setup: a canvas layout (null until set), an eyedropper flag that starts true,
 * and palette and recent-style lists that start empty.
 */
package com.samsung.android.sdk.pen.setting;

import android.view.ViewGroup;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle;

import java.util.ArrayList;
import java.util.List;

public final class SpenPaletteSettingInfo {
    public ViewGroup canvasLayout;
    public boolean supportEyedropper = true;
    public final List<Integer> paletteList = new ArrayList();
    public final List<SpenColorStyle> recentList = new ArrayList();
}
