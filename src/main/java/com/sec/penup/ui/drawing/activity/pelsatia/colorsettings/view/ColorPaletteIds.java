/*
 * View IDs of the sixteen colour history slots in order: index 0 holds color_history_item_1 and
 * index 15 holds color_history_item_16.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import com.sec.penup.R;

public abstract class ColorPaletteIds {

    public static final int[] COLOR_IDS = {R.id.color_history_item_1, R.id.color_history_item_2, R.id.color_history_item_3, R.id.color_history_item_4, R.id.color_history_item_5, R.id.color_history_item_6,
            R.id.color_history_item_7, R.id.color_history_item_8, R.id.color_history_item_9, R.id.color_history_item_10, R.id.color_history_item_11, R.id.color_history_item_12, R.id.color_history_item_13, R.id.color_history_item_14, R.id.color_history_item_15,
            R.id.color_history_item_16};
}
