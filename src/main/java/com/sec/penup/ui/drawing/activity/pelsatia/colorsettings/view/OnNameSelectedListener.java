/*
 * Callback that receives the name of a selected color as a string.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface OnNameSelectedListener {
    void onNameSelected(String colorName);
}
