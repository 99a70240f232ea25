package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.sec.penup.R;
import com.sec.penup.ui.common.agreement.CountryAgreement;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;

/**
 * Chip menu of the new-palette screen: the clear item empties the one chip the way the screen's
 * Clear all empties every chip (disabled, default chip colour).
 */
public final class ColorChipClearListener implements PopupMenu.OnMenuItemClickListener {
    private final NewColorPaletteFragment fragment;
    private final ColorChipItem chip;
    private final ColorChipView chipView;

    public ColorChipClearListener(NewColorPaletteFragment fragment, ColorChipItem chip, ColorChipView chipView) {
        this.fragment = fragment;
        this.chip = chip;
        this.chipView = chipView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.clear_color_palette && chipView != null) {
            int defaultColor = CountryAgreement.defaultColorChipColor();
            chip.setEnabled(false);
            chip.setColor(defaultColor);
            chipView.setColorChipEnabled(false);
            chipView.updateColor(defaultColor);
            fragment.setColorsLoaded(true);
        }
        return false;
    }
}
