/*
 * Click handler for the palette settings fragment's edit mode: action 0 sets every item to match
 * the select-all checkbox, and any other action leaves edit mode.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import com.sec.penup.winset.WinsetMultipleSelection;

public final class ColorSettingsClickListener2 implements View.OnClickListener {
    public final int action;
    public final ColorPaletteFragment2 owner;

    public ColorSettingsClickListener2(ColorPaletteFragment2 paletteColorSettingsFragment, int action) {
        this.action = action;
        this.owner = paletteColorSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WinsetMultipleSelection selection = this.owner.multipleSelection;
                // Starting from false means that when there is no multiple-selection view,
                // setAllChecked(false) is called instead of dereferencing null.
                boolean checked = false;
                if (selection != null && selection.checkAllCheckBox.isChecked()) {
                    checked = true;
                }
                this.owner.setAllChecked(checked);
                return;
            default:
                int defaultIndex = ColorPaletteFragment2.INITIAL_VALUE;
                this.owner.exitEditMode();
                return;
        }
    }
}
