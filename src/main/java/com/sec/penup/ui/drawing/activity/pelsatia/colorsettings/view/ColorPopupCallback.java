/*
 * Empty listener type that ColorPopup click handlers cast to PaletteChangeListener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface ColorPopupCallback {
}
