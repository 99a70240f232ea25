package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

/**
 * Interface definition for a callback to be invoked when a color is selected.
 */
public interface OnColorSelectedListener {
    /**
     * Receives the selected color as an int.
     */
    void onColorSelected(int color);
}
