package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

/**
 * Marker interface with no methods, so implementing it adds no callbacks.
 */
public interface ColorSettingsListener {
}
