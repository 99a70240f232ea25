/*
 * Routes hex-string color callbacks and palette-index callbacks to an owner object given at
 * construction. For hex changes, kind 0 treats the target as a ColorPaletteCreationFragment and
 * any other kind treats it as a ColorSettingsTabsFragment. Index selections cast the target to
 * ColorPopup whatever the kind. The target's runtime type must match the path taken, or the cast
 * throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import app.listeners.ColorUtils;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;

public final class ColorCallbackAdapter implements ColorHexListener, OnColorIndexSelectedListener {
    /**
     * Chooses the hex branch: 0 for the palette-creation fragment, any other value for the
     * settings tabs.
     */
    public final int kind;

    public final Object target;

    public ColorCallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHexListener
    public void onColorHexChanged(String hex) {
        // A null hex means nothing is parsed or applied.
        switch (this.kind) {
            case 0:
                ColorPaletteCreationFragment colorPaletteCreationFragment = (ColorPaletteCreationFragment) this.target;
                if (hex != null) {
                    {
                        int color = ColorUtils.parseColor(hex);
                        ColorPaletteCreationFragment owner = colorPaletteCreationFragment;
                        // The selected color is stored before the child fragments are refreshed
                        // with the same value.
                        owner.updateSelectedColor(color);
                        owner.applyColorToFragments(color);
                    }
                    return;
                }
                return;
            default:
                ColorSettingsTabsFragment colorSettingsTabsFragment = (ColorSettingsTabsFragment) this.target;
                if (hex != null) {
                    {
                        int color = ColorUtils.parseColor(hex);
                        // The parsed color is written to the ColorSettingsModel singleton and also
                        // passed directly to the tab views.
                        ColorSettingsModel.getInstance().setColor(color);
                        colorSettingsTabsFragment.updateColorViews(color);
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.OnColorIndexSelectedListener
    public void onColorIndexSelected(int color) {
        ((ColorPopup) this.target).setColor(color, true);
    }
}
