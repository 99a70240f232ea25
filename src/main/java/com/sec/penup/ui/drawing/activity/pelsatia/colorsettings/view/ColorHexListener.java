/*
 * Callback that receives a color as a hex string.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface ColorHexListener {
    void onColorHexChanged(final String hex);
}
