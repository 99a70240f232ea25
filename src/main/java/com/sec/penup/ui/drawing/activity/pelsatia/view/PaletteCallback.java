package com.sec.penup.ui.drawing.activity.pelsatia.view;

/**
 * The reference window's listener: its action icon and the front buffer rendering that follows the
 * window's visibility (ReferenceClickListener calls both).
 */
public interface PaletteCallback {
    void onActionIconClicked();

    void updateFrontBufferRendering();
}
