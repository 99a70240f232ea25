package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface ColorSelectionListener {
    void onColorSelected(int color);
}
