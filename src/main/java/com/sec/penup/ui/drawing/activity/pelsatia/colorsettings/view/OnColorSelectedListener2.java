/*
 * A callback that receives a chosen color as an int.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface OnColorSelectedListener2 {
    void onColorSelected(int color);
}
