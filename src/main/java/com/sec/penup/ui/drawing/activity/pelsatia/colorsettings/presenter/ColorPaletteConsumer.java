/*
 * Reacts to a palette result for a NewColorPaletteFragment. Action 0 ignores the value and calls
 * SharedUtils.S0 with the fragment's activity and false. Any other action casts the value to a
 * ColorPaletteItem and binds its chip list into the fragment. ColorSettingsLaunchConsumer uses
 * action 1 as the subscriber of its palette load.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import androidx.databinding.SharedUtils;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment;

import java.util.ArrayList;

public final class ColorPaletteConsumer implements io.reactivex.functions.Consumer<Object> {
    public final int action;
    public final NewColorPaletteFragment fragment;

    public ColorPaletteConsumer(NewColorPaletteFragment newColorPaletteFragment, int action) {
        this.action = action;
        this.fragment = newColorPaletteFragment;
    }

    @Override
    public final void accept(Object obj) {
        ArrayList<ColorChipItem> colorChipList;
        switch (action) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when this runs.
                SharedUtils.S0(this.fragment.requireActivity(), false);
                return;
            default:
                colorChipList = ((ColorPaletteItem) obj).getColorChipList();
                fragment.bindColorChips(colorChipList);
                return;
        }
    }
}
