package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

/**
 * Marker interface of the drawing screen's colour-settings listeners (PaletteChangeListener); it
 * declares no methods.
 */
public interface ColorSettingsMarker {
}
