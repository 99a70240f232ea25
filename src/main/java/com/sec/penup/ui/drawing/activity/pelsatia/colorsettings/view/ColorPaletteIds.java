package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public abstract class ColorPaletteIds {

    /**
     * Holds sixteen resource ids, kept in this fixed order.
     */
    public static final int[] COLOR_IDS = {2131427803, 2131427811, 2131427812, 2131427813, 2131427814, 2131427815,
            2131427816, 2131427817, 2131427818, 2131427804, 2131427805, 2131427806, 2131427807, 2131427808, 2131427809,
            2131427810};
}
