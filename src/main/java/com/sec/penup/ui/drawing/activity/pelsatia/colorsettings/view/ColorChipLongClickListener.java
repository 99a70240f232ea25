/*
 * Handles a long click on one chip of a NewColorPaletteFragment. When the chip views exist, the
 * item list has at least 16 entries and the chip at this index is enabled, it inflates the palette
 * popup, shows its clear entry and passes menu clicks to a ColorChipClearListener for that chip
 * and its view. It returns true in every case, so the long click is consumed even when no menu
 * appears.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;
import app.util3.DisplayUtils;

/**
 * Shows the popup menu of a selected color chip on long click.
 */
public final class ColorChipLongClickListener implements View.OnLongClickListener {

    public final NewColorPaletteFragment owner;

    /**
     * Used as the position in both getColorChipItems() and colorChipViews, so it must be valid for
     * both.
     */
    public final int index;

    public ColorChipLongClickListener(NewColorPaletteFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View view) {
        ArrayList paletteList;
        PopupMenu popupMenu;
        NewColorPaletteFragment fragment = this.owner;
        if (fragment.colorChipViews != null) {
            paletteList = fragment.getColorChipItems();
            if (paletteList == null) {
                return true;
            }
            ArrayList paletteArr = fragment.getColorChipItems();
            // With fewer than 16 items no menu is shown, and the click still counts as handled.
            if (paletteArr.size() < 16) {
                return true;
            }
            ColorChipItem chip = fragment.getColorChipItems().get(index);
            ColorChipView chipView = fragment.colorChipViews[index];
            if (chip.isEnabled()) {
                popupMenu = new PopupMenu(fragment.getContext(), view);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                menuInflater.inflate(R.menu.popup_color_palette, menu);
                DisplayUtils.setPopupOffsets(fragment.getContext(), popupMenu);
                // The clear entry is made visible explicitly after inflation, whatever the menu
                // resource sets.
                menu.findItem(R.id.clear_color_palette).setVisible(true);
                popupMenu.setOnMenuItemClickListener(new ColorChipClearListener(fragment, chip, chipView));
                popupMenu.show();
            }
        }

        return true;
    }
}
