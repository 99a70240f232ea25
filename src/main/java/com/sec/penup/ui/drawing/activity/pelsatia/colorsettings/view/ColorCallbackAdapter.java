package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import colors.ColorParser;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSelectionState;

/**
 * Kind 0 expects a ColorPaletteCreationFragment target and any other kind a
 * ColorSettingsTabsFragment; the index callback expects a ColorPopup.
 */
public final class ColorCallbackAdapter implements ColorHexListener, OnColorIndexSelectedListener {
    public final int kind;

    public final Object target;

    public ColorCallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHexListener
    public void onColorHexChanged(String hex) {
        // A null hex or a null callback means nothing is parsed or applied.
        switch (this.kind) {
            case 0:
                ColorPaletteCreationFragment colorPaletteCreationFragment = (ColorPaletteCreationFragment) this.target;
                if (hex != null) {
                    org.bouncycastle.jcajce.util.a_2 hexInputCallback = colorPaletteCreationFragment.hexInputCallback;
                    if (hexInputCallback != null) {
                        int color = ColorParser.parseHex(hex);
                        ColorPaletteCreationFragment owner = (ColorPaletteCreationFragment) hexInputCallback.b;
                        // The current color is stored before the views are refreshed with the same
                        // value.
                        owner.setCurrentColor(color);
                        owner.updateColorViews(color);
                    }
                    return;
                }
                return;
            default:
                ColorSettingsTabsFragment colorSettingsTabsFragment = (ColorSettingsTabsFragment) this.target;
                if (hex != null) {
                    androidx.work.impl.model.l_2 hexListener = colorSettingsTabsFragment.hexListener;
                    if (hexListener != null) {
                        int color = ColorParser.parseHex(hex);
                        // The parsed color goes into the shared selection state as well as to the
                        // fragment.
                        ColorSelectionState.Companion.getInstance().color = color;
                        ((ColorSettingsTabsFragment) hexListener.b).updateColor(color);
                    }
                    return;
                }
                String tag = ColorSettingsTabsFragment.TAG;
                return;
        }
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.OnColorIndexSelectedListener
    public void onColorIndexSelected(int color) {
        int defaultValue = ColorPopup.DEFAULT_VALUE;
        ((ColorPopup) this.target).setColor(color, true);
    }
}
