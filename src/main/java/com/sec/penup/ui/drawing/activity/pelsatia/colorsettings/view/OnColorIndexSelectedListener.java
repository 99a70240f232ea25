/*
 * Callback interface with one method, which receives the int index of the selected colour.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface OnColorIndexSelectedListener {
    void onColorIndexSelected(int i);
}
